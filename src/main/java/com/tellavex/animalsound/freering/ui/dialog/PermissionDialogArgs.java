/*
 * Reads one int argument, typeRing, out of a Bundle into a holder that cannot change afterwards,
 * using -1 when the bundle has no such key. The constructor is private, so fromBundle is the only
 * way to create one and the map always holds typeRing. That is why getTypeRing can unbox without a
 * null check, and why equals, hashCode and toString all rest on that single value.
 */
package com.tellavex.animalsound.freering.ui.dialog;

import android.os.Bundle;

import java.util.HashMap;

public class PermissionDialogArgs {
    private final HashMap arguments;

    private PermissionDialogArgs() {
        this.arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public static PermissionDialogArgs fromBundle(Bundle bundle) {
        PermissionDialogArgs __result = new PermissionDialogArgs();
        // Points the bundle at this app's class loader so it can unparcel any app-defined value it
        // carries; a null bundle throws here.
        bundle.setClassLoader(PermissionDialogArgs.class.getClassLoader());
        if (bundle.containsKey("typeRing")) {
            int typeRing;
            typeRing = bundle.getInt("typeRing");
            __result.arguments.put("typeRing", typeRing);
        } else {
            __result.arguments.put("typeRing", -1);
        }
        return __result;
    }

    public int getTypeRing() {
        return (int) arguments.get("typeRing");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            PermissionDialogArgs that = (PermissionDialogArgs) object;
            if (arguments.containsKey("typeRing") != that.arguments.containsKey("typeRing")) {
                return false;
            }
            if (getTypeRing() != that.getTypeRing()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Starts from 1, so typeRing 2 hashes to 33 and the -1 default hashes to 30.
        result = 31 * result + getTypeRing();
        return result;
    }

    @Override
    public String toString() {
        return "PermissionDialogArgs{"
                + "typeRing=" + getTypeRing()
                + "}";
    }
}
