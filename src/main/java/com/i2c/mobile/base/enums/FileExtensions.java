package com.i2c.mobile.base.enums;

/**
 * Supported file types with their lowercase extension strings, without a leading dot.
 */
public enum FileExtensions {

    JPG("jpg"),JPEG("jpeg"),PDF("pdf"),DOC("doc"),PNG("png"),CSV("csv");

    private String fileExtensionType;

    private FileExtensions(String key) {
        this.fileExtensionType = key;
    }

    public String getFileExtensionType() {
        return fileExtensionType;
    }

    /**
     * Overwrites the extension on the shared constant for every caller.
     */
    public void setFileExtensionType(String fileExtensionType) {
        this.fileExtensionType = fileExtensionType;
    }
}
