// Stand-in for the channel SDK (com.ec.union), which no registry serves.
package com.ec.union.ecu.spg.model;

public class EPSubscriptionInfo {

    private String payCode;
    private boolean subsValid;
    private long purchaseTime;
    private long expirationDate;

    public String getPayCode() {
        return payCode;
    }

    public boolean isSubsValid() {
        return subsValid;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
