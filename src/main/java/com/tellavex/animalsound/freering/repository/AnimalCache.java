/*
 * Keeps the ringtone catalogue in memory and serves filtered views of it. loadData installs a
 * parsed AnimalData and can also save it as JSON to "cacheAnimals.d". loadOfflineData feeds it
 * from the gzipped "data.json" asset, and the readers call that themselves when the list is empty.
 * addAllCollections then prepends two synthetic collections, id -2 for all ringtones and id -1 for
 * favourites, and getRingtonesByCollection uses those ids to choose its filter. Favourite ids,
 * download extras and promoted apps sit beside the catalogue in the same singleton.
 */
package com.tellavex.animalsound.freering.repository;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.analytics.AnalyticsTracker;
import com.tellavex.animalsound.freering.data.model.api.AnimalData;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;
import com.tellavex.animalsound.freering.data.model.api.AppResponse;
import com.tellavex.animalsound.freering.data.model.api.Collection;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.util.CommonUtils;
import com.tellavex.animalsound.freering.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.zip.GZIPInputStream;

/**
 * Process-wide in-memory holder for ringtones, collections, favourite ids, extras and listed apps.
 * clearInstance drops the singleton, so the next getInstance starts from empty state, except the
 * extras, which are read back from "list_ringtones_download" on first use.
 */
public class AnimalCache {
    private static AnimalCache instance;
    private String apiKey = "YOUR_API_KEY";
    private String secretKey = "YOUR_SECRET_KEY";
    private String countryCode = "";
    private List<AnimalRingInfo> animalRingInfos;
    private List<Collection> collections;
    /**
     * Starts empty and is replaced, not copied, by addAllCollections, so updateFavorite then edits
     * the caller's list.
     */
    private List<String> favoriteIds = new ArrayList<>();
    /**
     * Ringtone id to file path; null until getExtras reads it from preferences.
     */
    private HashMap<String, String> extras;
    private List<AppResponse.App> apps;
    private boolean favoritesChanged;

    public static AnimalCache getInstance() {
        if (instance == null) {
            instance = new AnimalCache();
        }
        return instance;
    }

    private boolean isFavorite(AnimalRingInfo animalRingInfo) {
        return favoriteIds != null && favoriteIds.contains(animalRingInfo.getId());
    }

    public void setCacheTime(long timeInMillis) {
    }

    public void setFavoritesChanged(boolean favoritesChanged) {
        this.favoritesChanged = favoritesChanged;
    }

    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public void setApps(List<AppResponse.App> apps) {
        // A null list is ignored, so apps set earlier stay in place.
        if (apps == null) return;
        this.apps = apps;
    }

    public void setCacheSize(int size) {
    }

    /**
     * Brings favoriteIds in line with the ring's favourite flag: a cleared flag removes its id,
     * and a set flag adds it once and logs to both analytics trackers. favoritesChanged becomes
     * true even when the list already matched.
     */
    public void updateFavorite(AnimalRingInfo animalRingInfo) {
        favoritesChanged = true;
        if (!animalRingInfo.getFavorite() && favoriteIds.contains(animalRingInfo.getId())) {
            favoriteIds.remove(animalRingInfo.getId());
        } else if (animalRingInfo.getFavorite() && !favoriteIds.contains(animalRingInfo.getId())) {
            favoriteIds.add(animalRingInfo.getId());
            AnalyticsTracker.getInstance().logFavorite(animalRingInfo);
            com.tellavex.animalsound.freering.support.AnalyticsTracker.getInstance().logEvent("e2_favorite_ringtone");
        }
    }

    /**
     * Reads the asset "data.json" as gzip, parses it with Gson and installs it through loadData
     * without writing the cache file. On IOException a warning is logged and the current data stay
     * as they were.
     */
    public void loadOfflineData() {
        InputStream inputStream;
        try {
            inputStream = MainApp.getInstance().getAssets().open("data.json");
            GZIPInputStream gzipInput = new GZIPInputStream(inputStream);
            String jsonData = CommonUtils.readStream(gzipInput);
            Gson gson = new Gson();
            AnimalData animalData = gson.fromJson(jsonData, AnimalData.class);
            if (animalData != null) AnimalCache.getInstance().loadData(animalData, false);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.warn(e, "Fail Get offline data");
        }
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSecretKey() {
        return secretKey;
    }

    /**
     * Falls back to the offline asset when nothing is loaded, and returns an empty list if that
     * also yields nothing. Id -2 gives every entry not named "NativeAd" and id -1 gives the
     * favourites. A cateIds holding a comma keeps only those ids in listed order: "7,3" returns
     * ring 7 then ring 3. A null cateIds, or a single id with no comma, drops to the last branch
     * and returns every non-"NativeAd" entry.
     */
    public List<AnimalRingInfo> getRingtonesByCollection(Collection collection) {
        List<AnimalRingInfo> result = new ArrayList<>();

        if (animalRingInfos == null || animalRingInfos.size() == 0) {
            AnimalCache.getInstance().loadOfflineData();
            if (animalRingInfos == null || animalRingInfos.size() == 0)
                return result;
        }

        if (collection.getId() == -2) {
            return animalRingInfos.stream()
                    .filter(t -> !t.getName().equals("NativeAd"))
                    .collect(Collectors.toList());
        }

        if (collection.getId() == -1) { // favorite
            // This filter keeps every favourite whose id is listed, without the "NativeAd" check
            // of the other branches.
            return animalRingInfos.stream()
                    .filter(this::isFavorite)
                    .collect(Collectors.toList());
        }

        String ids = collection.getCateIds();
        if (ids != null && ids.contains(",")) {
            List<String> idPin = Arrays.asList(ids.split(","));
            // Order follows each id's first position in idPin; listed ids that match no ringtone
            // are simply absent.
            return animalRingInfos.stream()
                    .filter(t -> idPin.contains(t.getId()))
                    .sorted(Comparator.comparing(t -> idPin.indexOf(t.getId())))
                    .collect(Collectors.toList());
        }

        return animalRingInfos.stream()
                .filter(t -> !t.getName().equals("NativeAd"))
                .collect(Collectors.toList());
    }

    public List<AnimalRingInfo> getAnimalRingInfos() {
        return animalRingInfos;
    }

    public List<Collection> getCollections() {
        return collections;
    }


    public HashMap<String, String> getExtras() {
        // Parses the JSON map saved under "list_ringtones_download" on first use; "{}" gives an
        // empty map when nothing is saved.
        if (extras == null) extras = new Gson().fromJson(PrefsStore.getInstance().getStringOrDefault("list_ringtones_download", "{}"), new TypeToken<HashMap<String, String>>() {}.getType());
        return extras;
    }

    /**
     * Shuffles the stored list in place and returns at most three apps. Above three, the result is
     * a subList view backed by that list, so a later shuffle changes it.
     */
    public List<AppResponse.App> getFeaturedApps() {
        if (apps == null) apps = new ArrayList<>();
        Collections.shuffle(apps);
        return apps.size() > 3 ? apps.subList(0, 3) : apps;
    }

    /**
     * Same as getFeaturedApps, with four apps and the same shared shuffle.
     */
    public List<AppResponse.App> getTopApps() {
        if (apps == null) apps = new ArrayList<>();
        Collections.shuffle(apps);
        return apps.size() > 4 ? apps.subList(0, 4) : apps;
    }

    /**
     * Picks a uniform index and retries by recursion until it draws an entry not named "NativeAd",
     * so the list needs at least one other entry. Returns null only when the offline fallback also
     * leaves the list empty.
     */
    public AnimalRingInfo getRandomRingtone() {
        if (animalRingInfos == null || animalRingInfos.size() == 0) {
            AnimalCache.getInstance().loadOfflineData();
            if (animalRingInfos == null || animalRingInfos.size() == 0)
                return null;
        }
        Random r = new Random();
        int i = r.nextInt(animalRingInfos.size());
        AnimalRingInfo animal;
        if (i >= 0 && i < animalRingInfos.size())
            animal = animalRingInfos.get(i);
        else
            animal = animalRingInfos.get(0);
        if ("NativeAd".equals(animal.getName())){
            return getRandomRingtone();
        } else {
            return animal;
        }
    }

    public boolean isFavoritesChanged() {
        return favoritesChanged;
    }

    /**
     * Changes only the in-memory map returned by getExtras.
     */
    public void putExtra(String ringId, String filePath) {
        getExtras().put(ringId, filePath);
    }

    /**
     * Inserts the "all" collection (-2) at index 0 and the favourites collection (-1) at index 1,
     * and marks each listed ringtone as favourite. Each call inserts both again, and loadData
     * drops them when it replaces the lists. Any exception, such as from a null favoriteIds, is
     * only logged, possibly after "all" was already added.
     */
    public void addAllCollections(Context context, List<String> favoriteIds) {
        try {
            if (animalRingInfos == null || animalRingInfos.isEmpty() || collections == null) {
                AnimalCache.getInstance().loadOfflineData();
            }
            if (animalRingInfos == null || animalRingInfos.isEmpty() || collections == null) return;
            Collection all = new Collection();
            all.setId(-2);
            all.setName(context.getString(R.string.text_menu_all)); // all ringtone
            collections.add(0, all);
            this.favoriteIds = favoriteIds;
            for (AnimalRingInfo animalRingInfo : animalRingInfos) {
                // Only sets flags to true; rings already marked stay marked even if their id is
                // absent.
                if (favoriteIds.contains(animalRingInfo.getId()))
                    animalRingInfo.setFavorite(true);
            }
            Collection favorite = new Collection();
            favorite.setId(-1);
            favorite.setName(context.getString(R.string.text_menu_favorite)); // favorite ringtone
            collections.add(1, favorite);
        } catch (Exception e) {
            Logger.debug("Add all collection: " + e.getMessage());
        }
    }

    public void clearInstance() {
        instance = null;
    }

    /**
     * An IllegalArgumentException from generateOrderIndex is logged and the list is still
     * installed, with later entries left without an index. With saveCache true, the whole
     * AnimalData is written as JSON to "cacheAnimals.d", and a failed write is only logged.
     */
    public void loadData(AnimalData animalData, boolean saveCache) {
        // generate the order index of each ringtone
        try {
            for (AnimalRingInfo animalRingInfo : animalData.getData()) {
                animalRingInfo.generateOrderIndex();
            }

            animalRingInfos = animalData.getData();
        } catch (IllegalArgumentException ex) {
            Logger.warn(ex, "Error sort List");
            animalRingInfos = animalData.getData();
        }

        collections = animalData.getCollection();

        if (saveCache) {
            String jsonData = new Gson().toJson(animalData);
            if (!CommonUtils.saveCacheFile(jsonData, "cacheAnimals.d")) {
                Logger.info("Error Save cache Animal Ringtone");
            }
        }
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
