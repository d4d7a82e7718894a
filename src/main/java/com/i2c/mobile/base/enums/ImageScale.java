package com.i2c.mobile.base.enums;

import android.widget.ImageView;

/**
 * Translates integer scale codes 0 to 3 into ImageView scale types.
 */
public enum ImageScale {
    FITXY(0,ImageView.ScaleType.FIT_XY), CenterInside(1,ImageView.ScaleType.CENTER_INSIDE), CenterCrop(2,ImageView.ScaleType.CENTER_CROP),FITStart(3,ImageView.ScaleType.FIT_START);

    private int key;
    private ImageView.ScaleType value;

    ImageScale(int key,ImageView.ScaleType value){
        this.key=key;
        this.value=value;
    }


    /**
     * Linear search by code. Any unmatched code, such as 7 or -1, falls back to FIT_XY, the same
     * result as code 0.
     */
    public static ImageView.ScaleType getEnum(int key){
        for (ImageScale pre : ImageScale.values()) {
            if(key==pre.getKey())
                return pre.getValue();
        }
        return ImageView.ScaleType.FIT_XY;
    }

    public int getKey() {
        return key;
    }

    public ImageView.ScaleType getValue() {
        return value;
    }
}
