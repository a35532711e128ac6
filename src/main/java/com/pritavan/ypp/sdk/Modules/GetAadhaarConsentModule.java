/*
 * Models a JSON response as Gson reads it: a top-level wrapper with result, pagination and
 * exception, and a nested Result holding the token, status and several string values. Each
 * @SerializedName fixes the JSON key, so Java names can change but the keys cannot without
 * breaking parsing. @Expose only matters if the Gson instance excludes fields lacking it; every
 * field here carries it, so both modes read the same set. Fields are public with plain accessors
 * and no checks, so any key missing from the JSON is simply left null.
 */
package com.pritavan.ypp.sdk.Modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetAadhaarConsentModule {

    @Expose
    @SerializedName("result")
    public Result result;


    /**
     * Typed as Object, so Gson fills it with whatever generic structure the JSON holds (map, list,
     * string, number or null), and callers must check the runtime type before using it.
     */
    @Expose
    @SerializedName("pagination")
    public Object pagination;

    /**
     * Also untyped and read the same way as pagination; nothing here inspects it, so a non-null
     * value does not by itself stop result from being read.
     */
    @Expose
    @SerializedName("exception")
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


    /**
     * A non-static inner class, so instances built outside Gson need an enclosing
     * GetAadhaarConsentModule, as in outer.new Result(). All values are plain strings, including
     * expiryDate and the two local-time fields, so any date parsing or comparison is left to
     * callers.
     */
    public class Result {

        @Expose
        @SerializedName("customerConsentToken")
        public String customerConsentToken;

        /**
         * Field names keep the snake_case of their JSON keys here, unlike
         * GetCustomerConsentModule.Result, which binds the same keys to apiStatus and
         * apiStatusMessage.
         */
        @Expose
        @SerializedName("api_status")
        public String api_status;

        @Expose
        @SerializedName("api_status_message")
        public String api_status_message;

        @Expose
        @SerializedName("certificate")
        public String certificate;

        @Expose
        @SerializedName("hashKey")
        public String hashKey;

        @Expose
        @SerializedName("expiryDate")
        public String expiryDate;

        @Expose
        @SerializedName("key")
        public String key;

        @Expose
        @SerializedName("uidiaKey")
        public String uidiaKey;

        @Expose
        @SerializedName("uidiaLocalTime")
        public String uidiaLocalTime;

        @Expose
        @SerializedName("msKey")
        public String msKey;

        @Expose
        @SerializedName("msLocalTime")
        public String msLocalTime;

        @Expose
        @SerializedName("yppRefNum")
        public String yppRefNum;

        @Expose
        @SerializedName("random")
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
