package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Customer lookup request for send money: the send option, and an email or mobile number or
 * else a social media app, site and user id. All text, stored as given.
 */
public class ProductLine extends McpRequest {

	private String contact;
        private String sendMoneyOption;
        private String socialMediaSiteName;
        private String socialMediaAppName;
        private String socialMediaUserId;

	public void setContact(String contact) {
        this.contact = contact;
    }
	
	public void setSocialMediaAppName(String socialMediaAppName) {
        this.socialMediaAppName = socialMediaAppName;
    }
	
	public void setSocialMediaSiteName(String socialMediaSiteName) {
        this.socialMediaSiteName = socialMediaSiteName;
    }
	
	public void setSendMoneyOption(String sendMoneyOption) {
        this.sendMoneyOption = sendMoneyOption;
    }
	
	public void setSocialMediaUserId(String socialMediaUserId) {
        this.socialMediaUserId = socialMediaUserId;
    }
	
	public String getContact() {
        return contact;
    }
	
	public String getSocialMediaAppName() {
        return socialMediaAppName;
    }
	
	public String getSocialMediaSiteName() {
        return socialMediaSiteName;
    }
	
	public String getSendMoneyOption() {
            return sendMoneyOption;
    }
	
	public String getSocialMediaUserId() {
            return socialMediaUserId;
    }
}
