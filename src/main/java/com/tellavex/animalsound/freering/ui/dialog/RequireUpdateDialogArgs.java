/*
 * Reads one boolean argument, typeUpdate, out of a Bundle into a holder that cannot change
 * afterwards, using false when the key is absent. Only fromBundle creates instances, so the map
 * always holds typeUpdate and the unboxing in getTypeUpdate never sees null. Equality, hashing and
 * the text form all follow from that one flag.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.os.Bundle;

import java.util.HashMap;

public class RequireUpdateDialogArgs {
    private final HashMap arguments;

    private RequireUpdateDialogArgs() {
        this.arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static RequireUpdateDialogArgs fromBundle(Bundle bundle) {
        RequireUpdateDialogArgs __result = new RequireUpdateDialogArgs();
        bundle.setClassLoader(RequireUpdateDialogArgs.class.getClassLoader());
        if (bundle.containsKey("typeUpdate")) {
            boolean typeUpdate;
            // getBoolean would also give false for a missing key; the containsKey branch only
            // makes the default explicit.
            typeUpdate = bundle.getBoolean("typeUpdate");
            __result.arguments.put("typeUpdate", typeUpdate);
        } else {
            __result.arguments.put("typeUpdate", false);
        }
        return __result;
    }

    public boolean getTypeUpdate() {
        return (boolean) arguments.get("typeUpdate");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            RequireUpdateDialogArgs that = (RequireUpdateDialogArgs) object;
            if (arguments.containsKey("typeUpdate") != that.arguments.containsKey("typeUpdate")) {
                return false;
            }
            if (getTypeUpdate() != that.getTypeUpdate()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Gives 32 when typeUpdate is true and 31 when it is false.
        result = 31 * result + (getTypeUpdate() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RequireUpdateDialogArgs{"
                + "typeUpdate=" + getTypeUpdate()
                + "}";
    }
}
