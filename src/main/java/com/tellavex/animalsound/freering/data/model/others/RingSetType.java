package com.tellavex.animalsound.freering.data.model.others;

import android.media.RingtoneManager;
import android.os.Environment;
import android.provider.MediaStore;

import com.tellavex.animalsound.freering.R;

/**
 * Maps a ring target kind to the Android values used to save and apply a sound: the public folder,
 * the RingtoneManager type, the MediaStore flag column, a short name and the toast string
 * resource. RINGTONE and CONTACT share the same folder, media type, flag column and toasts, and
 * differ only in getShortName.
 */
public class RingSetType {
    private RingType type;

    public RingSetType(RingType type) {
        this.type = type;
    }

    /**
     * DOWNLOAD is the only target with a folder but no ringtone role, so it maps to the public
     * downloads directory.
     */
    public String getFolder() {
        switch (type) {
            case RINGTONE:
            case CONTACT:
                return Environment.DIRECTORY_RINGTONES;
            case NOTIFICATION:
                return Environment.DIRECTORY_NOTIFICATIONS;
            case ALARM:
                return Environment.DIRECTORY_ALARMS;
            case DOWNLOAD:
                return Environment.DIRECTORY_DOWNLOADS;
            default:
                return "";
        }
    }

    /**
     * DOWNLOAD reaches the default and returns -1, which means it has no RingtoneManager type.
     */
    public int getMediaType() {
        switch (type) {
            case RINGTONE:
            case CONTACT:
                return RingtoneManager.TYPE_RINGTONE;
            case NOTIFICATION:
                return RingtoneManager.TYPE_NOTIFICATION;
            case ALARM:
                return RingtoneManager.TYPE_ALARM;
            default:
                return -1;
        }
    }

    public RingType getRingType() {
        return type;
    }

    /**
     * RINGTONE has no case of its own and gets "ring" from the default.
     */
    public String getShortName() {
        switch (type) {
            case CONTACT:
                return "contact";
            case NOTIFICATION:
                return "notify";
            case ALARM:
                return "alarm";
            case DOWNLOAD:
                return "down";
            default:
                return "ring";
        }
    }

    /**
     * Picks a success or error string resource by kind. For example, ALARM with false gives
     * default_alarm_error.
     */
    public int getToast(boolean isSuccess) {
        switch (type) {
            case RINGTONE:
            case CONTACT:
                return isSuccess ? R.string.default_ringtone_success : R.string.default_ringtone_error;
            case NOTIFICATION:
                return isSuccess ? R.string.default_notification_success : R.string.default_notification_error;
            case ALARM:
                return isSuccess ? R.string.default_alarm_success : R.string.default_alarm_error;
            case DOWNLOAD:
                return isSuccess ? R.string.download_success : R.string.download_error;
            default:
                return -1;
        }
    }

    /**
     * Returns the MediaStore column that marks the audio as this kind. DOWNLOAD falls to the
     * default and gets an empty string.
     */
    public String getType() {
        switch (type) {
            case RINGTONE:
            case CONTACT:
                return MediaStore.Audio.Media.IS_RINGTONE;
            case NOTIFICATION:
                return MediaStore.Audio.Media.IS_NOTIFICATION;
            case ALARM:
                return MediaStore.Audio.Media.IS_ALARM;
            default:
                return "";
        }
    }

    public enum RingType {
        RINGTONE, CONTACT, NOTIFICATION, ALARM, DOWNLOAD
    }

}
