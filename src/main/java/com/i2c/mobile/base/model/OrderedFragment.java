/*
 * Wraps a Fragment together with a title message, an image flag and vcId, so all four can travel
 * as one object.
 */
package com.i2c.mobile.base.model;

import androidx.fragment.app.Fragment;

public class OrderedFragment {
    private Fragment fragment;
    private String titleMsg;
    private boolean isImage;
    private String vcId;

    /**
     * Leaves every field null or false, and callers fill them in through the setters.
     */
    public OrderedFragment() {

    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitleMsg() {
        return titleMsg;
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public String getVcId() {
        return vcId;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }
}
