// Stand-in for the channel SDK (com.ec.union), which no registry serves.
package com.ec.union.ad.sdk.platform;

public interface IECAdListener {

    void onAdFailed(ECAdError ecAdError);

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdDismissed();

    void onAdReward();
}
