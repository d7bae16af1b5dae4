/*
 * Maps a response holding a status, a message and a list of App entries, and gives it value
 * equality. The inner App class describes one app by id, name, store URL and image path. Its image
 * getter makes relative paths absolute by prefixing the storage base from ServerConfig.
 */
package com.tellavex.animalsound.freering.data.model.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.tellavex.animalsound.freering.api.config.ServerConfig;

import java.util.List;

public class AppResponse {
    @Expose
    @SerializedName("status")
    private String statusCode;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private List<App> data;

    @Override
    public boolean equals(Object o){
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppResponse)) {
            return false;
        }
        AppResponse c = (AppResponse) o;
        // All three fields are dereferenced without a null check, so equals and hashCode need
        // status, message and data to be non-null.
        return this.statusCode.equals(c.statusCode) &&
        this.message.equals(c.message) &&
        this.data.equals(c.data);
    }

    public List<App> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    @Override
    public int hashCode(){
        int h = statusCode.hashCode();
        h = h * 31 + message.hashCode();
        h = h * 31 + data.hashCode();
        return h;
    }

    /**
     * The class is non-static, so each App created in code needs an enclosing AppResponse
     * instance.
     */
    public class App{
        private String id;
        private String name;
        private String url;
        private String images;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        // Relative image paths are resolved against the storage base URL
        public String getUrlImg(){
            if(images != null && images.indexOf("http") < 0){
                return ServerConfig.getInstance().getStorage() + images;
            }
            return images;
        }

        /**
         * It returns this for chaining, unlike the other App setters, which return void.
         */
        public App setId(String id) {
            this.id = id;
            return this;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
