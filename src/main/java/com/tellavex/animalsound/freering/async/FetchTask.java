package com.tellavex.animalsound.freering.async;

import com.tellavex.animalsound.freering.task.core.BaseTask;

public class FetchTask extends BetterAsyncTask<BaseTask, Object, Object> {

    private BaseTask params;

    /**
     * Only the first BaseTask is run. With none, null is returned and params stays unset.
     */
    @Override
    protected Object doInBackground(BaseTask... tasks) {
        if (tasks.length == 0) {
            return null;
        }
        params = tasks[0];
        return params.doWork();
    }

    @Override
    protected void onPostExecute(Object result) {
        // onResult runs before the callback sees the same result.
        params.onResult(result);
        if (params.getCallback() != null) {
            params.getCallback().onComplete(params.getTaskType(), result);
        }
    }
}
