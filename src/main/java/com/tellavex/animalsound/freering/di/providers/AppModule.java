/*
 * Supplies the app-wide objects other code is injected with: a Room database built from a name and
 * a context, an OkHttp client that stamps each request, a Gson instance, a user-agent string and
 * the auth parameters built from it, plus a scheduler provider. Several methods return their
 * argument unchanged under an interface type, so consumers depend on RingtoneDataSource,
 * LocalDataSource, AccessTokenSource and ApiService rather than the concrete classes. Inputs chain
 * between methods: the database needs the name and context results, the user agent needs the
 * context, and the auth parameters need the user agent and a token source.
 */
package com.tellavex.animalsound.freering.di.providers;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.tellavex.animalsound.freering.data.local.db.AppDatabase;
import com.tellavex.animalsound.freering.data.local.db.LocalDataSource;
import com.tellavex.animalsound.freering.data.local.db.RoomLocalDataSource;
import com.tellavex.animalsound.freering.data.remote.config.GzipInterceptor;
import com.tellavex.animalsound.freering.di.AcceptEncoding;
import com.tellavex.animalsound.freering.di.UserAgent;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;
import com.tellavex.animalsound.freering.prefs.PrefsStore;
import com.tellavex.animalsound.freering.api.ApiRequest;
import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.api.ApiServiceImpl;
import com.tellavex.animalsound.freering.repository.AnimalCache;
import com.tellavex.animalsound.freering.repository.RingtoneDataSource;
import com.tellavex.animalsound.freering.repository.RingtoneRepository;
import com.tellavex.animalsound.freering.util.scheduler.AppSchedulerProvider;
import com.tellavex.animalsound.freering.util.scheduler.SchedulerProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AppModule {

    Context provideContext(Application application) {
        return application;
    }

    RingtoneDataSource bindApp(RingtoneRepository repository) {
        return repository;
    }

    String provideDatabaseName() {
        return "animalsound.db";
    }

    AppDatabase provideAppDatabase(String dbName, Context context) {
        // fallbackToDestructiveMigration makes Room drop and recreate its tables when the schema
        // version changes without a migration, so stored rows are lost; allowMainThreadQueries
        // turns off Room's check that rejects queries on the main thread.
        return Room.databaseBuilder(context, AppDatabase.class, dbName)
                .fallbackToDestructiveMigration().allowMainThreadQueries().build();
    }

    LocalDataSource provideDao(RoomLocalDataSource db) {return db;}

    Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // With this setting Gson reads and writes only fields marked @Expose and skips every other
        // field in both directions.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        return gsonBuilder.create();
    }

    OkHttpClient provideOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // OkHttp runs interceptors in the order they are added, so the gzip interceptor handles
        // each request before the AppId header below is set.
        builder.addInterceptor(new GzipInterceptor());
        // Tags every request with the app id header
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            // The key is read from the cache on every request, so a changed key takes effect from
            // the next call; header() replaces any AppId value already on the request.
            requestBuilder.header("AppId", AnimalCache.getInstance().getApiKey());
            return chain.proceed(requestBuilder.method(request.method(), request.body()).build());
        });
        return builder.build();
    }

    String providePreferenceName() {
        return "animalRing_pref";
    }

    AccessTokenSource bindRemoteConfig(PrefsStore prefsStore) {
        return prefsStore;
    }

    @AcceptEncoding
    String provideAcceptEncoding() {
        return "zip, deflate, sdch";
    }

    ApiRequest.AuthParams provideApiConfig(@UserAgent String userAgent,
                                           AccessTokenSource config) {
        // getAccessToken is called each time this method runs, so the parameters carry whatever
        // token the source holds at that moment.
        return new ApiRequest.AuthParams(userAgent, 1L, config.getAccessToken());
    }

    SchedulerProvider provideAppHelper() {
        return new AppSchedulerProvider();
    }

    ApiService bindRepository(ApiServiceImpl apiService) {
        return apiService;
    }


    @UserAgent
    String provideUserAgent(Context context) {
        // Dots in the package name become underscores, and the http.agent system property is
        // appended with no separator: package a.b.c gives "TPcom/3.0 a_b_c" followed by that
        // value, and an unset property adds the text "null".
        return "TPcom/3.0 " + context.getPackageName().replace(".", "_") + System.getProperty("http.agent");
    }

}
