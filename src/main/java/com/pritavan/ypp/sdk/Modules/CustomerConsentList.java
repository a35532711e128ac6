package com.pritavan.ypp.sdk.Modules;

import com.example.Exposed;
import com.example.JsonName;

public class CustomerConsentList {

    @Exposed
    @JsonName("languageCode")
    public String languageCode;

    @Exposed
    @JsonName("consentTitle")
    public String consentTitle;

    @Exposed
    @JsonName("title")
    public String title;

    @Exposed
    @JsonName("msg")
    public String msg;

    @Exposed
    @JsonName("consentText")
    public String consentText;

    @Exposed
    @JsonName("isCheckboxRequired")
    public String  isCheckboxRequired;

    @Exposed
    @JsonName("ischecked")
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
