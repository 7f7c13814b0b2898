/*
 * Hosts the Cocos2d-x game as its Android activity and bridges it to ECUnionSDK for ads, login,
 * payment, analytics and quitting. onCreate stores the instance in the static mInstance, builds
 * seven ECAd objects (banner, interstitial, reward video, full video, two feed ads and an infeed
 * ad), starts login and then fires onInitCompleteCallback. Most lifecycle callbacks are then
 * forwarded to the SDK and to each ad that exists. The static helpers reach the activity only
 * through mInstance, so they depend on onCreate having run, and several post their work to the UI
 * thread with runOnUiThread. Ad visibility flags and show counters live on the instance so that an
 * ad's onAdReady can reapply the last requested visibility, while the video throttle timestamps
 * are static; ad closes and rewards go back out through Utils.nativeCallJs with an empty JSON
 * object.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.blankj.utilcode.util.DeviceUtils;
import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.api.ECAdType;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = AppActivity.class.getSimpleName();

    public static boolean isDebug = false;

    /**
     * Assigned in onCreate; the static helpers reach the ads and the Android context only through
     * this field, and those without a null check require onCreate to have run first.
     */
    public static AppActivity mInstance;

    /**
     * Wall-clock time in milliseconds of the last accepted showRewardVideo call, and of
     * showFullVideoAd on the next line; zero means none yet, which lets the first call through the
     * 3000 ms throttle.
     */
    private static long mRewardVideoTime = 0;
    private static long mFullVideoTime = 0;

    /**
     * Last visibility requested for the banner, stored even while the ad is not ready so that
     * onAdReady can apply it later.
     */
    private boolean mBannerIsShow = false;
    /**
     * Counts visible requests made through showBannerAdForVisibility; a fresh showAd is issued
     * only when this is a multiple of 5.
     */
    private long mBannerShowNum = 0;

    /**
     * Same flag-and-counter pair as the banner, for feedAd; the two pairs below serve feedAd2 and
     * infeedAd in the same way.
     */
    private boolean mFeedIsShow = false;
    private long mFeedShowNum = 0;

    private boolean mFeedIsShow2 = false;
    private long mFeedShowNum2 = 0;

    private boolean mInfeedIsShow = false;
    private long mInfeedShowNum = 0;

    /**
     * Created once in initAd and not reassigned elsewhere; each lifecycle forwarder skips any ad
     * that is still null.
     */
    private ECAd bannerAd;
    private ECAd interstitialAd;
    private ECAd rewardVideoAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd feedAd2;
    private ECAd infeedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initAd, login and Utils.init, because the ad listeners, the
        // visibility setters and login all reach the activity through mInstance.
        mInstance = this;
        ECUnionSDK.onMainActivityCreate(this);

        initAd();
        login();
        Utils.init(mInstance);
        // Sent last, after the ads exist and login has been started (its result arrives later
        // through the listener), so the receiving side can begin calling the ad helpers.
        Utils.nativeCallJs("onInitCompleteCallback", new JSONObject());
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK is notified first, then each ad that initAd has created; the same order is
        // repeated in onPause, onRestart, onStop, onStart, onNewIntent and onConfigurationChanged.
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (feedAd2 != null) {
            feedAd2.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses follow the same order as resumes: base class, SDK, then each non-null ad.
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (feedAd2 != null) {
            feedAd2.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Unlike the other forwarders, the SDK and the ads are torn down before super.onDestroy
        // rather than after it.
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (feedAd2 != null) {
            feedAd2.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key here so the default finish never runs;
            // dispatchKeyEvent sees back key-downs first and answers them with the quit dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed through unfiltered, leaving the SDK to pick out the results
        // it cares about.
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are likewise handed to the SDK after the base class, with no
        // filtering by request code.
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent reaches the SDK and then every existing ad, in the same order as the
        // other forwarders.
        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (feedAd2 != null) {
            feedAd2.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (feedAd2 != null) {
            feedAd2.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop is forwarded after the base class, mirroring onStart below.
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (feedAd2 != null) {
            feedAd2.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes such as rotation are forwarded so the SDK and each ad can adjust
        // their own views.
        ECUnionSDK.onConfigurationChanged(this, newConfig);
        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (feedAd2 != null) {
            feedAd2.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the ads receive the saved-state bundle; the SDK is not called here, and
        // onRestoreInstanceState above forwards nothing.
        super.onSaveInstanceState(outState);
        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (feedAd2 != null) {
            feedAd2.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start is forwarded in the same SDK-then-ads order as resume.
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (feedAd2 != null) {
            feedAd2.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    //---------------------------------------------------------

    static void showBannerAd() {
        // This outer check runs on the calling thread; if the activity or banner is missing, the
        // request is dropped without any message.
        if (mInstance != null && mInstance.bannerAd != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rechecked on the UI thread; if bannerAd is null by then, a toast asking to
                    // load the ad first is shown instead.
                    if (mInstance.bannerAd != null) {
                        showBannerAdForVisibility(true);
                    } else {
                        TToast.show(mInstance, "请先加载广告..");
                    }
                }
            });
        }
    }

    static void hideBannerAd() {
        // Hiding goes through showBannerAdForVisibility(false), which only stores and applies the
        // flag and never advances the show counter.
        if (mInstance != null && mInstance.bannerAd != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showBannerAdForVisibility(false);
                }
            });
        }
    }


    static void showInterstitialAd() {
        // Callers can test isInterstitialAdLoaded first, since showInterstitial itself does not
        // check isReady.
        if (mInstance != null && mInstance.interstitialAd != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showInterstitial();
                }
            });
        }
    }

    static void showRewardVideoAd(String hint) {
        // The posted work runs showRewardVideo, so the 3000 ms throttle and the not-ready reload
        // both apply here.
        if (mInstance != null && mInstance.rewardVideoAd != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRewardVideo();
                }
            });
        }
    }

    static boolean isRewardVideoAdLoaded() {
        // Returns false when the activity or ad is missing, otherwise the ad's isReady; runs on
        // the caller's thread without posting.
        if (mInstance != null && mInstance.rewardVideoAd != null) {
            return mInstance.rewardVideoAd.isReady();
        }
        return false;
    }

    /**
     * Same readiness query as isRewardVideoAdLoaded, for the full-screen video ad.
     */
    static boolean isFullVideoAdLoad() {
        if (mInstance != null && mInstance.fullVideoAd != null) {
            return mInstance.fullVideoAd.isReady();
        }
        return false;
    }

    static boolean isInterstitialAdLoaded() {
        if (mInstance != null && mInstance.interstitialAd != null) {
            return mInstance.interstitialAd.isReady();
        }
        return false;
    }

    public static String getDeviceID() {
        // Delegates to DeviceUtils.getUniqueDeviceId and logs the result at debug level before
        // returning it.
        String deviceId = DeviceUtils.getUniqueDeviceId();
        Log.d(TAG, "deviceId:" + deviceId);
        return deviceId;
    }

    public static String getChannelId() {
        // Answered directly by the SDK on the calling thread.
        return ECUnionSDK.getChannelId();
    }

    public static void reportEvent(String eventName, String value) {
        // No null check on mInstance; the single value is wrapped in a map under the key value and
        // the SDK call is posted to the UI thread.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("value", value);
                ECUnionSDK.onEventObject(mInstance, eventName, map);
            }
        });
    }

    public static String getLanguage() {
        Locale locale;
        // LocaleList exists from API 24 (N); there the first entry of the user's preferred list is
        // used, and older releases fall back to Locale.getDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        // English in the United States yields en-US; a locale without a country yields en- with a
        // trailing dash.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * getAppName, getAppPackageName, getVersionName and getVersionCode are static synchronized, so
     * they share the class lock and run one at a time.
     */
    public static synchronized String getAppName() {
        String appName = "";
        if (mInstance != null) {
            try {
                PackageManager packageManager = mInstance.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(
                        mInstance.getPackageName(), 0);
                // labelRes is zero when the label is a literal string rather than a resource;
                // getString then throws Resources.NotFoundException, which is caught below, and an
                // empty name is returned.
                int labelResId = packageInfo.applicationInfo.labelRes;
                appName = mInstance.getResources().getString(labelResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appName;
    }

    public static synchronized String getAppPackageName() {
        // Returns an empty string when the activity has not been created yet.
        if (mInstance != null) {
            return mInstance.getPackageName();
        }
        return "";
    }

    public static synchronized String getVersionName() {
        // Stays empty when mInstance is null or the package lookup throws.
        String versionname = "";
        if (mInstance != null) {
            try {
                PackageManager packageManager = mInstance.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(mInstance.getPackageName(), 0);
                versionname = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionname;
    }

    /**
     * 返回当前程序版本号
     */
    public static synchronized int getVersionCode() {
        Log.d(TAG, "getVersionCode()");
        // The default of 1 is returned when mInstance is null or the lookup throws.
        int versioncode = 1;
        if (mInstance != null) {
            try {
                PackageManager packageManager = mInstance.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(mInstance.getPackageName(), 0);
                versioncode = packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versioncode;
    }

    public static void copyToClipboard(String text) {
        // No null check on mInstance, so this must run after onCreate; the clipboard write and the
        // copy-succeeded toast both happen on the UI thread.
        mInstance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mInstance.getSystemService(Context.CLIPBOARD_SERVICE);
                // The first argument is only a user-visible label for the clip; the payload is the
                // plain text.
                ClipData clip = ClipData.newPlainText("Copied Text", text);
                clipboard.setPrimaryClip(clip);
                Utils.showToast("复制成功", Toast.LENGTH_SHORT);
            }
        });
    }

    public static String getNetworkStateName() {
        // Passes the activity as context, so mInstance must already be set.
        return NetUtils.getNetworkStateName(mInstance);
    }

    /**
     * Each ad is built only when its field is still null, so calling initAd again keeps the
     * existing ads and their listeners; no ad is loaded here.
     */
    public void initAd() {
        if (bannerAd == null) {
            bannerAd = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "banner onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "banner onAdReady");
                    // Reapplies the last requested banner visibility now that content exists,
                    // covering setBannerShow calls made before the ad was ready.
                    setBannerShow(mBannerIsShow);
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "banner onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "banner onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "banner onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "banner onAdReward");
                }
            }, ECAdType.BANNER);
        }
        if (interstitialAd == null) {
            interstitialAd = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "interstitial onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "interstitial onAdReady");
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "interstitial onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "interstitial onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "interstitial onAdDismissed");
                    // Closing the interstitial is reported through Utils.nativeCallJs; no reload
                    // follows, unlike the two video ads.
                    Utils.nativeCallJs("onInterstitialAdCloseCallback", new JSONObject());
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "interstitial onAdReward");
                }
            }, ECAdType.INTERSTITIAL);
        }
        if (rewardVideoAd == null) {
            rewardVideoAd = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "rewardVideo onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "rewardVideo onAdReady");
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "rewardVideo onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "rewardVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "rewardVideo onAdDismissed");
                    // Reloads the same reward placement that loadRewardVideo and showRewardVideo
                    // use, then reports the close, so the next show can find a ready ad.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.loadAd("1000001103");
                    }
                    Utils.nativeCallJs("onRewardVideoAdCloseCallback", new JSONObject());
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "rewardVideo onAdReward");
                    // The reward notice is separate from the close notice in onAdDismissed, so the
                    // receiving side gets the reward and the close as two events.
                    Utils.nativeCallJs("onRewardVideoAdRewardCallback", new JSONObject());
                }
            }, ECAdType.REWARDVIDEO);
        }
        if (fullVideoAd == null) {
            fullVideoAd = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "fullVideo onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "fullVideo onAdReady");
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "fullVideo onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "fullVideo onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "fullVideo onAdDismissed");
                    // Here the close is reported before the reload, the reverse of the reward
                    // video's order.
                    Utils.nativeCallJs("onFullVideoAdCloseCallback", new JSONObject());

                    if (fullVideoAd != null) {
                        fullVideoAd.loadAd("1000001098");
                    }
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "fullVideo onAdReward");
                }
            }, ECAdType.FULLVIDEO);
        }
        if (feedAd == null) {
            feedAd = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "feed onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed onAdReady");
                    // As with the banner, the stored feed flag is applied once the ad is ready.
                    setFeedShow(mFeedIsShow);
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed onAdReward");
                }
            }, ECAdType.FEED);
        }
        // A second FEED-type ad with its own listener, flag and counter; it is shown on a
        // different placement id than feedAd.
        if (feedAd2 == null) {
            feedAd2 = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "feed2 onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "feed2 onAdReady");
                    setFeedShow2(mFeedIsShow2);
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "feed2 onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "feed2 onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "feed2 onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "feed2 onAdReward");
                }
            }, ECAdType.FEED);
        }
        if (infeedAd == null) {
            infeedAd = new ECAd(AppActivity.this, new IECAdListener() {
                @Override
                public void onAdFailed(ECAdError ecAdError) {
                    Log.i(TAG, "infeed onAdFailed: " + ecAdError.toString());
                }

                @Override
                public void onAdReady() {
                    Log.i(TAG, "infeed onAdReady");
                    // Reapplies mInfeedIsShow on readiness, like the banner and both feed ads.
                    setInfeedShow(mInfeedIsShow);
                }

                @Override
                public void onAdShow() {
                    Log.i(TAG, "infeed onAdShow");
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "infeed onAdClick");
                }

                @Override
                public void onAdDismissed() {
                    Log.i(TAG, "infeed onAdDismissed");
                }

                @Override
                public void onAdReward() {
                    Log.i(TAG, "infeed onAdReward");
                }
            }, ECAdType.INFEED);
        }
    }

    /**
     * Applies visibility first, then asks for a fresh feed ad only every fifth visible request:
     * with the counter at 0 it shows and moves to 1, counts 1 to 4 only toggle visibility, and 5
     * shows again.
     */
    public static void showFeedAdForVisibility(boolean isVisibility) {
        setFeedShow(isVisibility);
        if (isVisibility) {
            if (mInstance.mFeedShowNum % 5 == 0) {
                showFeedAd();
            }
            // Only visible requests advance the counter; hiding leaves it unchanged.
            mInstance.mFeedShowNum += 1;
        }
    }

    public static void showFeedAd() {
        Log.i(TAG, "展示feed广告---->");
        if (mInstance.feedAd != null) {
            mInstance.feedAd.showAd("1000001099");
        }
    }

    public static void setFeedShow(boolean isShow) {
        // Stored before the null check so that the ad's onAdReady can apply it once the ad exists.
        mInstance.mFeedIsShow = isShow;
        if (mInstance.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + isShow);
            mInstance.feedAd.setVisibility(isShow);
        }
    }

    /**
     * Same every-fifth-request rule as showFeedAdForVisibility, with its own counter
     * mFeedShowNum2, so the two feed ads cycle independently.
     */
    public static void showFeedAdForVisibility2(boolean isVisibility) {
        setFeedShow2(isVisibility);
        if (isVisibility) {
            if (mInstance.mFeedShowNum2 % 5 == 0) {
                showFeedAd2();
            }
            mInstance.mFeedShowNum2 += 1;
        }
    }

    public static void showFeedAd2() {
        Log.i(TAG, "展示feed2广告---->");
        if (mInstance.feedAd2 != null) {
            mInstance.feedAd2.showAd("1000001105");
        }
    }

    public static void setFeedShow2(boolean isShow) {
        mInstance.mFeedIsShow2 = isShow;
        if (mInstance.feedAd2 != null) {
            Log.i(TAG, "设置feed2广告Visibility：" + isShow);
            mInstance.feedAd2.setVisibility(isShow);
        }
    }

    public static void loadFullVideo() {
        // Runs on the calling thread and dereferences mInstance without a check; loadFullVideoAd
        // wraps it in a UI-thread post with null checks.
        if (mInstance.fullVideoAd != null) {
            Log.i(TAG, "加载全屏视频广告---->");
            mInstance.fullVideoAd.loadAd("1000001098");
        }
    }

    public static void loadFullVideoAd() {
        if (mInstance != null && mInstance.fullVideoAd != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadFullVideo();
                }
            });
        }
    }

    public static void showFullVideoAd(String hint) {
        long currentTimeMillis = System.currentTimeMillis();
        // Throttles to one attempt per 3000 ms: after a first call at t=10000 ms, a call at 12000
        // gives 2000 and is ignored, while one at 13001 gives 3001 and proceeds.
        boolean isShowFullVideo = 0 == mFullVideoTime || currentTimeMillis - mFullVideoTime > 3000;
        if (isShowFullVideo) {
            // The time is stored before readiness is known, so a not-ready attempt also starts the
            // 3000 ms window and a retry inside it does nothing.
            mFullVideoTime = currentTimeMillis;
            if (mInstance.fullVideoAd != null) {
                if (mInstance.fullVideoAd.isReady()) {
                    Log.i(TAG, "展示全屏视频广告...");
                    mInstance.fullVideoAd.showAd("1000001098");
                } else {
                    Log.i(TAG, "full video ad is not ready");
                    Utils.showToast("正在加载中请稍后再试", Toast.LENGTH_SHORT);
                    // When not ready, the user gets a loading toast and a load is started on the
                    // same placement instead of a show.
                    mInstance.fullVideoAd.loadAd("1000001098");
                }
            }
        }
    }

    public static void loadRewardVideo() {
        // Same calling-thread, no-null-check contract as loadFullVideo; loadRewardVideoAd is the
        // UI-thread wrapper.
        if (mInstance.rewardVideoAd != null) {
            Log.i(TAG, "加载激励视频广告---->");
            mInstance.rewardVideoAd.loadAd("1000001103");
        }
    }

    public static void loadRewardVideoAd() {
        if (mInstance != null && mInstance.rewardVideoAd != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadRewardVideo();
                }
            });
        }
    }

    public static void showRewardVideo() {
        long currentTimeMillis = System.currentTimeMillis();
        // Same 3000 ms throttle as showFullVideoAd but with its own timestamp, so a full video
        // shown just before does not block a reward video.
        boolean isShowRewardVideo = 0 == mRewardVideoTime || currentTimeMillis - mRewardVideoTime > 3000;
        if (isShowRewardVideo) {
            mRewardVideoTime = currentTimeMillis;
            if (mInstance.rewardVideoAd != null) {
                if (mInstance.rewardVideoAd.isReady()) {
                    Log.i(TAG, "展示激励视频广告...");
                    mInstance.rewardVideoAd.showAd("1000001103");
                } else {
                    Log.i(TAG, "reward video ad is not ready");
                    Utils.showToast("正在加载中请稍后再试", Toast.LENGTH_SHORT);
                    mInstance.rewardVideoAd.loadAd("1000001103");
                }
            }
        }
    }

    public static void showInterstitial() {
        // Shows without checking isReady or throttling; readiness is exposed separately through
        // isInterstitialAdLoaded.
        if (mInstance.interstitialAd != null) {
            Log.i(TAG, "展示插屏---->");
            mInstance.interstitialAd.showAd("1000001104");
        }
    }

    public static void showBannerAdForVisibility(boolean isVisibility) {
        // Every fifth visible request issues showAd on the banner placement; the other requests
        // only go through setBannerShow.
        setBannerShow(isVisibility);
        if (isVisibility) {
            if (mInstance.mBannerShowNum % 5 == 0) {
                showBanner();
            }
            mInstance.mBannerShowNum += 1;
        }
    }

    public static void showBanner() {
        if (mInstance.bannerAd != null) {
            Log.i(TAG, "展示banner---->");
            mInstance.bannerAd.showAd("1000001100");
        }
    }

    public static void setBannerShow(boolean isShow) {
        // Stored before the null check, which lets the banner's onAdReady apply the flag later.
        mInstance.mBannerIsShow = isShow;
        if (mInstance.bannerAd != null) {
            Log.i(TAG, "设置banner广告Visibility：" + mInstance.mBannerIsShow);
            mInstance.bannerAd.setVisibility(isShow);
        }
    }

    public static void showInfeedAdForVisibility(boolean isVisibility) {
        setInfeedShow(isVisibility);
        // Same every-fifth-request rule as the banner and feed ads, counted in mInfeedShowNum.
        if (isVisibility) {
            if (mInstance.mInfeedShowNum % 5 == 0) {
                showInfeedAd();
            }
            mInstance.mInfeedShowNum += 1;
        }
    }

    public static void showInfeedAd() {
        if (mInstance.infeedAd != null) {
            Log.i(TAG, "展示贴片广告---->");
            mInstance.infeedAd.showAd("");
        }
    }

    public static void setInfeedShow(boolean isShow) {
        // Stored first so that the infeed ad's onAdReady can reapply it.
        mInstance.mInfeedIsShow = isShow;
        if (mInstance.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + mInstance.mInfeedIsShow);
            mInstance.infeedAd.setVisibility(isShow);
        }
    }

    //- pay start-------------------
    public static void pay() {

        // Builds a PayInfo with a fresh order id from getOrderIdByTime and a fixed pay code, then
        // starts the SDK payment; outcomes are only logged and cancel does nothing.
        PayInfo payInfo = new PayInfo();
        String cpOrderId = getOrderIdByTime();
        payInfo.setCpOrderId(cpOrderId);  //cp方的订单ID
        payInfo.setPayCode("test1");

        ECUnionSDK.pay(mInstance, payInfo, new IECEPayResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG, "pay onSuccess " + result.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //根据时间戳加五位随机数生成订单ID
    public static String getOrderIdByTime() {
        // The pattern yields 17 digits of date and time down to the millisecond; with the
        // five-digit suffix below, each id has 22 characters.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        SecureRandom r = new SecureRandom();
        // nextInt spans the full int range, so the remainder lies in -99999..99999; negatives are
        // flipped below, for example -123456789 % 100000 gives -56789 and then 56789.
        int random = r.nextInt() % 100000;
        if (random < 0) {
            random = -random;
        }
        // %05d zero-pads the suffix, so 42 becomes 00042 and every id keeps the same length.
        return String.format("%s%05d", df.format(new Date()), random);
    }

    public static void checkMissingOrders() {
        // Hands the activity to the SDK's missing-order check; the result or error message is only
        // logged.
        ECUnionSDK.checkMissingOrders(mInstance, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo result) {
                Log.i(TAG, "checkMissingOrders onSuccess " + result.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    //- pay end------------------

    //- login start--------------
    public static void login() {
        // Started from onCreate; on success a non-null UserInfo is logged and its id and name are
        // read, and on failure the message is logged.
        ECUnionSDK.login(mInstance, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo data) {
                Log.i(TAG, "login onSuccess ");
                if (data != null) {
                    Log.i(TAG, data.toString());
                    String userId = null;
                    if (!TextUtils.isEmpty(data.getUserId())) {
                        userId = data.getUserId();
                    }
                    String userName = null;
                    if (!TextUtils.isEmpty(data.getUserId())) {
                        userName = data.getUserName();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    //- login end--------------

    public static void jumpSpecialArea() {
        if (mInstance != null) {
            // Posted to the UI thread and skipped entirely when mInstance is null, the same guard
            // used by showClDialog below.
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ECUnionSDK.jumpSpecialArea(mInstance);
                }
            });
        }
    }

    public static boolean isShowBlock() {
        // Answered straight from the SDK on the calling thread, with no posting.
        return ECUnionSDK.isShowBlock();
    }

    public static void showClDialog() {
        if (mInstance != null) {
            mInstance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ECUnionSDK.showClDialog();
                }
            });
        }
    }

    public static void reportUserGameInfoData() {
        // Sends a map of eight role and progress keys to the SDK, each with a blank value.
        Map<String, String> gameMap = new HashMap<>();
        // 角色Id
        gameMap.put("roleId", "");
        // 角色名称
        gameMap.put("roleName", "");
        // 角色等级
        gameMap.put("roleLevel", "");
        // 服务器Id
        gameMap.put("areaId", "");
        // 服务器名称
        gameMap.put("areaName", "");
        // 主线章节
        gameMap.put("chapter", "");
        // 战力
        gameMap.put("combatValue", "");
        // 积分
        gameMap.put("pointValue", "");

        ECUnionSDK.reportUserGameInfoData(mInstance, gameMap);
    }

    public static void onEvent(String eventId) {
        ECUnionSDK.onEvent(mInstance, eventId);
    }

    public static void onEventObject(String eventId) {
        Map map = new HashMap();
        // Attaches a fixed one-entry map, key ss with value 1, to every event whatever its
        // eventId.
        map.put("ss", "1");
        ECUnionSDK.onEventObject(mInstance, eventId, map);
    }

    public static void onEventValue(String eventId, int value) {
        // Sends an empty attribute map together with the numeric value.
        HashMap map = new HashMap();
        ECUnionSDK.onEventValue(mInstance, eventId, map, value);
    }

    public static void querySubscriptionStatus() {
        // On failure only the message is logged; on success a null list is skipped and each
        // entry's pay code, validity, purchase time and expiry are read in turn.
        ECUnionSDK.querySubscriptionStatus(mInstance, new IECQuerySubsResultListener() {

            @Override
            public void onSuccess(List<EPSubscriptionInfo> data) {
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        EPSubscriptionInfo subInfo = data.get(i);
                        String payCode = subInfo.getPayCode();
                        boolean isSubsValid = subInfo.isSubsValid();
                        long lastPurchaseTime = subInfo.getPurchaseTime();
                        long expiryTime = subInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    public static void querySubscriptionRecords() {
        // Same flow as querySubscriptionStatus but for subscription records, reading the pay code
        // and the two times without the validity flag.
        ECUnionSDK.querySubscriptionRecords(mInstance, new IECQuerySubsResultListener() {

            @Override
            public void onSuccess(List<EPSubscriptionInfo> data) {
                if (data != null) {
                    for (int i = 0; i < data.size(); i++) {
                        EPSubscriptionInfo subInfo = data.get(i);
                        String payCode = subInfo.getPayCode();
                        long lastPurchaseTime = subInfo.getPurchaseTime();
                        long expiryTime = subInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key-downs are intercepted here, before onKeyDown, and answered with the SDK quit
        // dialog; the event is consumed whether the player quits or cancels, and other keys take
        // the default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.i(TAG, "调用退出接口---->");
            ECUnionSDK.quit(this, new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // On confirmation the activity is finished and then the process is killed;
                    // System.exit is the final termination call.
                    AppActivity.this.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 获取application中指定的meta-data
     *
     * @return 没有对应值时返回默认值，异常时返回空
     */
    public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
        // Stays empty, and is returned as is, when context is null, key is empty, or the lookup
        // throws.
        String resultData = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo;
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    // metaData is null when the manifest declares none; the resulting
                    // NullPointerException is caught below and the empty resultData is returned.
                    Object value = applicationInfo.metaData.get(key);
                    // A missing key or an empty String keeps the caller's default; any other value
                    // is converted with String.valueOf, so an integer entry 5 becomes the text 5.
                    if (value != null && !(value instanceof String && ((String) value).isEmpty())) {
                        defaultValue = String.valueOf(value);
                    }
                } else {
                    defaultValue = "";
                }
                resultData = defaultValue;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultData;
    }

    public static String getChannelName() {
        // Fixed literal, independent of the SDK channel id returned by getChannelId.
        return "demo-host-game";
    }

    public static String getHostAppName() {
        // Fixed literal, unlike getAppName, which reads the label from the installed package.
        return "demo-host";
    }

}
