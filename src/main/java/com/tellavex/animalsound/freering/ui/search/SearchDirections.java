/*
 * Navigation action that opens the detail destination from search with a ringtone and a playback
 * index. The factory stores both values in an untyped map. getArguments turns that map into the
 * Bundle the navigation library reads, adding "from" as "search" when the map has no entry for it.
 * The getters read the map directly, and equals and hashCode compare the same three values plus
 * the action id, so two actions built with equal data and the same index are equal.
 */
package com.tellavex.animalsound.freering.ui.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;

import java.io.Serializable;
import java.util.HashMap;

public class SearchDirections {

    @NonNull
    public static OpenDetailFromSearchAction openDetailFromSearch(@NonNull AnimalRingInfo data,
                                                                  int index) {
        return new OpenDetailFromSearchAction(data, index);
    }

    public static class OpenDetailFromSearchAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private OpenDetailFromSearchAction(@NonNull AnimalRingInfo data, int index) {
            // Null data fails here at construction rather than later when the Bundle is built.
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            // index is boxed into the map. getIndex unboxes it, which works because this
            // constructor, the only one, always stores it.
            this.arguments.put("data", data);
            this.arguments.put("index", index);
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("data")) {
                AnimalRingInfo data = (AnimalRingInfo) arguments.get("data");
                // AnimalRingInfo must implement Parcelable or Serializable. This check happens
                // when the Bundle is built, not at construction, and a class with neither throws
                // UnsupportedOperationException here. A null value takes the Parcelable branch and
                // is stored as null.
                if (Parcelable.class.isAssignableFrom(AnimalRingInfo.class) || data == null) {
                    __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
                } else if (Serializable.class.isAssignableFrom(AnimalRingInfo.class)) {
                    __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
                } else {
                    throw new UnsupportedOperationException(AnimalRingInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("index")) {
                int index = (int) arguments.get("index");
                __result.putInt("index", index);
            }
            // The constructor puts no "from" entry, so the Bundle gets the "search" default.
            if (arguments.containsKey("from")) {
                String from = (String) arguments.get("from");
                __result.putString("from", from);
            } else {
                __result.putString("from", "search");
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.openDetailFromSearch;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public AnimalRingInfo getInfo() {
            return (AnimalRingInfo) arguments.get("data");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getFrom() {
            return (String) arguments.get("from");
        }

        @SuppressWarnings("unchecked")
        public int getIndex() {
            return (int) arguments.get("index");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || OpenDetailFromSearchAction.class != object.getClass()) {
                return false;
            }
            OpenDetailFromSearchAction that = (OpenDetailFromSearchAction) object;
            // Each key is compared first by presence and then by value. data uses
            // AnimalRingInfo.equals, so distinct but equal objects match.
            if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
                return false;
            }
            if (getInfo() != null ? !getInfo().equals(that.getInfo()) : that.getInfo() != null) {
                return false;
            }
            if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
                return false;
            }
            if (getIndex() != that.getIndex()) {
                return false;
            }
            if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
                return false;
            }
            if (getFrom() != null ? !getFrom().equals(that.getFrom()) : that.getFrom() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each value is folded in with a multiplier of 31, and a missing info or from adds 0.
            // For example, info hash 5, index 2, no from and action id 7 give 36, then 1118, then
            // 34658, then 1074405.
            int result = 1;
            result = 31 * result + (getInfo() != null ? getInfo().hashCode() : 0);
            result = 31 * result + getIndex();
            result = 31 * result + (getFrom() != null ? getFrom().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "OpenDetailFromSearch(actionId=" + getActionId() + "){"
                    + "data=" + getInfo()
                    + ", index=" + getIndex()
                    + ", from=" + getFrom()
                    + "}";
        }
    }

}
