/*
 * Immutable wrapper holding one string, where a null input is stored as "null".
 */
package com.tellavex.animalsound.freering.info;

public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = String.valueOf(text);
    }

    public String getText() {
        return text;
    }

}
