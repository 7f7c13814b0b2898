// Stand-in for the channel SDK (com.ec.union), which no registry serves.
// No ad network is reached: loadAd makes the ad ready at once, and an interstitial, reward or full
// video closes as soon as it is shown. Every call is logged under the tag "ECAd".
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ec.union.ad.sdk.platform.IECAdListener;

import java.util.Arrays;

public class ECAd {

    private static final String TAG = "ECAd";

    private final IECAdListener listener;
    private final ECAdType type;
    private boolean ready = false;

    public ECAd(Activity activity, IECAdListener listener, ECAdType type) {
        this.listener = listener;
        this.type = type;
        log("new");
    }

    public void loadAd(String id) {
        log("loadAd", id);
        ready = true;
        listener.onAdReady();
    }

    public void showAd(String id) {
        log("showAd", id);
        if (!ready) {
            loadAd(id);
        }
        listener.onAdShow();
        if (type == ECAdType.INTERSTITIAL || type == ECAdType.REWARDVIDEO || type == ECAdType.FULLVIDEO) {
            ready = false;
            if (type == ECAdType.REWARDVIDEO) {
                listener.onAdReward();
            }
            listener.onAdDismissed();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setVisibility(boolean visible) {
        log("setVisibility", visible);
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent", intent);
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onStop() {
        log("onStop");
    }

    public void onStart() {
        log("onStart");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged", newConfig);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState", outState);
    }

    private void log(String call, Object... args) {
        Log.i(TAG, type + " " + call + " " + Arrays.toString(args));
    }
}
