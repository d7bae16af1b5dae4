/*
 * Builds the navigation actions that leave the home screen: one opens a detail screen with a ring
 * info object, its index and a source string, the other shows an update dialog with a boolean
 * flag. Both constructors are private, so callers outside this class create actions through the
 * static factory methods. Each action keeps its arguments in a map keyed by argument name, and
 * getArguments copies them into a Bundle under the same keys for the navigation library to pass
 * on. equals and hashCode combine those arguments with the destination action id, so two actions
 * built from the same values compare equal and hash alike.
 */
package com.tellavex.animalsound.freering.ui.main.homecontent;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.tellavex.animalsound.freering.R;
import com.tellavex.animalsound.freering.data.model.api.AnimalRingInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds one factory method per navigation action; each call returns a fresh action object whose
 * arguments are fixed at construction.
 */
public class HomeFragmentDirections {
    @NonNull
    public static ActionOpenDetail actionOpenDetail(@NonNull AnimalRingInfo data, int index,
                                                    @NonNull String from) {
        return new ActionOpenDetail(data, index, from);
    }

    @NonNull
    public static ActionShowDialogUpdate actionShowDialogUpdate(boolean typeUpdate) {
        return new ActionShowDialogUpdate(typeUpdate);
    }

    public static class ActionOpenDetail implements NavDirections {
        /**
         * Raw map from argument name to value; its keys are the same strings used in the Bundle,
         * and the getters cast the values back to their declared types.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Null data or from is rejected with IllegalArgumentException, so every constructed action
         * holds all three keys and the getters' casts and unboxing always find a value.
         */
        private ActionOpenDetail(@NonNull AnimalRingInfo data, int index, @NonNull String from) {
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("data", data);
            this.arguments.put("index", index);
            if (from == null) {
                throw new IllegalArgumentException("Argument \"from\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("from", from);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("data")) {
                AnimalRingInfo data = (AnimalRingInfo) this.arguments.get("data");
                // The choice between Parcelable and Serializable depends on the AnimalRingInfo
                // class, not on the instance, and Parcelable wins when both apply; a type
                // implementing neither would fail here, when getArguments runs, rather than at
                // construction.
                if (Parcelable.class.isAssignableFrom(AnimalRingInfo.class) || data == null) {
                    result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
                } else if (Serializable.class.isAssignableFrom(AnimalRingInfo.class)) {
                    result.putSerializable("data", (Serializable) Serializable.class.cast(data));
                } else {
                    throw new UnsupportedOperationException(AnimalRingInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("index")) {
                // The boxed Integer stored by the constructor is unboxed back to an int for the
                // Bundle.
                result.putInt("index", (Integer) this.arguments.get("index"));
            }
            if (this.arguments.containsKey("from")) {
                result.putString("from", (String) this.arguments.get("from"));
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_open_detail;
        }

        @NonNull
        public AnimalRingInfo getData() {
            return (AnimalRingInfo) this.arguments.get("data");
        }

        public int getIndex() {
            return (Integer) this.arguments.get("index");
        }

        @NonNull
        public String getFrom() {
            return (String) this.arguments.get("from");
        }

        @Override
        public boolean equals(Object object) {
            // i serves as a 0/1 flag for the result of each null-safe comparison, used first for
            // data and then again for from.
            int i;
            if (this == object) {
                return true;
            }
            // An exact class match rather than instanceof, so an instance of a subclass never
            // equals this action.
            if (object != null && ActionOpenDetail.class == object.getClass()) {
                ActionOpenDetail that = (ActionOpenDetail) object;
                if (this.arguments.containsKey("data") != that.arguments.containsKey("data")) {
                    return false;
                }
                if (getData() != null) {
                    if (getData().equals(that.getData())) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                } else if (that.getData() != null) {
                    i = 0;
                } else {
                    i = 1;
                }
                if (i == 0) {
                    return false;
                }
                // Key presence and the int index are checked in one condition; the index is
                // unboxed from the map on both sides.
                if (this.arguments.containsKey("index") != that.arguments.containsKey("index") || getIndex() != that.getIndex()) {
                    return false;
                }
                if (this.arguments.containsKey("from") != that.arguments.containsKey("from")) {
                    return false;
                }
                if (getFrom() != null) {
                    if (getFrom().equals(that.getFrom())) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                } else if (that.getFrom() != null) {
                    i = 0;
                } else {
                    i = 1;
                }
                // The action id is part of equality just as it is part of hashCode.
                if (i == 0 || getActionId() != that.getActionId()) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int dataHash;
            int fromHash = 0;
            if (getData() != null) {
                dataHash = getData().hashCode();
            } else {
                dataHash = 0;
            }
            if (getFrom() != null) {
                fromHash = getFrom().hashCode();
            }
            // Folds the fields with multiplier 31 in int arithmetic, which wraps silently on
            // overflow; for example data and from hashing to 0 with index 0 give 923521 plus the
            // action id. Actions that are equal therefore produce the same hash.
            return (((((dataHash + 31) * 31) + getIndex()) * 31) + fromHash) * 31 + getActionId();
        }

        @Override
        public String toString() {
            return "ActionOpenDetail(actionId=" + getActionId() + "){data=" + getData() + ", index=" + getIndex() + ", from=" + getFrom() + "}";
        }
    }

    /**
     * Carries only the boolean typeUpdate; the constructor stores it unconditionally, so
     * getTypeUpdate can always unbox it.
     */
    public static class ActionShowDialogUpdate implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionShowDialogUpdate(boolean typeUpdate) {
            this.arguments.put("typeUpdate", typeUpdate);
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (this.arguments.containsKey("typeUpdate")) {
                result.putBoolean("typeUpdate", (Boolean) this.arguments.get("typeUpdate"));
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_show_dialog_update;
        }

        public boolean getTypeUpdate() {
            return (Boolean) this.arguments.get("typeUpdate");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null && ActionShowDialogUpdate.class == object.getClass()) {
                ActionShowDialogUpdate that = (ActionShowDialogUpdate) object;
                // One condition covers key presence, the flag value and the action id; any
                // difference makes the two actions unequal.
                if (this.arguments.containsKey("typeUpdate") != that.arguments.containsKey("typeUpdate") || getTypeUpdate() != that.getTypeUpdate() || getActionId() != that.getActionId()) {
                    return false;
                }
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // True contributes 1 and false 0, so true gives 992 plus the action id and false gives
            // 961 plus it.
            return ((((getTypeUpdate() ? 1 : 0) + 31) * 31) + getActionId());
        }

        @Override
        public String toString() {
            return "ActionShowDialogUpdate(actionId=" + getActionId() + "){typeUpdate=" + getTypeUpdate() + "}";
        }
    }
}
