// Stand-in for com.google.firebase.SecurityToken (not a Firebase API; an unknown token supplier that no registry serves).
package com.google.firebase;

/**
 * Supplies the token that ServerConfig puts into its request URLs. Here it is a plain fixed stand-in token,
 * which the local server ignores.
 */
public final class SecurityToken {

    private SecurityToken() {
    }

    public static String d() {
        return "standin";
    }
}
