/*
 * Stores the Android Bitmap images and the stakeholder list by reference, so later changes to the
 * same objects show through the getters. The social login fields and the shipping method code each
 * pair a setter and a getter of the same name. packId, cardProgramLink and cardProgramId have
 * setters but no getters in this class, so they can be written here but not read back through it.
 */
package app.card.model;

import android.graphics.Bitmap;

import app.model.StakeholderAddress;
import com.i2c.mcp.models.McpRequest;

import java.util.List;

/**
 * Card enrollment request: shipping method, package, the receive-money option with its social
 * media fields, images and stakeholders. Strings are kept as supplied.
 */
public class CardStatement extends McpRequest {

    private String accessToken;
    private String socialLoginType;
    private String socialType;
    private String shippingMethodCode;
    private String socialId;
    private String appName;

    private String tokenSecret;

    /**
     * The bitmaps are held as live references, not copies, so editing a bitmap after it is set
     * changes what the getter returns.
     */
    private Bitmap governmentIdImage;
    private Bitmap signatureImage;
    /**
     * The list is kept by reference and may be null or empty; nothing here counts or checks its
     * entries.
     */
    private List<StakeholderAddress> stakeholders;


    public String getShippingMethodCode() {
        return shippingMethodCode;
    }

    public Bitmap getSignatureImage() {
        return signatureImage;
    }

    public String getTokenSecret() {
        return tokenSecret;
    }

    public void setStakeholders(List<StakeholderAddress> stakeholders) {
        this.stakeholders = stakeholders;
    }

    public void setSignatureImage(Bitmap signatureImage) {
        this.signatureImage = signatureImage;
    }

    public Bitmap getGovernmentIdImage() {
        return governmentIdImage;
    }

    public String getSocialLoginType() {
        return socialLoginType;
    }

    public List<StakeholderAddress> getStakeholders() {
        return stakeholders;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppName() {
        return appName;
    }

    public String getSocialType() {
        return socialType;
    }

    public String getSocialId() {
        return socialId;
    }

    public void setGovernmentIdImage(Bitmap governmentIdImage) {
        this.governmentIdImage = governmentIdImage;
    }

    public void setReserved1(String reference) {
        // Accepted but not stored.
    }

    public void setReserved2(String format) {
        // Accepted but not stored.
    }

    public void setReserved3(String reference) {
        // Accepted but not stored.
    }

    public void setShippingMethodCode(String shippingMethodCode) {
        this.shippingMethodCode = shippingMethodCode;
    }

    /**
     * setPackId stores this field, and no method in this class returns it.
     */
    private String packId;

    public void setPackId(String packId) {
        this.packId = packId;
    }

    private String cardProgramLink;

    public void setCardProgramLink(String cardProgramLink) {
        this.cardProgramLink = cardProgramLink;
    }

    private String cardProgramId;

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    /**
     * socialType and socialLoginType are separate fields with separate setters, so setting one
     * leaves the other unchanged.
     */
    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Stores tokenSecret alongside accessToken. The two are independent, and neither is checked
     * against the other.
     */
    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public void setSocialLoginType(String socialLoginType) {
        this.socialLoginType = socialLoginType;
    }
}
