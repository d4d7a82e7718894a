/*
 * Holds two string flags and derives boolean checks from them: a flag counts as allowed when
 * non-null, and as active when it is also not "N" in any case.
 */
package app.banking.model;

public class SocialSharingSettings {

    private String Movocash_fb;
    private String Movocash_tw;

    public String getMovocash_fb() {
        return Movocash_fb;
    }

    public String getMovocash_tw() {
        return Movocash_tw;
    }

    // Active when the flag is present and not "N".
    public boolean isFacebookActive() {
        return Movocash_fb != null && !"N".equalsIgnoreCase(Movocash_fb);
    }

    /**
     * Only presence matters here, so an "N" value is allowed yet not active; for example "n" gives
     * allowed true and active false.
     */
    public boolean isFacebookAllowed() {
        return Movocash_fb != null;
    }

    public boolean isTwitterActive() {
        return Movocash_tw != null && !"N".equalsIgnoreCase(Movocash_tw);
    }

    public boolean isTwitterAllowed() {
        return Movocash_tw != null;
    }

    public void setMovocash_fb(String movocash_fb) {
        Movocash_fb = movocash_fb;
    }

    public void setMovocash_tw(String movocash_tw) {
        Movocash_tw = movocash_tw;
    }
}
