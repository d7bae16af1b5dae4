/*
 * Wraps the CommonInfo object at the top level of a settings document, and getType supplies the
 * matching Gson TypeToken for parsing it.
 */
package com.tellavex.animalsound.freering.data.model.others;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class JsonSetting {
    private CommonInfo commonInfo;

    public static Type getType() {
        return new TypeToken<JsonSetting>() {
        }.getType();
    }

    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }
}
