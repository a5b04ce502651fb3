/*
 * A plain mutable holder for the reward a spot pays out, filled by setters; nothing is checked, so
 * unset fields stay 0 or null, and the amount is kept as a string rather than a number.
 */
package com.jalreza.videoreward;

/**
 * The reward that a spot hands out: spot id, network id, currency and amount.
 */
public class AdstirVideoRewardDistResponse {
    private int spId;
    private int nid;
    private String currency;
    private String amount;

    public int getSpId() {
        return this.spId;
    }

    public void setSpId(final int spId) {
        this.spId = spId;
    }

    public int getNid() {
        return this.nid;
    }

    public void setNid(final int nid) {
        this.nid = nid;
    }

    public String getCurrency() {
        return this.currency;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }
}
