/*
 * Models one animal entry with its ring list, favorite flag and a sort order. The order string is
 * turned into an int by generateOrderIndex, which falls back to a random value. Image paths are
 * prefixed with the storage base from ServerConfig whenever they are read. toString serializes the
 * entry through Gson using the TypeToken from getType.
 */
package com.tellavex.animalsound.freering.data.model.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tellavex.animalsound.freering.api.config.ServerConfig;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

public class AnimalRingInfo implements Serializable {
    private static final int MIN_ORDER = 10000;
    private static final int MAX_ORDER = 20000;
    public String id;
    public String name;
    public String imgUrl;
    public String imgUrlDetail;
    /**
     * Stored as an int: getFavorite treats only 1 as favorite, so 0, 2 or -1 all read as false.
     */
    public int isFavorite = 0;
    private boolean isSettingShowing;
    private List<Ringtone> rings;
    private String order;
    private int orderIndex;

    /**
     * nextInt(MIN_ORDER) yields 0..9999, and adding MIN_ORDER shifts that to 10000..19999.
     */
    private int getRandomOrder() {
        return new Random().nextInt(MIN_ORDER) + MIN_ORDER;
    }

    public static Type getType() {
        return new TypeToken<AnimalRingInfo>() {
        }.getType();
    }

    /**
     * Must run before getOrder, or getOrder returns the int default 0. For example, "42" gives 42,
     * while null, "" or "4a" each give a random value in 10000..19999.
     */
    public void generateOrderIndex() {
        if (TextUtils.isEmpty(order)) {
            orderIndex = getRandomOrder();
            return;
        }

        try {
            orderIndex = Integer.parseInt(order);
        } catch (NumberFormatException e) {
            orderIndex = getRandomOrder();
        }

    }

    public boolean getFavorite() {
        return isFavorite == 1;
    }

    public String getId() {
        return id;
    }

    /**
     * The storage base is always prepended, with no check for an absolute URL, so a null imgUrl
     * becomes the base followed by the text "null".
     */
    public String getImgUrl() {
        return ServerConfig.getInstance().getStorage() + imgUrl;
    }

    public String getImgUrlDetail() {
        return ServerConfig.getInstance().getStorage() + imgUrlDetail;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return orderIndex;
    }

    public List<Ringtone> getRings() {
        return rings;
    }

    public boolean isSettingShowing() {
        return isSettingShowing;
    }

    public void setFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite ? 1 : 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setImgUrlDetail(String imgUrlDetail) {
        this.imgUrlDetail = imgUrlDetail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRings(List<Ringtone> rings) {
        this.rings = rings;
    }

    public void setSettingShowing(boolean settingShowing) {
        isSettingShowing = settingShowing;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        Type typeOfSrc = getType();
        // Passes the explicit type so Gson serializes with the declared AnimalRingInfo type.
        return gson.toJson(this, typeOfSrc);
    }
}
