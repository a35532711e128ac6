package com.pritavan.ypp.sdk.Modules;

import com.example.Exposed;
import com.example.JsonName;

public class GetCustomerConsentModule {

    @Exposed
    @JsonName("result")
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public class Result {

        @Exposed
        @JsonName("customerConsentToken")
        public String customerConsentToken;

        @Exposed
        @JsonName("api_status")
        public String apiStatus;

        @Exposed
        @JsonName("api_status_message")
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
