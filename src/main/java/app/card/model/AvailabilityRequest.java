/*
 * Carries login and credential data on top of McpRequest: user name, password and its
 * confirmation, OTP, PIN, secret question and answer, device, client, session and token values,
 * plus email, user id, mobile phone and a verification code. Each is a String kept as given, with
 * no hashing, masking or comparison. A few fields are reached through setters named for other
 * things: setSocialLoginType fills the field read by getReceiveMoneyOption, setMobileNumber fills
 * mobilePhone and setSessionData fills cardReferenceNo.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AvailabilityRequest extends McpRequest {

    private String otp;
    private String username;
    private String clientId;
    private String signature;
    private String deviceId;
    private String sessionCode;
    private String pin;
    /**
     * secretQuestion holds the value set via setSecretQuestion; the separate secretQuestionCode
     * field is set by its own setter.
     */
    private String secretQuestion;
    private String secretAnswer;
    /**
     * The password is held as plain text and returned unchanged by getPassword.
     */
    private String password;
    private String tokenKey;

    public String getTokenKey() {
        return tokenKey;
    }

    public String getSecretQuestion() {
        return secretQuestion;
    }

    public String getPin() {
        return pin;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setSessionCode(String sessionCode) {
        this.sessionCode = sessionCode;
    }

    public void setSecretAnswer(String secretAnswer) {
        this.secretAnswer = secretAnswer;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public void setSecretQuestion(String secretQuestion) {
        this.secretQuestion = secretQuestion;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getOtp() {
        return otp;
    }

    public String getUsername() {
        return username;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSignature() {
        return signature;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionCode() {
        return sessionCode;
    }

    public String getSecretAnswer() {
        return secretAnswer;
    }

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored apart from password; nothing here compares the two, so a mismatch is not detected in
     * this class.
     */
    private String confirmPassword;

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    /**
     * No method in this class assigns secretQuestionDescription, so its getter returns null as far
     * as this class goes.
     */
    private String secretQuestionDescription;

    public String getSecretQuestionDescription() {
        return secretQuestionDescription;
    }

    private String mobilePhone;

    public String getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Written only by setSocialLoginType, so getReceiveMoneyOption hands back that social login
     * value.
     */
    private String receiveMoneyOption;

    public String getReceiveMoneyOption() {
        return receiveMoneyOption;
    }

    private String verificationCode;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Written only by setSessionData, so getCardReferenceNo returns whatever session data was
     * passed.
     */
    private String cardReferenceNo;

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setSocialLoginType(String socialLoginType) {
        this.receiveMoneyOption = socialLoginType;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobilePhone = mobileNumber;
    }

    /**
     * Has a setter but no getter in this class, so the code can be stored but not read back
     * through these methods.
     */
    private String secretQuestionCode;

    public void setSecretQuestionCode(String secretQuestionCode) {
        this.secretQuestionCode = secretQuestionCode;
    }

    public void setSessionData(String sessionData) {
        this.cardReferenceNo = sessionData;
    }
}
