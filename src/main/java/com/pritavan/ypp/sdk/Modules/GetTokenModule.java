/*
 * Gson model of the reply parsed for TokenService.deRegisterUser: a result object holding
 * api_status and api_status_message, read by those JSON names. Anything the reply omits stays
 * null, including result itself.
 */
package com.pritavan.ypp.sdk.Modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTokenModule {

    @Expose
    @SerializedName("result")
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        @Expose
        @SerializedName("api_status")
        public String api_status;

        @Expose
        @SerializedName("api_status_message")
        public String api_status_message;

        public String getApi_status() {
            return api_status;
        }

        public String getApi_status_message() {
            return api_status_message;
        }
    }
}
