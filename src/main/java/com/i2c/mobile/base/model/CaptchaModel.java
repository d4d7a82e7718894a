/*
 * Groups encCaptchaVerId, a message and the list of CaptchaItems tiles. Each stays null until its
 * setter runs.
 */
package com.i2c.mobile.base.model;

import java.util.List;

public class CaptchaModel {
    private String encCaptchaVerId;
    private String message;
    private List<CaptchaItems> captchaItems;

    public String getEncCaptchaVerId() {
        return encCaptchaVerId;
    }

    public List<CaptchaItems> getCaptchaItems() {
        return captchaItems;
    }

    public void setEncCaptchaVerId(String encCaptchaVerId) {
        this.encCaptchaVerId = encCaptchaVerId;
    }

    /**
     * Keeps the caller's list reference, so adding to or clearing that list afterwards changes
     * what getCaptchaItems returns.
     */
    public void setCaptchaItems(List<CaptchaItems> captchaItems) {
        this.captchaItems = captchaItems;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
