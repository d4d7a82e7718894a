/*
 * Carries one selectable captcha tile: an id, its image bytes, a position and whether it is
 * selected. Every field starts as null, 0 or false until its setter runs.
 */
package com.i2c.mobile.base.model;

public class CaptchaItems {
    private String captchaId;
    private byte[] captchaItemImage;
    private int position;
    private boolean selected;

    public String getCaptchaId() {
        return captchaId;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public byte[] getCaptchaItemImage() {
        return captchaItemImage;
    }

    /**
     * Stores the given array itself, not a copy, so later changes to that array show through
     * getCaptchaItemImage.
     */
    public void setCaptchaItemImage(byte[] captchaItemImage) {
        this.captchaItemImage = captchaItemImage;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
