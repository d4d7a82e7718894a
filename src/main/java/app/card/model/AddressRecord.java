/*
 * Plain holder for two address lines, a country and a region, each stored by its setter and read
 * back as given, with no format check.
 */
package app.card.model;

public class AddressRecord {
    private String line1;
    private String line2;
    private String country;
    private String region;

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    /**
     * deviceName, deviceToken, deviceImei and action are not assigned anywhere in this class, so
     * their getters return null on a new instance.
     */
    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    private String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    private String deviceImei;

    public String getDeviceImei() {
        return deviceImei;
    }

    private String action;

    public String getAction() {
        return action;
    }
}
