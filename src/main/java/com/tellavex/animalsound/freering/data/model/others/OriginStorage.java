package com.tellavex.animalsound.freering.data.model.others;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Holds storage origin settings plus a language code. It exposes a Gson TypeToken, and toString
 * serializes the object back to JSON with it. The class has no setters, so its fields are filled
 * only by reflection-based parsing.
 */
public class OriginStorage {
    private String storageOrigin;
    private String folderSupport;
    private String storageNCVN;
    private String lang;

    public static Type getType() {
        return new TypeToken<OriginStorage>() {
        }.getType();

    }

    public String getFolderSupport() {
        return folderSupport;
    }

    public String getLang() {
        // A null or empty lang falls back to the fixed code "en_OT", so this getter never returns
        // null or empty.
        if (TextUtils.isEmpty(lang)) {
            return "en_OT";
        }
        return lang;
    }

    public String getStorageNCVN() {
        return storageNCVN;
    }

    public String getStorageOrigin() {
        return storageOrigin;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        Type typeOfSrc = getType();
        return gson.toJson(this, typeOfSrc);
    }
}
