/*
 * Holds one link entry's title, desc, linkId and the allowEditSBSPAddress flag as plain Strings
 * with getters and setters.
 */
package app.model;

public class LinkInfo {
    private String title;
    private String desc;
    private String linkId;
    private String allowEditSBSPAddress;

    /**
     * As the only constructor it keeps a no-arg form available even if others are added later, and
     * it leaves every field null.
     */
    public LinkInfo(){

    }


    public String getAllowEditSBSPAddress() {
        return allowEditSBSPAddress;
    }

    public String getDesc() {
        return desc;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getTitle() {
        return title;
    }

    public void setAllowEditSBSPAddress(String allowEditSBSPAddress) {
        this.allowEditSBSPAddress = allowEditSBSPAddress;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
