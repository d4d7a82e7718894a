package com.i2c.mobile.base.model;

import android.graphics.Bitmap;

/**
 * One page of an image slider: background image (resource or bitmap), title, subtitle, and
 * whether the feature it shows is developed yet.
 */
public class ImageSliderItem {

    private int bgImageResId;
    private Bitmap bgImageBitmap;
    private String title;
    private String subTitle;
    private boolean developed;

    public int getBgImageResId() {
        return bgImageResId;
    }

    public Bitmap getBgImageBitmap() {
        return bgImageBitmap;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isDeveloped() {
        return developed;
    }
}
