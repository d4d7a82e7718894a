/*
 * Stores one nickname string on an McpRequest. getNickname, getMsgId, getBinaryFileId and
 * getMessageIds all return that same field.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardNickname extends McpRequest {

    private String nickname;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Example: after setNickname("n"), getMsgId returns "n".
     */
    public String getMsgId() {
        return nickname;
    }

    public String getBinaryFileId() {
        return nickname;
    }

    public String getMessageIds() {
        return nickname;
    }
}
