/*
 * Holds the dashboard menu items together with a ResponseStatus.
 */
package app.banking.model;

import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.List;

public class DashboardData {
    private List<DashboardMenuItem> dashboardMenuItems;
    private ResponseStatus status;

    /**
     * Replaces any existing status with a fresh ResponseStatus, so callers can fill it in without
     * a null check; whatever status was set before is discarded.
     */
    public void createStatus() {
        status = new ResponseStatus();
    }

    public List<DashboardMenuItem> getDashboardMenuItems() {
        return dashboardMenuItems;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setDashboardMenuItems(List<DashboardMenuItem> dashboardMenuItems) {
        this.dashboardMenuItems = dashboardMenuItems;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
