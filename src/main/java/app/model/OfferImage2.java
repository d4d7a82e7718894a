/*
 * Holder for one image attached to an offer, implementing the imported offer-image interface. It
 * records location, size, dimensions, resolution, alt text, the linked offer and promotion
 * channels. Every field starts null, and each setter stores its argument unchanged.
 */
package app.model;

import app.core.data.model.OfferImageInfo;

public class OfferImage2 implements OfferImageInfo {

    /**
     * description and imageFileWidth are typed Object, so any kind of value may be stored and
     * callers must check the type before casting. imageFileHeight, by contrast, is a String.
     */
    private Object description;
    private String imageAltTag;
    private String imageFileHeight;
    private String imageFileLoc;
    private String imageFileSize;
    private Object imageFileWidth;
    /**
     * imageId and offerId are boxed Integers, so they are null rather than 0 when unset. Unboxing
     * an unset one throws a NullPointerException.
     */
    private Integer imageId;
    private String imageRes;
    private Integer offerId;
    /**
     * promoChannelIds and promoChannels are each held as a single string. No method here splits
     * them or checks that the two agree.
     */
    private String promoChannelIds;
    private String promoChannels;

    public Object getDescription() {
        return this.description;
    }

    public String getImageAltTag() {
        return this.imageAltTag;
    }

    public String getImageFileHeight() {
        return this.imageFileHeight;
    }

    public String getImageFileLoc() {
        return this.imageFileLoc;
    }

    public String getImageFileSize() {
        return this.imageFileSize;
    }

    public Object getImageFileWidth() {
        return this.imageFileWidth;
    }

    public Integer getImageId() {
        return this.imageId;
    }

    public String getImageRes() {
        return this.imageRes;
    }

    public Integer getOfferId() {
        return this.offerId;
    }

    public String getPromoChannelIds() {
        return this.promoChannelIds;
    }

    public String getPromoChannels() {
        return this.promoChannels;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setImageAltTag(String imageAltTag) {
        this.imageAltTag = imageAltTag;
    }

    public void setImageFileHeight(String imageFileHeight) {
        this.imageFileHeight = imageFileHeight;
    }

    public void setImageFileLoc(String imageFileLoc) {
        this.imageFileLoc = imageFileLoc;
    }

    public void setImageFileSize(String imageFileSize) {
        this.imageFileSize = imageFileSize;
    }

    public void setImageFileWidth(Object imageFileWidth) {
        this.imageFileWidth = imageFileWidth;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public void setPromoChannelIds(String promoChannelIds) {
        this.promoChannelIds = promoChannelIds;
    }

    public void setPromoChannels(String promoChannels) {
        this.promoChannels = promoChannels;
    }
}
