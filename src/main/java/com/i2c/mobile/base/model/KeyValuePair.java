/*
 * Pairs a key with a display value, plus optional extras such as id, description, image name, help
 * text and any custom object. Equality, hashing and the text form all rest on value alone.
 */
package com.i2c.mobile.base.model;

public class KeyValuePair {
    private String key;
    private String value;
    private boolean isSelected;
    private boolean showOtherOption;

    private String id;
    private String description;
    private String img;
    private boolean imgVisibility;
    private String helptext;
    /**
     * Held as a plain Object reference, and equals and hashCode ignore it.
     */
    private Object customData;

    /**
     * Sets only key and value. Every other field keeps null or false until its setter runs.
     */
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValuePair() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowOtherOption() {
        return showOtherOption;
    }

    public void setShowOtherOption(boolean showOtherOption) {
        this.showOtherOption = showOtherOption;
    }

    /**
     * Returns value, which may be null, so any code that prints the pair shows the value, not the
     * key.
     */
    public String toString() {
        return this.value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isImgVisibility() {
        return imgVisibility;
    }

    public void setImgVisibility(boolean imgVisibility) {
        this.imgVisibility = imgVisibility;
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }

    /**
     * Hashes value only, with 0 for null, to stay in step with equals. For example, pairs
     * ("a","X") and ("b","X") get the same hash and compare equal, so a HashSet keeps only one of
     * them.
     */
    @Override
    public int hashCode() {
        return value == null ? 0 : value.hashCode();
    }

    public void setHelptext(String helptext) {
        this.helptext = helptext;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyValuePair)) return false;
        KeyValuePair old = (KeyValuePair) obj;
        // Compares value by content, and two null values give true. Key and all other fields
        // are ignored.
        if (this.value == null ? old.value == null : this.value.equals(old.value)) return true;
        return false;
    }

    public String getHelptext() {
        return helptext;
    }
}
