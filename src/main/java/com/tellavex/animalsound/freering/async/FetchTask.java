package com.tellavex.animalsound.freering.async;

import com.tellavex.animalsound.freering.task.core.BaseTask;

public class FetchTask extends BetterAsyncTask<BaseTask, Object, Object> {

    private BaseTask task;

    /**
     * Only the first BaseTask is run. With none, null is returned and task stays unset.
     */
    @Override
    protected Object doInBackground(BaseTask... tasks) {
        if (tasks.length == 0) {
            return null;
        }
        task = tasks[0];
        return task.doWork();
    }

    @Override
    protected void onPostExecute(Object result) {
        // onResult runs before the callback sees the same result.
        task.onResult(result);
        if (task.getCallback() != null) {
            task.getCallback().onComplete(task.getTaskType(), result);
        }
    }
}
