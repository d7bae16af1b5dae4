/*
 * Describes a named collection by an int id, a name and a string of category ids. It is
 * Serializable and has only plain getters and setters.
 */
package com.tellavex.animalsound.freering.data.model.api;

import java.io.Serializable;

public class Collection implements Serializable {
    private int id;
    private String name;
    /**
     * Kept as one raw string, and this class does not parse it.
     */
    private String cateIds;

    public String getCateIds() {
        return cateIds;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCateIds(String cateIds) {
        this.cateIds = cateIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
