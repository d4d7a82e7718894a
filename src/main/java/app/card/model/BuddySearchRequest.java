/*
 * Search filter on top of McpRequest with a start date, an end date, a first name and a last name.
 * The dates are Strings in the caller's format, and nothing checks that startDate precedes endDate
 * or that any filter is set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class BuddySearchRequest extends McpRequest {

    private String startDate;
    private String endDate;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    private String firstName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    private String lastName;

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
