package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardFlag extends McpRequest {

    /**
     * Package-private, so classes in app.card.model can read or write it without using the
     * accessors.
     */
    String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }

    public String getServiceId() {
        return flag;
    }
}
