/*
 * Describes one offer image: its file name and location, alt text, size and dimensions, and the
 * merchant, merchant image and offer it belongs to. Every field is a string with a plain getter
 * and setter, and nothing checks or converts them.
 */
package app.model;

public class OfferImage {
	/**
	 * Each field starts as null until its setter runs.
	 */
	private String description;
	private String fileLocation;
	private String fileName;
	private String imageAltTag;
	/**
	 * Height, size and width are text, so arithmetic on them needs parsing first.
	 */
	private String imageFileHeight;
	private String imageFileSize;
	private String imageFileWidth;
	/**
	 * merchantId, merchantImageId and offerId link the image to its merchant and offer records.
	 */
	private String merchantId;
	private String merchantImageId;
	private String offerId;
	/**
	 * promoChnlIds and promoChnls are separate strings; nothing here keeps the two in step.
	 */
	private String promoChnlIds;
	private String promoChnls;
	/**
	 * Resolution is stored apart from the width and height fields and is not derived from them.
	 */
	private String resolution;
	
	public String getDescription() {
		return description;
	}
	public String getFileLocation() {
		return fileLocation;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public String getImageAltTag() {
		return imageAltTag;
	}
	public String getImageFileHeight() {
		return imageFileHeight;
	}
	
	public String getImageFileSize() {
		return imageFileSize;
	}
	public String getImageFileWidth() {
		return imageFileWidth;
	}
	
	public String getMerchantId() {
		return merchantId;
	}
	
	public String getMerchantImageId() {
		return merchantImageId;
	}
	
	public String getOfferId() {
		return offerId;
	}
	public String getPromoChnlIds() {
		return promoChnlIds;
	}
	
	public String getPromoChnls() {
		return promoChnls;
	}
	public String getResolution() {
		return resolution;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setFileLocation(String fileLocation) {
		this.fileLocation = fileLocation;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public void setImageAltTag(String imageAltTag) {
		this.imageAltTag = imageAltTag;
	}
	public void setImageFileHeight(String imageFileHeight) {
		this.imageFileHeight = imageFileHeight;
	}
	
	public void setImageFileSize(String imageFileSize) {
		this.imageFileSize = imageFileSize;
	}
	public void setImageFileWidth(String imageFileWidth) {
		this.imageFileWidth = imageFileWidth;
	}
	
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	
	public void setMerchantImageId(String merchantImageId) {
		this.merchantImageId = merchantImageId;
	}
	
	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	
	public void setPromoChnlIds(String promoChnlIds) {
		this.promoChnlIds = promoChnlIds;
	}
	
	
	public void setPromoChnls(String promoChnls) {
		this.promoChnls = promoChnls;
	}
	public void setResolution(String resolution) {
		this.resolution = resolution;
	}
	
	
}
