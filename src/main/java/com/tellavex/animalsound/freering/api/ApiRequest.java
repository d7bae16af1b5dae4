/*
 * Holds two Gson-mapped value types for API calls: AuthParams carries an API key, user id and
 * access token, and Headers carries user-agent and accept-encoding strings. Each field is marked
 * @Expose with a fixed JSON name, so it is included when Gson is set to serialize only exposed
 * fields.
 */
package com.tellavex.animalsound.freering.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tellavex.animalsound.freering.di.AcceptEncoding;
import com.tellavex.animalsound.freering.di.UserAgent;

public class ApiRequest {

    public ApiRequest(Headers headers, AuthParams authParams) {
    }

    public static final class AuthParams {
        @SerializedName("api_key")
        @Expose
        private String apiKey;
        @SerializedName("user_id")
        @Expose
        private Long userId;
        @SerializedName("access_token")
        @Expose
        private String accessToken;

        public AuthParams(String apiKey, Long userId, String accessToken) {
            this.apiKey = apiKey;
            this.userId = userId;
            this.accessToken = accessToken;
        }
    }

    public static final class Headers {
        @SerializedName("User-Agent")
        @Expose
        private String userAgent;

        @SerializedName("Accept-Encoding")
        @Expose
        private String acceptEncoding;

        public Headers(@UserAgent String userAgent, @AcceptEncoding String acceptEncoding){
            this.userAgent = userAgent;
            this.acceptEncoding = acceptEncoding;
        }
    }
}
