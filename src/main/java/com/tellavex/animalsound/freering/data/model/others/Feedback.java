/*
 * Collects feedback details such as app id, device info, contact email, content, type, country and
 * an FCM token. Its fluent setters let callers build one in a single chained expression. Every
 * field starts as null and stays null unless set.
 */
package com.tellavex.animalsound.freering.data.model.others;

public class Feedback {
    private String appId;
    private String deviceInfo;
    private String mobileId;
    private String email;
    private String content;
    private String type;
    private String country;
    /**
     * Read and written through getFCMToken and setFCMToken.
     */
    private String uFCMToken;

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getCountry() {
        return country;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getEmail() {
        return email;
    }

    public String getFCMToken() {
        return uFCMToken;
    }

    public String getMobileId() {
        return mobileId;
    }

    public String getType() {
        return type;
    }

    /**
     * Each setter returns this, so calls chain in any order and the last value set for a field
     * wins.
     */
    public Feedback setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public Feedback setContent(String content) {
        this.content = content;
        return this;
    }

    public Feedback setCountry(String country) {
        this.country = country;
        return this;
    }

    public Feedback setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public Feedback setEmail(String email) {
        this.email = email;
        return this;
    }

    public Feedback setFCMToken(String token) {
        this.uFCMToken = token;
        return this;
    }

    public Feedback setMobileId(String mobileId) {
        this.mobileId = mobileId;
        return this;
    }

    public Feedback setType(String type) {
        this.type = type;
        return this;
    }
}
