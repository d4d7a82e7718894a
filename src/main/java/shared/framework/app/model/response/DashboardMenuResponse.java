package shared.framework.app.model.response;

import app.banking.model.DashboardData;

/**
 * The same record as DashboardData, under the name this code uses for it.
 */
public class DashboardMenuResponse extends DashboardData {
}
