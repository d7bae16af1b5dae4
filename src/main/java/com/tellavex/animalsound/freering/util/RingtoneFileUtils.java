/*
 * Saves ringtone files into shared storage and finds them again through MediaStore, and builds the
 * lowercase file names they are saved under. buildFileName strips accents, path and extension from
 * a ringtone name. saveRingtone copies the file to that name, and findRingtoneUri later looks up
 * the MediaStore row whose stored path matches it. ensureDirs creates missing folders along the
 * way.
 */
package com.tellavex.animalsound.freering.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.tellavex.animalsound.freering.data.model.others.RingSetType;
import com.tellavex.animalsound.freering.data.model.others.Ringtone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.regex.Pattern;

public final class RingtoneFileUtils {

    /**
     * Copies inputFile into shared storage under baseName. Below API 29 the file is written
     * directly into the type's folder. From 29 on, the copy goes through MediaStore into the
     * ringtones directory. Null is returned if the copy fails.
     */
    public static File saveRingtone(Context context, File inputFile, RingSetType ringtoneType, String baseName) {
        File file;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File folder = ensureDirs(Environment.getExternalStorageDirectory(), ringtoneType.getFolder());
            file = new File(folder, baseName);
            try {
                Uri savedUri = Uri.fromFile(inputFile);
                // An existing file of the same name is returned as it is, without copying over it.
                if (file.exists()) {
                    return file;
                }
                file.createNewFile();
                // Copies in 1 KB chunks, reading the file Uri through the content resolver; both
                // streams close when the block ends.
                try (InputStream is = context.getContentResolver().openInputStream(savedUri);
                     OutputStream fos = new FileOutputStream(file)) {
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                }
                return file;
            } catch (IOException e) {
                Logger.warn(e, "Error save: ");
                // A partly written file is removed, and null falls through to the final return.
                if (file.exists()) {
                    file.delete();
                }
                file = null;
            }
        } else {
            final String folder = Environment.DIRECTORY_RINGTONES;
            File directory = ensureDirs(Environment.getExternalStorageDirectory(), folder);
            File outputFile = new File(directory, baseName);
            final ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, folder);
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, outputFile.getName());
            values.put(MediaStore.MediaColumns.DATA, outputFile.getAbsolutePath());
            // IS_PENDING 1 keeps the new entry hidden from other apps until the copy is done and
            // the flag is cleared below.
            values.put(MediaStore.Audio.Media.IS_PENDING, 1);

            Uri contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            String selection = MediaStore.MediaColumns.DATA + "=?";
            // A row with the same stored path means the file was saved before, and that row is
            // reused without copying.
            Cursor cursor = context.getContentResolver().query(contentUri, null, selection,
                    new String[]{outputFile.getAbsolutePath()}, null);
            Uri uri = null;
            if (!(cursor != null && cursor.moveToFirst() && cursor.getCount() > 0)) {
                if (cursor != null) cursor.close();
                try {
                    uri = context.getContentResolver().insert(contentUri, values);
                    final ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                    try (OutputStream fos = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                         InputStream fis = new FileInputStream(inputFile)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = fis.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    }
                } catch (Exception e) {
                    Logger.warn(e, "Error save: ");
                    // On failure the inserted row and any file on disk are removed, and null is
                    // returned.
                    if (uri != null) {
                        context.getContentResolver().delete(uri, null, null);
                        values.clear();
                    }
                    if (outputFile.exists()) {
                        outputFile.delete();
                    }
                    return null;
                }
            } else {
                String columnId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
                cursor.close();
                uri = ContentUris.withAppendedId(contentUri, Long.parseLong(columnId));
            }
            Logger.info("RingDownload Uri: " + uri);
            // values still holds every column, so this update rewrites them all while clearing
            // IS_PENDING.
            values.put(MediaStore.Audio.Media.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            // The row is deleted when the file is missing or empty on disk; outputFile is returned
            // in both cases.
            if (!outputFile.exists() || outputFile.length() <= 0) {
                context.getContentResolver().delete(uri, null, null);
            }
            values.clear();
            return outputFile;
        }
        return file;
    }

    /**
     * Creates each segment in turn below parent and returns the deepest folder, so (root, "a",
     * "b") gives root/a/b. The mkdirs results are not checked. Null comes back when parent is null
     * and at least one segment is given.
     */
    public static File ensureDirs(File parent, String... dirs) {
        File f = parent;
        for (String dir : dirs) {
            if (f == null) {
                return null;
            }
            f = new File(f, dir);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Returns the content Uri of the first audio row whose stored path equals ringtone.getFile().
     * It returns null when that path is null or empty, or when no row matches.
     */
    public static Uri findRingtoneUri(Context context, Ringtone ringtone) {
        String path = ringtone.getFile();
        String selection;
        if (path != null && !path.isEmpty()) {
            selection = MediaStore.MediaColumns.DATA + "=?";
        } else {
            return null;
        }
        Uri contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                null, selection, new String[]{path}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int idx = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
            cursor.close();
            return Uri.withAppendedPath(contentUri, "" + idx);
        }
        if (cursor != null) cursor.close();
        return null;
    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the pattern then
     * drops, so "Mèo" becomes "Meo". đ and Đ have no decomposition, so they are mapped by hand. On
     * any exception the text is returned as far as it got.
     */
    public static String removeDiacritics(String text) {
        try {
            text = Normalizer.normalize(text, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            text = pattern.matcher(text).replaceAll("");
            text = text.replaceAll("đ", "d");
            text = text.replaceAll("Đ", "D");
        } catch (Exception ignored) {
        }
        return text;
    }

    /**
     * Builds "<short name>_<name>.mp3". Example: "sounds/Cat Meow.mp3" becomes "Cat Meow" after
     * the path and extension cuts, then loses its spaces and is lowercased, ending in
     * "_catmeow.mp3". "music" is removed before lowercasing, so only lowercase occurrences go.
     */
    public static String buildFileName(Ringtone ringtone, RingSetType ringtoneType) {
        String name = ringtone.getName();
        //replace VietNamese word
        try {
            name = removeDiacritics(name);
            if (name.indexOf("/") >= 0) {
                name = name.substring(name.lastIndexOf("/") + 1);
            }
            // Only an ".mp3" after the first character is cut, and everything from its first
            // occurrence on is dropped.
            if (name.indexOf(".mp3") > 0) {
                name = name.substring(0, name.indexOf(".mp3"));
            }
        } catch (Exception e) {
            Logger.info(e.getMessage());
        }
        //build file name
        return ringtoneType.getShortName() + "_" +
                name.replace("music", "").replace(" ", "").toLowerCase() + ".mp3";
    }
}
