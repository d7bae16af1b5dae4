// Stand-in for the device's MediaStore provider (com.android.providers.media, authority "media"), which the host (Robolectric) lacks.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps media rows as ContentValues and answers the "col=?" selections the app uses; a row's file
 * lies under the external storage, named by RELATIVE_PATH and DISPLAY_NAME (else DATA), and
 * deleting a row deletes its file, as on a device. It is not in the app's manifest: the Robolectric
 * run (AppHarness, for every test and the start command) registers it for MediaStore.AUTHORITY.
 */
public class MediaStoreStandIn extends ContentProvider {

    public final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Any collection Uri matches every row here, and a selection is read only as one "column=?"
     * compared as text with the first argument; MediaStore instead filters rows by the Uri's media
     * type and takes full SQL selections.
     */
    private List<ContentValues> match(Uri uri, String selection, String[] args) {
        List<ContentValues> out = new ArrayList<>();
        String id = uri.getLastPathSegment();
        for (ContentValues row : rows) {
            if (id.matches("\\d+") && !id.equals(row.getAsString("_id"))) continue;
            if (selection != null && !String.valueOf(row.get(selection.replace("=?", "").trim())).equals(args[0])) continue;
            out.add(row);
        }
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> found = match(uri, selection, args);
        Set<String> columns = new LinkedHashSet<>();
        for (ContentValues row : rows) columns.addAll(row.keySet());
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : found) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) values[i] = row.get(names[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", nextId++);
        String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        if (relative != null && name != null) {
            File folder = new File(Environment.getExternalStorageDirectory(), relative);
            row.put(MediaStore.MediaColumns.DATA, new File(folder, name).getAbsolutePath());
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, row.getAsLong("_id"));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<ContentValues> found = match(uri, selection, args);
        for (ContentValues row : found) {
            String data = row.getAsString(MediaStore.MediaColumns.DATA);
            row.putAll(values);
            row.put(MediaStore.MediaColumns.DATA, data);
        }
        return found.size();
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = match(uri, selection, args);
        for (ContentValues row : found) {
            new File(row.getAsString(MediaStore.MediaColumns.DATA)).delete();
            rows.remove(row);
        }
        return found.size();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> found = match(uri, null, null);
        if (found.isEmpty()) throw new FileNotFoundException(uri.toString());
        File file = new File(found.get(0).getAsString(MediaStore.MediaColumns.DATA));
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every Uri in this stub, unlike MediaStore, which answers with the row's
        // or collection's MIME type.
        return null;
    }
}
