/*
 * Models a smaller JSON response whose only key is result, holding a consent token with a status
 * code and message, all strings that Gson leaves null when a key is missing.
 */
package com.pritavan.ypp.sdk.Modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCustomerConsentModule {

    @Expose
    @SerializedName("result")
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        @Expose
        @SerializedName("customerConsentToken")
        public String customerConsentToken;

        @Expose
        @SerializedName("api_status")
        public String apiStatus;

        @Expose
        @SerializedName("api_status_message")
        public String apiStatusMessage;

        public String getCustomerConsentToken() {
            return customerConsentToken;
        }

        public void setCustomerConsentToken(String customerConsentToken) {
            this.customerConsentToken = customerConsentToken;
        }

        public String getApiStatus() {
            return apiStatus;
        }

        public void setApiStatus(String apiStatus) {
            this.apiStatus = apiStatus;
        }

        public String getApiStatusMessage() {
            return apiStatusMessage;
        }

        public void setApiStatusMessage(String apiStatusMessage) {
            this.apiStatusMessage = apiStatusMessage;
        }

    }

}
