/*
 * Joins local storage, token access and the network API into one interface, which
 * RingtoneRepository implements by delegation.
 */
package com.tellavex.animalsound.freering.repository;

import com.tellavex.animalsound.freering.data.local.db.LocalDataSource;
import com.tellavex.animalsound.freering.api.ApiService;
import com.tellavex.animalsound.freering.prefs.AccessTokenSource;

public interface RingtoneDataSource extends LocalDataSource, AccessTokenSource, ApiService {}
