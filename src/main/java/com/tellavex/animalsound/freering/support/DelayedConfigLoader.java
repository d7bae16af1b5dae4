/*
 * Copies the stored "delay_config_key" preference into AnimalCache's API key when it is non-empty
 * and otherwise leaves the key unchanged; any exception is swallowed.
 */
package com.tellavex.animalsound.freering.support;

import android.text.TextUtils;

import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.prefs.PrefsStore;

public class DelayedConfigLoader {
    public static void load() {
        try {
            synchronized (DelayedConfigLoader.class) {
                if(!TextUtils.isEmpty(PrefsStore.getInstance().getString("delay_config_key"))){
                    AnimalCache.getInstance().setApiKey(PrefsStore.getInstance().getString("delay_config_key"));
                }
            }
        } catch (Exception ignored) {
        }
    }
}
