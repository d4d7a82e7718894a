/*
 * Plain holder for one card replacement choice: an int id plus a title and a description.
 * replacementId is 0 until set, and the two strings are null.
 */
package app.model;

public class CardReplacement {

    private String desc;
    private int replacementId;
    private String title;

    public String getDesc() {
        return this.desc;
    }

    public int getReplacementId() {
        return this.replacementId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setReplacementId(int replacementId) {
        this.replacementId = replacementId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
