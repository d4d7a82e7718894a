package app.card.model;

/**
 * Serializable address. The fixed serialVersionUID lets streams written before a field change
 * still deserialize; changing the number makes those older streams fail to load.
 */
public class PostalAddress implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    private String zipCode;
    private String stateCode;
    private String cityName;
    private String streetLine;
	
	public void setStreetLine(String streetLine) {
        this.streetLine = streetLine;
    }
	
	 public void setCityName(String cityName) {
            this.cityName = cityName;
    }
	 
	 public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
    }
	 
	 public void setStateCode(String stateCode) {
            this.stateCode = stateCode;
    }
	
	public String getStreetLine() {
        return streetLine;
    }
	
	public String getCityName() {
            return cityName;
    }
	
	public String getZipCode() {
            return zipCode;
    }
	
	public String getStateCode() {
            return stateCode;
    }
}
