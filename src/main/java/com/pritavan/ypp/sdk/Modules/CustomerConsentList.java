/*
 * Holds one consent entry as Gson maps it from JSON: text fields for language, titles, message and
 * consent text, plus two flags. Every field is public and also has a plain getter and setter, so
 * callers may read it either way.
 */
package com.pritavan.ypp.sdk.Modules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerConsentList {

    @Expose
    @SerializedName("languageCode")
    public String languageCode;

    @Expose
    @SerializedName("consentTitle")
    public String consentTitle;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("msg")
    public String msg;

    @Expose
    @SerializedName("consentText")
    public String consentText;

    /**
     * Kept as a String, not a boolean, so whatever the JSON holds here arrives unparsed and
     * callers must compare the text themselves.
     */
    @Expose
    @SerializedName("isCheckboxRequired")
    public String  isCheckboxRequired;

    /**
     * A primitive, so when the JSON has no ischecked key it stays false rather than null; the key
     * is all lower case, unlike the accessors isIschecked and setIschecked.
     */
    @Expose
    @SerializedName("ischecked")
    public boolean  ischecked;

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getConsentTitle() {
        return consentTitle;
    }

    public void setConsentTitle(String consentTitle) {
        this.consentTitle = consentTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getConsentText() {
        return consentText;
    }

    public void setConsentText(String consentText) {
        this.consentText = consentText;
    }

    public String getIsCheckboxRequired() {
        return isCheckboxRequired;
    }

    public void setIsCheckboxRequired(String isCheckboxRequired) {
        this.isCheckboxRequired = isCheckboxRequired;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
