/*
 * Checks runtime permissions, write-settings access and foreground state, fetches a URL's body
 * over HTTP and opens store links for the Android app. The permission checks report true below API
 * 23 and otherwise build on the shared hasPermissions loop, reading system state anew on every
 * call with nothing kept between calls. fetchContent hands compressed bodies to
 * CommonUtils.readStreamLines for line joining. openStorePage logs an analytics event before
 * tagging the link with referral parameters and launching it.
 */
package com.tellavex.animalsound.freering.util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.tellavex.animalsound.freering.support.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class AppUtils {
    /**
     * Passed to hasPermissions, which tolerates a denied MODIFY_AUDIO_SETTINGS but fails on any
     * other entry that is not granted, so RECEIVE_BOOT_COMPLETED still counts toward the result.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECEIVE_BOOT_COMPLETED};
    public static final String[] CONTACTS_PERMISSIONS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"};

    /**
     * True below API 23; otherwise every storage entry (MODIFY_AUDIO_SETTINGS excepted) must be
     * granted, and only then is the separate WRITE_SETTINGS grant checked through
     * canWriteSettings, because && stops at the first false.
     */
    public static boolean hasRequiredPermissions(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (hasPermissions(context, STORAGE_PERMISSIONS) && canWriteSettings(context));
    }

    public static boolean hasContactsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasPermissions(context, CONTACTS_PERMISSIONS);
        }
        return true;
    }

    /**
     * Returns false at the first permission that is not granted, except that MODIFY_AUDIO_SETTINGS
     * is skipped; an empty array gives true.
     */
    private static boolean hasPermissions(Context context, String[] permissions) {
        // Below API 23 a non-null context short-circuits to true, while a null context falls
        // through to the loop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && context != null) {
            return true;
        }
        try {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED && !permission.equals(Manifest.permission.MODIFY_AUDIO_SETTINGS)) {
                    return false;
                }
            }
            return true;
        } catch (StackOverflowError e) {
            Logger.warn(e, "Error Memory when check permission");
            return false;
        }
    }

    /**
     * On API 23 and up the answer comes from Settings.System.canWrite; earlier versions always
     * report true.
     */
    public static boolean canWriteSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return true;
    }

    public String fetchContent(String referrer) {
        try {
            if (referrer == null || referrer.isEmpty() || referrer.contains("/localhost") || referrer.contains("/127.0.0.1"))
                return "";

            // A new client per call follows HTTP and HTTPS redirects and waits up to 10 seconds to
            // connect; read and write timeouts stay at the client defaults.
            OkHttpClient client = new OkHttpClient().newBuilder().followRedirects(true).followSslRedirects(true).
                    connectTimeout(10000L, TimeUnit.MILLISECONDS).build();
            Request.Builder builder = new Request.Builder();
            builder.addHeader("User-Agent", "TPcom/3.0 " + System.getProperty("http.agent"));
            // Setting Accept-Encoding by hand stops OkHttp from decompressing the body itself,
            // which is why the branches below decode it.
            builder.addHeader("Accept-Encoding", "zip, deflate, sdch");

            Request request = builder.url(referrer).build();
            Response response = client.newCall(request).execute();
            // The body is gunzipped or inflated here when the response header says gzip or
            // deflate; any other encoding is read as plain text.
            if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return CommonUtils.readStreamLines(new GZIPInputStream(response.body().byteStream()));
            } else if ("deflate".equalsIgnoreCase(response.header("Content-Encoding"))) {
                return CommonUtils.readStreamLines(new InflaterInputStream(response.body().byteStream()));
            } else {
                return response.body().string();
            }
        } catch (Exception e) {
            Logger.debug("Error: ", "HttpRequestApps.TAG", e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The optional stream has only its first line read and discarded, then is closed; url is
     * either a full http(s) link or a bare package name, and a null url throws before the try
     * below.
     */
    public static void openStorePage(final Context context, final String url, InputStream inputStream) {
        if (inputStream != null) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                reader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Passing the app's own package name counts as a rating tap and anything else as a
        // more-apps tap; each event is sent to both tracker classes.
        if (!url.equals(context.getPackageName())) {
            AnalyticsTracker.getInstance().logEvent("e2_click_more_app");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logEvent("e2_click_more_app");
        } else {
            AnalyticsTracker.getInstance().logEvent("e2_rate_app_play_store");
            com.tellavex.animalsound.freering.analytics.AnalyticsTracker.getInstance().logEvent("e2_rate_app_play_store");
        }
        try {
            String referrer = url;
            // Tracking parameters are added only when the url has neither "referrer" nor "policy"
            // in it; for this package utm_medium becomes com_tellavex_animalsound_freering.
            if (url.indexOf("referrer") < 0 && url.indexOf("policy") < 0) {
                referrer += "&referrer=utm_source%3Dtpcom%26utm_medium%3D" + context.getPackageName().replace(".", "_") + "%26utm_campaign%3Dmoreapp";
            }

            if (referrer.startsWith("http")) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(referrer));
                // NEW_TASK is needed because the context need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + referrer));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + referrer));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // Failures from here on, such as no activity for an https link, are logged and
            // swallowed.
            Logger.debug("Error: ", "tag", e);
        }
    }

    /**
     * From API 29 on this reports true without checking; below that only the storage array counts,
     * so unlike hasRequiredPermissions no WRITE_SETTINGS grant is needed.
     */
    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return hasPermissions(context, STORAGE_PERMISSIONS);
    }

    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches any process sharing this app's uid; a null process list or missing service
            // throws inside the try and yields false.
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.uid == context.getApplicationInfo().uid) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
