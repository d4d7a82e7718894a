package com.i2c.mobile.base.bo;

/**
 * One phone number or email address of a contact, with its type label and the send-money option
 * it stands for ("M" mobile, "E" email).
 */
public class PhoneBO {

    private String userContactInfo;
    private String type;
    private String sendMoneyOption;

    public PhoneBO() {
    }

    public PhoneBO(String userContactInfo, String type, String sendMoneyOption) {
        this.userContactInfo = userContactInfo;
        this.type = type;
        this.sendMoneyOption = sendMoneyOption;
    }

    public String getUserContactInfo() {
        return userContactInfo;
    }

    public void setUserContactInfo(String userContactInfo) {
        this.userContactInfo = userContactInfo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSendMoneyOption() {
        return sendMoneyOption;
    }

    public void setSendMoneyOption(String sendMoneyOption) {
        this.sendMoneyOption = sendMoneyOption;
    }
}
