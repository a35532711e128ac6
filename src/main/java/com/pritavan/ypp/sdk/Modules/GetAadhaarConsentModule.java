package com.pritavan.ypp.sdk.Modules;

import com.example.Exposed;
import com.example.JsonName;

public class GetAadhaarConsentModule {

    @Exposed
    @JsonName("result")
    public Result result;


    @Exposed
    @JsonName("pagination")
    public Object pagination;

    @Exposed
    @JsonName("exception")
    public Object exception;


    public Result getResult(){
        return result;
    }

    public void setResult(Result result){
        this.result = result;
    }


    public Object getPagination(){
        return pagination;
    }

    public void setPagination(Object pagination){
        this.pagination = pagination;
    }

    public Object getException(){
        return exception;
    }

    public void setException(Object exception){
        this.exception = exception;
    }


    public class Result {

        @Exposed
        @JsonName("customerConsentToken")
        public String customerConsentToken;

        @Exposed
        @JsonName("api_status")
        public String api_status;

        @Exposed
        @JsonName("api_status_message")
        public String api_status_message;

        @Exposed
        @JsonName("certificate")
        public String certificate;

        @Exposed
        @JsonName("hashKey")
        public String hashKey;

        @Exposed
        @JsonName("expiryDate")
        public String expiryDate;

        @Exposed
        @JsonName("key")
        public String key;

        @Exposed
        @JsonName("uidiaKey")
        public String uidiaKey;

        @Exposed
        @JsonName("uidiaLocalTime")
        public String uidiaLocalTime;

        @Exposed
        @JsonName("msKey")
        public String msKey;

        @Exposed
        @JsonName("msLocalTime")
        public String msLocalTime;

        @Exposed
        @JsonName("yppRefNum")
        public String yppRefNum;

        @Exposed
        @JsonName("random")
        public String random;

        public String getCustomerConsentToken(){
            return customerConsentToken;
        }

        public void setCustomerConsentToken(String customerConsentToken){
            this.customerConsentToken = customerConsentToken;
        }

        public String getApi_status(){
            return api_status;
        }

        public void setApi_status(String api_status){
            this.api_status = api_status;
        }

        public String getApi_status_message(){
            return api_status_message;
        }

        public void setApi_status_message(String api_status_message){
            this.api_status_message = api_status_message;
        }

        public String getCertificate(){
            return certificate;
        }

        public void setCertificate(String certificate){
            this.certificate = certificate;
        }

        public String getHashKey(){
            return hashKey;
        }

        public void setHashKey(String hashKey){
            this.hashKey = hashKey;
        }

        public String getExpiryDate(){
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate){
            this.expiryDate = expiryDate;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUidiaKey() {
            return uidiaKey;
        }

        public void setUidiaKey(String uidiaKey) {
            this.uidiaKey = uidiaKey;
        }

        public String getUidiaLocalTime() {
            return uidiaLocalTime;
        }

        public void setUidiaLocalTime(String uidiaLocalTime) {
            this.uidiaLocalTime = uidiaLocalTime;
        }

        public String getMsKey() {
            return msKey;
        }

        public void setMsKey(String msKey) {
            this.msKey = msKey;
        }

        public String getMsLocalTime() {
            return msLocalTime;
        }

        public void setMsLocalTime(String msLocalTime) {
            this.msLocalTime = msLocalTime;
        }

        public String getYppRefNum() {
            return yppRefNum;
        }

        public void setYppRefNum(String yppRefNum) {
            this.yppRefNum = yppRefNum;
        }

        public String getRandom() {
            return random;
        }

        public void setRandom(String random) {
            this.random = random;
        }
    }
}
