/*
 * Carries four cashback values, the earned and redeemed values plus the last earned and last
 * redeemed ones, as raw text with getters and setters and no parsing or checks.
 */
package app.model;

public class Cashback {

    private static final long serialVersionUID = 1L;

    /**
     * Stored exactly as received, so any arithmetic or formatting needs the caller to parse the
     * text first; a value that is never set stays null.
     */
    private String earnedCashback;

    private String lastCashbackEarned;

    private String lastCashbackRedeemed;

    private String redeemedCashback;

    public String getEarnedCashback() {
        return this.earnedCashback;
    }

    public String getLastCashbackEarned() {
        return this.lastCashbackEarned;
    }

    public String getLastCashbackRedeemed() {
        return this.lastCashbackRedeemed;
    }

    public String getRedeemedCashback() {
        return this.redeemedCashback;
    }

    public void setEarnedCashback(final String earnedCashback) {
        this.earnedCashback = earnedCashback;
    }

    public void setLastCashbackEarned(final String lastCashbackEarned) {
        this.lastCashbackEarned = lastCashbackEarned;
    }

    public void setLastCashbackRedeemed(final String lastCashbackRedeemed) {
        this.lastCashbackRedeemed = lastCashbackRedeemed;
    }

    public void setRedeemedCashback(final String redeemedCashback) {
        this.redeemedCashback = redeemedCashback;
    }

}
