/*
 * Maps one-letter card status codes to a description and a pair of hex colour strings, and builds
 * a rounded status badge background from them. Both static lookups scan the constants in order
 * with an exact, case-sensitive code match. A null or empty code short-circuits to null or to a
 * bare drawable.
 */
package com.i2c.mobile.base.enums;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.i2c.mobile.base.util.BaseMethods;

public enum CardStatusConfigs {
    ActiveCard("B","","#348554", "#33FFFFFF"),
    PreCard("A","","#f79f1a", "#eec768"),
    ClosedCard("F","","#ba5353", "#33FFFFFF"),
    LostCardNotCaptured("G", "", "#ba5353", "#33FFFFFF"),
    InactiveCard("I","","#f79f1a", "#eec768"),
    LostCard("C","","#ba5353", "#33FFFFFF"),
    StolenCard("D","","#ba5353", "#33FFFFFF"),
    RestrictedCard("E","","#f47a1e", "#cd6b22"),
    fraudCard("S","","#ba5353", "#33FFFFFF"),
    ReissueCard("R", "", "#41b46e", "#33FFFFFF"),
    ExpiredCard("X","","#ba5353", "#33FFFFFF");


    private String statusCode;
    private String statusDesc;
    /**
     * Passed to Color.parseColor, so each must be a valid #RRGGBB or #AARRGGBB string.
     */
    private String bgColor;
    private String borderColor;

    CardStatusConfigs(String statusCode, String statusDesc, String bgColor, String borderColor){
        this.statusCode=statusCode;
        this.statusDesc=statusDesc;
        this.bgColor=bgColor;
        this.borderColor=borderColor;
    }


    /**
     * Returns the description of the first constant whose code equals statusCode, or null when the
     * code is null, empty or matches none.
     */
    public static String getStatusDesc(String statusCode){
        String statusDesc=null;
        if(!BaseMethods.isNullOrEmptyString(statusCode)) {
            for (CardStatusConfigs pre : CardStatusConfigs.values()) {
                if (statusCode.equals(pre.getStatusCode())) {
                    statusDesc=pre.statusDesc;
                    break;
                }
            }
        }
        return statusDesc;
    }

    /**
     * Always returns a new drawable. A null or empty code leaves it with no radius and no colour.
     * A code that matches none gets only the 20dp corner radius. A match such as "C" also gets
     * that constant's fill and a 1dp outline.
     */
    public static GradientDrawable getStatusShape(String statusCode){
        GradientDrawable shape = new GradientDrawable();
        if(!BaseMethods.isNullOrEmptyString(statusCode)) {
            shape.setCornerRadius( BaseMethods.dpToPx(20));
            for (CardStatusConfigs pre : CardStatusConfigs.values()) {
                if (statusCode.equals(pre.getStatusCode())) {
                    shape.setColor(Color.parseColor(pre.getBgColor()));
                    shape.setStroke(BaseMethods.dpToPx(1), Color.parseColor(pre.getBorderColor()));
                }
            }
        }
        return shape;
    }


    public String getBgColor() {
        return bgColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
