package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Fuel purchase details held as text. fuelQuantity and odometerReading are not parsed, so a value
 * like "12.500" keeps its form and no range or unit check applies.
 */
public class FuelTransactionLine extends McpRequest {

	private String fuelType;
        private String fuelQuantity;
        private String pumpNumber;
        private String vehicleId;
        private String odometerReading;

	public void setPumpNumber(String pumpNumber) {
        this.pumpNumber = pumpNumber;
    }
	
	public void setFuelQuantity(String fuelQuantity) {
        this.fuelQuantity = fuelQuantity;
    }
	
	public void setOdometerReading(String odometerReading) {
        this.odometerReading = odometerReading;
    }
	
	public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }
	
	public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }
	
	public String getPumpNumber() {
            return pumpNumber;
    }
	
	public String getFuelQuantity() {
            return fuelQuantity;
    }
	
	public String getOdometerReading() {
        return odometerReading;
    }
	
	public String getFuelType() {
        return fuelType;
    }
	
	public String getVehicleId() {
            return vehicleId;
    }
}
