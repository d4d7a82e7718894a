package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Inbox page request: page number and message count flag, set independently as text.
 */
public class CardSecret extends McpRequest {

    private String pageNo;
    private String showMsgCount;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setShowMsgCount(String showMsgCount) {
        this.showMsgCount = showMsgCount;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getShowMsgCount() {
        return showMsgCount;
    }
}
