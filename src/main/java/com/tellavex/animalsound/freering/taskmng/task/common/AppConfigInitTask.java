/*
 * Background task that runs DelayedConfigLoader.load and then returns the api key held in
 * AnimalCache, so its result reflects whatever that load stored.
 */
package com.tellavex.animalsound.freering.taskmng.task.common;

import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.support.DelayedConfigLoader;
import com.tellavex.animalsound.freering.task.core.BaseTask;

/**
 * INIT_PRIVATE_KEY: takes the api key stored with the config, if any, and returns the key in use.
 * Nothing in the app starts this task; MainApp loads the stored key directly.
 */
public class AppConfigInitTask extends BaseTask {

    @Override
    public Object doWork() {
        DelayedConfigLoader.load();
        return AnimalCache.getInstance().getApiKey();
    }
}
