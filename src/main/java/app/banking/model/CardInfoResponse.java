/*
 * Pairs a CardProgramInfo2 with three settings kept as raw strings on an McpResponse; no accessor
 * parses or checks them, so callers compare the string values themselves.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class CardInfoResponse extends McpResponse{
    private CardProgramInfo2 cardInfo;
    /**
     * Held as a String, not a boolean, so null, empty and any other text pass through unchanged.
     */
    private String isSameUserLogin;
    private String showEmailIdParam;
    private String showUserCreationScreen;
    
    public CardProgramInfo2 getCardInfo() {
        return cardInfo;
    }
    public String getIsSameUserLogin() {
        return isSameUserLogin;
    }
    public String getShowEmailIdParam() {
        return showEmailIdParam;
    }
    public String getShowUserCreationScreen() {
        return showUserCreationScreen;
    }
    public void setCardInfo(CardProgramInfo2 cardInfo) {
        this.cardInfo = cardInfo;
    }
    public void setIsSameUserLogin(String isSameUserLogin) {
        this.isSameUserLogin = isSameUserLogin;
    }
    public void setShowEmailIdParam(String showEmailIdParam) {
        this.showEmailIdParam = showEmailIdParam;
    }
    public void setShowUserCreationScreen(String showUserCreationScreen) {
        this.showUserCreationScreen = showUserCreationScreen;
    }
    
}
