package app.card.model;

/**
 * Serializable regional address. Keeping serialVersionUID at 1L lets data written before a field
 * change still load.
 */
public class RegionalAddress implements java.io.Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * countryName and countryCode are set independently. Nothing here keeps them consistent with
     * each other.
     */
    private String countryName;
	private String countryCode;
	private String provinceName;
	private String districtName;
	/**
	 * postalCode and regionCode are text, so leading zeros and letters are preserved.
	 */
	private String postalCode;
	private String localityName;
	private String regionCode;
	
	public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
	
	public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
	
	public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
	
	public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
	
	public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
	
	public void setLocalityName(String localityName) {
        this.localityName = localityName;
    }
	
	public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
	
	public String getRegionCode() {
        return regionCode;
    }
	
	public String getProvinceName() {
            return provinceName;
    }
	
	public String getPostalCode() {
            return postalCode;
    }
	
	public String getCountryCode() {
            return countryCode;
    }
	
	public String getCountryName() {
            return countryName;
    }
	
	public String getLocalityName() {
            return localityName;
    }
	
	public String getDistrictName() {
            return districtName;
    }
}
