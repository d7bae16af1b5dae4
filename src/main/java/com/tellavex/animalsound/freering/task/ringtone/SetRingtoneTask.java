/*
 * Downloads a ringtone as its parent does, then registers the saved file in the external audio
 * MediaStore and assigns it. doWork captures the context and, for contact targets, the contact Uri
 * at argument index 4 before delegating. onReady runs only when the set type string is non-empty.
 * It updates the MediaStore row whose DATA equals the file path or inserts a new one, then sets
 * the Uri as the contact's custom ringtone or as the default for the set type's media type. Every
 * path through onReady reports a SetRingtoneResult, whose saved Uri is set only on success.
 */
package com.tellavex.animalsound.freering.task.ringtone;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.tellavex.animalsound.freering.data.model.others.RingSetType;
import com.tellavex.animalsound.freering.data.model.others.SetRingtoneResult;
import com.tellavex.animalsound.freering.util.Logger;

public class SetRingtoneTask extends DownloadRingTask {
    /**
     * Kept apart from the parent's private context, though doWork fills both from argument 0.
     */
    private Context context;
    private Uri contactUri;


    @Override
    public Object doWork() {
        context = (Context) getArgs().getArgs().getItem(0);
        RingSetType ringSetType = (RingSetType) getArgs().getArgs().getItem(2);
        if (RingSetType.RingType.CONTACT.equals(ringSetType.getRingType())) {
            contactUri = (Uri) getArgs().getArgs().getItem(4);
        }
        return super.doWork();
    }

    @Override
    protected void onReady() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        // Only the flag matching the type string is true; for example, type "is_alarm" sets
        // IS_ALARM and clears IS_RINGTONE and IS_NOTIFICATION.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, "is_ringtone".equals(ringSetType.getType()));
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, "is_notification".equals(ringSetType.getType()));
        values.put(MediaStore.Audio.Media.IS_ALARM, "is_alarm".equals(ringSetType.getType()));
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.ARTIST, "ringtones");
        values.put(MediaStore.MediaColumns.DATA, downloadedFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, downloadedFile.getName());
        values.put(MediaStore.MediaColumns.SIZE, downloadedFile.length());
        Uri ringtoneUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(ringtoneUri,
                null,
                MediaStore.MediaColumns.DATA + "=?",
                new String[]{downloadedFile.getAbsolutePath()},
                null);

        SetRingtoneResult setRingtoneResult = new SetRingtoneResult();
        setRingtoneResult.setRingSetType(ringSetType);

        Uri newUri;
        // An existing row for the same path is reused by its _ID, so setting the same file again
        // updates the entry instead of adding a second one.
        if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
            newUri = ContentUris.withAppendedId(ringtoneUri,
                    Long.valueOf(cursor.getString(
                            cursor.getColumnIndex(MediaStore.MediaColumns._ID))));
            cursor.close();
            context.getContentResolver().update(newUri,
                    values,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{downloadedFile.getAbsolutePath()});
        } else {
            if (cursor != null) cursor.close();
            try {
                newUri = context.getContentResolver().insert(ringtoneUri, values);

            } catch (IllegalArgumentException ex) {
                // When the insert fails, the result holds only the set type.
                Logger.warn(ex, "Error insert URI Ringtone");

                if (getCallback() != null) {
                    getCallback().onComplete(getTaskType(), setRingtoneResult);
                }
                return;
            }
        }
        if (newUri == null) {
            if (getCallback() != null) {
                getCallback().onComplete(getTaskType(), setRingtoneResult);
            }
            return;
        }
        if (RingSetType.RingType.CONTACT.equals(ringSetType.getRingType())) {
            // A contact target with no Uri skips the update yet still reports success with the
            // saved Uri.
            if (contactUri != null) {
                ContentValues value = new ContentValues(1);
                value.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                try {
                    context.getContentResolver().update(contactUri, value, null, null);
                } catch (UnsupportedOperationException e) {
                    Logger.warn(e, "Error update ringtone");
                    if (getCallback() != null) {
                        getCallback().onComplete(getTaskType(), setRingtoneResult);
                    }
                    return;
                }
            }
        } else {
            // Writing the default can fail, for example when the app may not change system
            // settings; the result then holds no saved Uri.
            try {
                RingtoneManager.setActualDefaultRingtoneUri(context, ringSetType.getMediaType(), newUri);
            } catch (IllegalArgumentException | SecurityException ex) {
                Logger.warn(ex, "Error set ringtone");
                if (getCallback() != null) {
                    getCallback().onComplete(getTaskType(), setRingtoneResult);
                }
                return;
            }
        }
        setRingtoneResult.setSavedUri(newUri);
        setRingtoneResult.setRingSetType(ringSetType);
        if (getCallback() != null) {
            getCallback().onComplete(getTaskType(), setRingtoneResult);
        }

    }
}
