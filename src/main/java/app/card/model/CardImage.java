package app.card.model;

import java.io.Serializable;

/**
 * Image metadata and bytes. This class is Serializable directly rather than through McpRequest.
 */
public class CardImage implements Serializable {

    /**
     * Fixed at 1. Changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String label;
    private String source;

    private String front;
    private String back;


    private String fileName;
    private String mimeType;

    /**
     * The array is stored and returned without copying, so writing into the array from getData
     * changes this object's data.
     */
    private byte[] data;
    private String checksum;
    private String thumbnail;

    public String getChecksum() {
        return checksum;
    }

    public byte[] getData() {
        return data;
    }

    public void setFront(String front) {
        this.front = front;
    }

    public void setBack(String back) {
        this.back = back;
    }


    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getFront() {
        return front;
    }

    public String getBack() {
        return back;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getLabel() {
        return label;
    }

    public String getSource() {
        return source;
    }

    public String getFileName() {
        return fileName;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

}
