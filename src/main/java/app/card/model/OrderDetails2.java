package app.card.model;

import java.util.List;

/**
 * Plain order holder that does not extend McpRequest. All strings start null and are stored as
 * given.
 */
public class OrderDetails2 {
    private String reference;
    private String channel;
    private String region;
    private String notes;
    private String description;
    private String createdBy;
    private String status;
    private String name;
    /**
     * setTags stores the caller's list and getTags returns that same list, so changes on either
     * side show up in this object. It is null until set.
     */
    private List<String> tags;

    public String getReference() {
        return reference;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getChannel() {
        return channel;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getRegion() {
        return region;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotes() {
        return notes;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    // The given value is not stored.
    public void setPlaceholder(String placeholder) {
    }

    private String unused;

    public void setUnused(String unused) {
        this.unused = unused;
    }

    public String getUnused() {
        return unused;
    }
}
