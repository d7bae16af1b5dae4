/*
 * Declares storage operations for animal ring records: inserting, updating, and reading the ids of
 * animals marked as favorite.
 */
package com.tellavex.animalsound.freering.data.local.db.dao;

import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;

import io.reactivex.Maybe;

import java.util.List;

public interface AnimalDao {
    Long insert(AnimalRingInfo animal);

    int update(AnimalRingInfo animal);

    Maybe<List<String>> getFavoriteIds();
}
