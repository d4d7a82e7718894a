/*
 * A key and value pair with an optional FixedRate extra and a show-other-option flag. It is marked
 * Serializable.
 */
package app.model;

import java.io.Serializable;

public class OptionItem implements Serializable {

    /**
     * Both key and value stay null until set.
     */
    private String key, value;
    private FixedRate extras;

    public FixedRate getExtras() {
        return extras;
    }

    /**
     * Reads false unless setShowOtherOption is called, since a boolean field defaults to false.
     */
    private boolean showOtherOption;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isShowOtherOption() {
        return showOtherOption;
    }

    public void setExtras(FixedRate extras) {
        this.extras = extras;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowOtherOption(boolean showOtherOption) {
        this.showOtherOption = showOtherOption;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
