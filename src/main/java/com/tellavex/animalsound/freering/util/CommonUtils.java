/*
 * Provides helpers for locale mapping, stream reading, regional config URLs, network and
 * cache-file access, sharing, media deletion and a counted one-time Timber setup. Both locale
 * lookups scan the same LANGUAGES list of language_COUNTRY codes in order, so earlier entries win
 * ties. Mutable state lives only in the public initialized flag and initCount counter used by
 * initAnalyticsOnce. The other helpers take what they need as arguments or from
 * MainApp.getInstance().
 */
package com.tellavex.animalsound.freering.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.tellavex.animalsound.freering.MainApp;
import com.tellavex.animalsound.freering.R;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Common util
 *
 */
public final class CommonUtils {
    /**
     * Entries are language_COUNTRY; order matters because every lookup returns the first match,
     * e.g. es_ES comes before es_AR and es_MX.
     */
    private static final List<String> LANGUAGES = Arrays
            .asList("en_US,en_PH,ar_SA,be_BY,bg_BG,bn_BN,cs_CZ,da_DK,de_DE,es_ES,es_AR,es_MX,es_CO,et_ET,fa_IR,fi_FI,fr_FR,hi_IN,hr_HR,hu_HU,in_ID,it_IT,iw_IL,ja_JP,ko_KR,ms_MY,nb_NO,nl_NL,pl_PL,pt_PT,pt_BR,ro_RO,ru_RU,sv_SE,sq_AL,th_TH,tr_TR,uk_UA,ur_PK,vi_VN,zh_TW"
                    .split(","));
    /**
     * Set on the sixth call of initAnalyticsOnce so that the setup runs only once.
     */
    public static boolean initialized = false;
    /**
     * Counts the calls initAnalyticsOnce absorbs before setting up; it stops rising at 5.
     */
    public static int initCount = 0;

    /**
     * Returns only the country half of the first entry whose language matches the default locale,
     * so any Spanish device gives ES and a Portuguese one PT; an unlisted language gives OT.
     */
    public static String getDeviceLanguage() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        for (String lang : LANGUAGES) {
            if (lang.startsWith(language)) {
                return lang.replace(language + "_", "");
            }
        }

        return "OT";
    }


    /**
     * Example: banner in package a.b.c gives banner_a_b_c.
     */
    public static String withPackageSuffix(String id) {
        return id + "_" + MainApp.getInstance().getPackageName().replace(".", "_");
    }

    /**
     * Three passes: exact language_country (case-sensitive, so the language must be lowercase and
     * the country uppercase), then for English any entry with that country, then any entry with
     * that language, else en_US.
     */
    public static String findLocale(String language, String country) {
        for (String lang : LANGUAGES) {
            if (lang.equals(language + "_" + country)) {
                return lang;
            }
        }

        // Traces: (en, IN) misses the exact pass and returns hi_IN here; (en, GB) finds no _gb
        // entry and ends at en_US in the next pass; (fr, CA) skips this pass and gives fr_FR.
        if (language.equalsIgnoreCase("en")) {
            for (String lang : LANGUAGES) {
                if (lang.toLowerCase().contains("_" + country.toLowerCase())) {
                    return lang;
                }
            }
        }

        for (String lang : LANGUAGES) {
            if (lang.startsWith(language)) {
                return lang;
            }
        }

        return "en_US";
    }

    /**
     * Reads line by line and appends a newline after each, so a\r\nb becomes a\nb\n. It decodes
     * with the default charset, always closes the given stream and on a read error returns
     * whatever was read before it.
     */
    public static String readStream(InputStream stream) {
        if (stream == null) {
            return "";
        }
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            Logger.warn(e, "IOException");
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.warn(e, "IOException");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Same line joining as readStream, but errors also print stack traces; fetchContent uses it
     * for decompressed bodies.
     */
    public static String readStreamLines(InputStream stream) {
        if (stream == null) {
            return "";
        }
        BufferedReader bufferedReader = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            Logger.warn(e, "IOException");
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                Logger.warn(e, "IOException");
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * A two-letter code matches only a whole entry because every entry sits between commas.
     * Example: DE turns .../configstorage/...us-west-2... into
     * .../configstorageeu/...eu-west-2..., JP gets configstorageasia and ap-southeast-1, and US
     * returns the URL untouched.
     */
    public static String getRegionalUrl(String countryCode, String url) {
        String region;
        if (",al,ad,at,by,be,ba,bg,hr,cy,cz,dk,ee,fo,fi,fr,de,gi,gr,hu,is,ie,im,it,rs,lv,li,lt,lu,mk,mt,md,mc,me,nl,no,pl,pt,ro,ru,sm,rs,sk,si,es,se,ch,ua,gb,va,rs,ml,so,ng,ci,uz,au,ye,mr,bf,ly,sn,"
                .contains(countryCode.toLowerCase())) {
            url = url.replace("/configstorage/", "/configstorageeu/");
            region = "eu-west-2";
        } else if (",af,am,az,bh,bd,bt,bn,kh,cx,cc,io,ge,id,ir,iq,il,jo,kz,kw,kg,la,lb,mo,my,mv,mn,mm,np,kp,om,ps,ph,qa,sa,sg,lk,sy,tj,th,tr,tm,ae,vn,tw,jp,kr,hk,cn,"
                .contains(countryCode.toLowerCase())) {
            url = url.replace("/configstorage/", "/configstorageasia/");
            region = "ap-southeast-1";
        } else {
            return url;
        }
        return url.replace("us-west-2", region);
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // False when there is no active network or when the lookup throws, for example without
            // the network-state permission.
            return service.getActiveNetworkInfo() != null && service.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Cuts at the last v, e.g. 1.2.3v7 gives 1.2.3; the string must contain a v, or substring(0,
     * -1) throws.
     */
    public static String trimVersionSuffix(String displayVersion) {
        return displayVersion.substring(0, displayVersion.lastIndexOf("v"));
    }

    /**
     * Writes json over cache/files/name, replacing earlier content; returns true once the bytes
     * are written, and a failed close afterwards is only logged and does not change that.
     */
    public static boolean saveCacheFile(String json, String name) {
        File cacheDirectory = RingtoneFileUtils.ensureDirs(MainApp.getInstance().getCacheDir(), "files");
        FileOutputStream outputStream = null;
        try {
            File file = new File(cacheDirectory, name);
            if (!file.exists()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(json.getBytes());
            return true;
        } catch (IOException | NullPointerException e) {
            Logger.warn(e, "Error Save Cache Animal");
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Logger.warn(e, "Error Save Cache Animal");
                }
            }
        }
        return false;
    }

    public static void shareApp(Activity activity) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // Localized intro text followed by this package's store link carrying a fixed share
        // referrer.
        String shareBody = activity.getString(R.string.introduction_shareapp) + "\n \nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() +
                "&referrer=utm_source%3Dtpcom%26utm_medium%3D=sharelink";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_app)));
    }


    public static void initAnalyticsOnce()
    {
        // the debug log output is installed once, after five earlier calls
        if(initCount < 5)
        {
            initCount++;
            return;
        }
        // Without this flag each later call would plant another DebugTree, and Timber would print
        // every line once per tree.
        if(!initialized)
        {
            initialized = true;
            Timber.plant(new Timber.DebugTree());
            System.setProperty("atlc", "true");
        }

    }

    /**
     * Removes the MediaStore audio row whose DATA column equals path, then the file itself. The
     * result reflects only the file step, true when the file is gone or never existed; any
     * exception yields false.
     */
    public static boolean deleteRingtone(Context context, String path) {

        try {
            Uri baseUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29 the primary external volume is searched; earlier, the content URI is
                // picked from the path.
                baseUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                baseUri = MediaStore.Audio.Media.getContentUriForPath(path);
            }
            Cursor cursor = context.getContentResolver().query(
                    baseUri,
                    null,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path},
                    null
            );

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Deletes by the row's _ID appended to the base URI rather than by path.
                    Uri uri = ContentUris.withAppendedId(
                            baseUri,
                            cursor
                                    .getLong(cursor.getColumnIndexOrThrow(
                                            MediaStore.MediaColumns._ID
                                    ))
                    );
                    cursor.close();
                    context.getContentResolver().delete(
                            uri,
                            null,
                            null
                    );
                }
                cursor.close();
            } else {
                // With no cursor, the delete falls back to the path selection directly.
                context.getContentResolver().delete(baseUri, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
            }
            File file = new File(path);
            boolean result = true;
            if(file.exists())
            {
                result = file.delete();
            }
            return result;
        }
        catch (Exception e) {
            Logger.debug("deleteRing error " + e);
        }
        return  false;
    }


}
