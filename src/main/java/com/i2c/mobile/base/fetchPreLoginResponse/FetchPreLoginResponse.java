/*
 * Plain serializable holder for the values of a pre-login response. Each private field has one
 * getter and one setter that read or write it directly, with no parsing, validation or defaults
 * beyond Java's own: null for the strings and the branding object, zero for the two ints. Most
 * values that look numeric, such as the timeout, the length limits and the page size, are kept as
 * text, so each caller must parse them and handle null or non-numeric content itself.
 */
package com.i2c.mobile.base.fetchPreLoginResponse;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class's shape, so adding, removing
 * or retyping a field breaks reading instances serialized before the change.
 */
public class FetchPreLoginResponse implements Serializable {

    /**
     * Serializing an instance with this field set requires MblBrandingVO to be Serializable too,
     * or Java throws NotSerializableException.
     */
    private MblBrandingVO mblBrandingVO;
    /**
     * Only this field and dispAttchmntsize are ints, so an unset value reads as 0 rather than
     * null, and that cannot be told apart from an explicit zero.
     */
    private int dispAttchmntCount;
    private String dispAttchmntTypes;
    private int dispAttchmntsize;
    private String appReqTimeout;
    /**
     * Stored as raw pattern text; nothing here compiles or checks it, so an invalid pattern only
     * fails where a caller compiles it.
     */
    private String emailRegex;
    private String newPasswordAlwdChars;
    private String hideCardPicker4Profile;
    private String sra;
    private String chUserIdLength;
    private String chUserPwdLength;
    private String timeStamp;
    private String schTransPageSize;
    private String dlodAppCfg;
    private String fetchFeeSummary;
    private String loginOption;
    private String shwCaptaOnCrdInpt;

    public String getAppReqTimeout() {
        return appReqTimeout;
    }

    public String getChUserIdLength() {
        return chUserIdLength;
    }

    public String getChUserPwdLength() {
        return chUserPwdLength;
    }

    public int getDispAttchmntCount() {
        return dispAttchmntCount;
    }

    public String getDispAttchmntTypes() {
        return dispAttchmntTypes;
    }

    public int getDispAttchmntsize() {
        return dispAttchmntsize;
    }

    public String getDlodAppCfg() {
        return dlodAppCfg;
    }

    public String getEmailRegex() {
        return emailRegex;
    }

    public String getFetchFeeSummary() {
        return fetchFeeSummary;
    }

    public String getHideCardPicker4Profile() {
        return hideCardPicker4Profile;
    }

    public String getLoginOption() {
        return loginOption;
    }

    public MblBrandingVO getMblBrandingVO() {
        return mblBrandingVO;
    }

    public String getNewPasswordAlwdChars() {
        return newPasswordAlwdChars;
    }

    public String getSchTransPageSize() {
        return schTransPageSize;
    }

    public String getShwCaptaOnCrdInpt() {
        return shwCaptaOnCrdInpt;
    }

    public String getSra() {
        return sra;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppReqTimeout(String appReqTimeout) {
        this.appReqTimeout = appReqTimeout;
    }

    public void setChUserIdLength(String chUserIdLength) {
        this.chUserIdLength = chUserIdLength;
    }

    public void setChUserPwdLength(String chUserPwdLength) {
        this.chUserPwdLength = chUserPwdLength;
    }

    public void setDispAttchmntCount(int dispAttchmntCount) {
        this.dispAttchmntCount = dispAttchmntCount;
    }

    public void setDispAttchmntTypes(String dispAttchmntTypes) {
        this.dispAttchmntTypes = dispAttchmntTypes;
    }

    public void setDispAttchmntsize(int dispAttchmntsize) {
        this.dispAttchmntsize = dispAttchmntsize;
    }

    public void setDlodAppCfg(String dlodAppCfg) {
        this.dlodAppCfg = dlodAppCfg;
    }

    public void setEmailRegex(String emailRegex) {
        this.emailRegex = emailRegex;
    }

    public void setFetchFeeSummary(String fetchFeeSummary) {
        this.fetchFeeSummary = fetchFeeSummary;
    }

    public void setHideCardPicker4Profile(String hideCardPicker4Profile) {
        this.hideCardPicker4Profile = hideCardPicker4Profile;
    }

    public void setLoginOption(String loginOption) {
        this.loginOption = loginOption;
    }

    public void setMblBrandingVO(MblBrandingVO mblBrandingVO) {
        this.mblBrandingVO = mblBrandingVO;
    }

    public void setNewPasswordAlwdChars(String newPasswordAlwdChars) {
        this.newPasswordAlwdChars = newPasswordAlwdChars;
    }

    public void setSchTransPageSize(String schTransPageSize) {
        this.schTransPageSize = schTransPageSize;
    }

    public void setShwCaptaOnCrdInpt(String shwCaptaOnCrdInpt) {
        this.shwCaptaOnCrdInpt = shwCaptaOnCrdInpt;
    }

    public void setSra(String sra) {
        this.sra = sra;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
