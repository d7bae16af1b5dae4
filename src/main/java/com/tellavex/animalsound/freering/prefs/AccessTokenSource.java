/*
 * Single-method contract for supplying an access token; PrefsStore and RingtoneRepository
 * implement it.
 */
package com.tellavex.animalsound.freering.prefs;

public interface AccessTokenSource {
    String getAccessToken();
}
