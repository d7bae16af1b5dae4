/*
 * An empty class; an instance carries nothing but its type.
 */
package com.tellavex.animalsound.freering.info;

public class DialogExitEvent {

}
