package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Start and end dates are text set independently. Nothing here parses or compares them.
 */
public class DateRangeRecord extends McpRequest {

    private String startDate;
    private String endDate;

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCardDesignId(String cardDesignId) {
        this.endDate = cardDesignId;
    }

    public void setCardProgramId(String cardProgramId) {
        this.startDate = cardProgramId;
    }
}
