/*
 * Holds one fixed rate as an unparsed string, null until set.
 */
package app.model;

public class FixedRate {
    private String fixRate;
    
    public String getFixRate() {
        return fixRate;
    }

    public void setFixRate(String fixRate) {
        this.fixRate = fixRate;
    }
    
}
