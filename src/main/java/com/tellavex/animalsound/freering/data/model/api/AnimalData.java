/*
 * Holds the two lists that make up one animal data payload: collections and animal ring entries.
 * It has only getters and setters, and each list stays null until it is set.
 */
package com.tellavex.animalsound.freering.data.model.api;

import java.util.List;

public class AnimalData {
    private List<Collection> collection;
    private List<AnimalRingInfo> data;

    public List<Collection> getCollection() {
        return collection;
    }

    public List<AnimalRingInfo> getData() {
        return data;
    }

    public void setCollection(List<Collection> collection) {
        this.collection = collection;
    }

    public void setData(List<AnimalRingInfo> data) {
        this.data = data;
    }
}
