/*
 * Task that waits for the first value of the data source's country-code stream, stores it in
 * AnimalCache and returns it as the task result.
 */
package com.tellavex.animalsound.freering.taskmng.task.common;

import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.task.core.BaseTask;

/**
 * FETCH_DELTA_TIME: asks the server for the country code, keeps it in AnimalCache and returns it.
 * Argument 0 must be the RingtoneDataSource. Nothing in the app starts this task.
 */
public class CountryAndTimeTask extends BaseTask {

    @Override
    public Object doWork() {
        RingtoneDataSource dataSource = (RingtoneDataSource) getArgs().getArgs().getItem(0);
        // blockingFirst waits on the calling thread and rethrows an error from the stream; a
        // stream that ends without a value throws NoSuchElementException.
        String countryCode = dataSource.getCountryCode().blockingFirst();
        AnimalCache.getInstance().setCountryCode(countryCode);
        return countryCode;
    }
}
