/*
 * Robolectric tests that AppActivity passes lifecycle events, the back key, ad requests, billing,
 * login, subscription queries, channel features and analytics on to ECUnionSDK and ECAd. The
 * checks read what those classes and the JavaScript bridge log, through Logs. @Before launches a
 * fresh activity and then clears ShadowLog, so each test sees only the calls it causes itself.
 * Throttle times live in AppActivity's static fields mRewardVideoTime and mFullVideoTime. Tests
 * set these by reflection so that a show is let through or blocked regardless of earlier tests.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

    /**
     * This is the order in which each lifecycle call is expected to reach the ads. FEED appears
     * twice because two of the seven ads built at launch have that type, and both get every call.
     */
    private static final List<String> AD_TYPES =
            Arrays.asList("BANNER", "INTERSTITIAL", "REWARDVIDEO", "FULLVIDEO", "FEED", "FEED", "INFEED");

    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        ShadowLog.clear();
    }

    @Test
    public void lifecycleReachesTheSdkAndEachAdInOrder() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // restart() is expected to bring both onRestart and onStart, which is why the lists below
        // contain onStart with no start() call here.
        controller.pause().stop().restart().resume().newIntent(new Intent("next"));
        controller.configurationChange(landscape);
        controller.saveInstanceState(new Bundle());
        // These two are called directly. The lists below expect the SDK to get both and the ads to
        // get neither, while saveInstanceState reaches only the ads.
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[]{"permission"}, new int[]{0});
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onActivityResult", "onRequestPermissionsResult",
                "onPause", "onStop", "onDestroy"), Logs.calls("ECUnionSDK"));
        // ECUnionSDK logs with Arrays.deepToString, so the String and int arrays show their
        // contents, [permission] and [0].
        assertTrue(Logs.messages("ECUnionSDK").contains(
                "onRequestPermissionsResult [" + activity + ", 3, [permission], [0]]"));
        // The expected list is built call by call, each call reaching all seven ads in AD_TYPES
        // order. The first seven entries run from BANNER onPause to INFEED onPause, and 11 calls
        // times 7 ads give 77 entries.
        List<String> adCalls = new ArrayList<>();
        for (String call : Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onConfigurationChanged", "onSaveInstanceState", "onPause", "onStop", "onDestroy")) {
            for (String type : AD_TYPES) {
                adCalls.add(type + " " + call);
            }
        }
        assertEquals(adCalls, Logs.calls("ECAd"));
    }

    @Test
    public void backOpensTheQuitDialogAndCancelKeepsTheActivity() {
        // A back press is expected to be consumed and to open the quit dialog that ECUnionSDK.quit
        // builds.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // Dialog buttons hand their click and the dismiss to the dialog's Handler, so the main
        // looper is idled before checking that the dialog closed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void bannerShowsOnEveryFifthRequestAndKeepsItsVisibility() {
        // With the flag false, the banner is still shown but kept hidden. setVisibility [false]
        // comes before and after showAd and loadAd, the pair ECAd.showAd logs when its ad is not
        // yet ready.
        AppActivity.setBannerShow(false);
        AppActivity.showBanner();
        assertEquals(Arrays.asList("BANNER setVisibility [false]", "BANNER showAd [1000001100]",
                "BANNER loadAd [1000001100]", "BANNER setVisibility [false]"), Logs.messages("ECAd"));

        // Eleven requests are expected to give three shows, as if the first, sixth and eleventh
        // requests showed. Together with the show from showBanner, that makes four showAd logs.
        // Every request still makes the banner visible.
        for (int i = 0; i < 11; i++) {
            AppActivity.showBannerAd();
        }
        AppActivity.hideBannerAd();

        assertEquals(1 + 3, Logs.count("ECAd", "BANNER showAd"));
        assertEquals(11, Logs.count("ECAd", "BANNER setVisibility [true]"));
        List<String> messages = Logs.messages("ECAd");
        assertEquals("BANNER setVisibility [false]", messages.get(messages.size() - 1));
    }

    @Test
    public void interstitialCloseTellsJavaScript() {
        // No interstitial is loaded after launch. ECAd.showAd loads it on the spot and dismisses
        // it at once, so JavaScript gets only the close callback.
        assertFalse(AppActivity.isInterstitialAdLoaded());
        AppActivity.showInterstitialAd();
        assertEquals(Arrays.asList("onInterstitialAdCloseCallback({})"), Logs.messages("Cocos2dxJavascriptJavaBridge"));
    }

    @Test
    public void rewardVideoLoadsWhenNotReadyRewardsAndIsThrottled() {
        ReflectionHelpers.setStaticField(AppActivity.class, "mRewardVideoTime", 0L);
        // With nothing loaded, the first attempt must show the loading toast and start a load.
        // ECAd completes the load at once, so the ad reads as loaded afterwards.
        assertFalse(AppActivity.isRewardVideoAdLoaded());
        AppActivity.showRewardVideoAd("");
        assertEquals("正在加载中请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(AppActivity.isRewardVideoAdLoaded());

        // Called right after, with the ad ready, this attempt is expected to be throttled. Zeroing
        // mRewardVideoTime again below is what lets the next attempt through.
        AppActivity.showRewardVideoAd("");
        assertEquals(0, Logs.count("ECAd", "REWARDVIDEO showAd"));

        ReflectionHelpers.setStaticField(AppActivity.class, "mRewardVideoTime", 0L);
        AppActivity.showRewardVideoAd("");
        // The reward callback comes before the close callback because ECAd.showAd fires onAdReward
        // before onAdDismissed.
        assertEquals(Arrays.asList("onRewardVideoAdRewardCallback({})", "onRewardVideoAdCloseCallback({})"),
                Logs.messages("Cocos2dxJavascriptJavaBridge"));
        // The ad was ready, so showAd loaded nothing. The second loadAd is therefore the reload
        // after closing.
        assertEquals(2, Logs.count("ECAd", "REWARDVIDEO loadAd"));
        assertTrue(AppActivity.isRewardVideoAdLoaded());
    }

    @Test
    public void fullVideoHasItsOwnThrottleAndReloadsOnClose() {
        // Setting mRewardVideoTime to now would block a reward video. The full video shows below
        // therefore prove that the full video is timed only by mFullVideoTime.
        ReflectionHelpers.setStaticField(AppActivity.class, "mRewardVideoTime", System.currentTimeMillis());
        ReflectionHelpers.setStaticField(AppActivity.class, "mFullVideoTime", 0L);
        AppActivity.loadFullVideoAd();
        assertTrue(AppActivity.isFullVideoAdLoad());

        // Two back-to-back attempts give one show and one close callback, because the second
        // attempt is throttled.
        AppActivity.showFullVideoAd("");
        AppActivity.showFullVideoAd("");

        assertEquals(1, Logs.count("ECAd", "FULLVIDEO showAd"));
        assertEquals(Arrays.asList("onFullVideoAdCloseCallback({})"), Logs.messages("Cocos2dxJavascriptJavaBridge"));
        // Showing clears ECAd's ready flag, so being loaded again means a reload followed the
        // close.
        assertTrue(AppActivity.isFullVideoAdLoad());
    }

    @Test
    public void feedAdsKeepTheirOwnCountersAndVisibility() {
        AppActivity.setInfeedShow(false);
        AppActivity.showInfeedAd();
        List<String> messages = Logs.messages("ECAd");
        assertEquals("INFEED setVisibility [false]", messages.get(messages.size() - 1));

        // Six requests for the first feed ad are expected to give two shows, as if the first and
        // sixth showed. The second feed ad shows on its first request, so each ad keeps its own
        // counter.
        for (int i = 0; i < 6; i++) {
            AppActivity.showFeedAdForVisibility(true);
        }
        AppActivity.showFeedAdForVisibility2(true);
        AppActivity.showInfeedAdForVisibility(true);
        AppActivity.setFeedShow2(false);

        // The IDs tell apart the two ads that both log as FEED.
        assertEquals(2, Logs.count("ECAd", "FEED showAd [1000001099]"));
        assertEquals(1, Logs.count("ECAd", "FEED showAd [1000001105]"));
        // One INFEED show comes from showInfeedAd above, and one comes from
        // showInfeedAdForVisibility.
        assertEquals(2, Logs.count("ECAd", "INFEED showAd"));
        messages = Logs.messages("ECAd");
        assertEquals("FEED setVisibility [false]", messages.get(messages.size() - 1));
    }

    @Test
    public void payIsAnsweredUnpaidWithAFreshOrderId() {
        // ECUnionSDK answers both payments and the missing-orders check with a failure, which
        // AppActivity is expected to log under its own tag.
        AppActivity.pay();
        AppActivity.pay();
        AppActivity.checkMissingOrders();

        List<String> orderIds = new ArrayList<>();
        // The messages are joined with newlines, which . does not match, so each match stays
        // inside one pay message and captures its cpOrderId for pay code test1.
        Matcher matcher = Pattern.compile("pay \\[.*PayInfo\\{cpOrderId=(\\d+), payCode=test1}]")
                .matcher(String.join("\n", Logs.messages("ECUnionSDK")));
        while (matcher.find()) {
            orderIds.add(matcher.group(1));
        }
        assertEquals(2, orderIds.size());
        // Each order ID is expected to be 22 digits long and different between the two payments.
        assertEquals(22, orderIds.get(0).length());
        assertNotEquals(orderIds.get(0), orderIds.get(1));
        assertEquals(2, Logs.count("AppActivity", "pay onFailure errMsg=unpaid"));
        assertEquals(1, Logs.count("AppActivity", "checkMissingOrders onFailure"));
    }

    @Test
    public void loginAtLaunchLogsTheAnswer() {
        // This second launch happens after @Before cleared the log. The AppActivity tag therefore
        // holds only this launch's answer: login onSuccess, then the guest UserInfo from
        // ECUnionSDK.login.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(Arrays.asList("login onSuccess ", "UserInfo{userId=guest, userName=Guest}"),
                Logs.messages("AppActivity"));
    }

    @Test
    public void subscriptionQueriesReachTheSdk() {
        AppActivity.querySubscriptionStatus();
        AppActivity.querySubscriptionRecords();
        assertEquals(Arrays.asList("querySubscriptionStatus [" + activity + "]",
                "querySubscriptionRecords [" + activity + "]"), Logs.messages("ECUnionSDK"));
    }

    @Test
    public void channelFeaturesReachTheSdk() {
        // The test expects exactly the channel ID and block flag that ECUnionSDK returns, followed
        // by the four calls in the order they are made.
        assertEquals("stand-in", AppActivity.getChannelId());
        assertFalse(AppActivity.isShowBlock());
        AppActivity.jumpSpecialArea();
        AppActivity.showClDialog();
        assertEquals(Arrays.asList("getChannelId", "isShowBlock", "jumpSpecialArea", "showClDialog"),
                Logs.calls("ECUnionSDK"));
    }

    @Test
    public void analyticsReachTheSdkWithTheirArguments() {
        // reportEvent is expected to go out as onEventObject with the value under the key value,
        // so stage with 3 gives {value=3}.
        AppActivity.onEvent("start");
        AppActivity.onEventObject("level");
        AppActivity.onEventValue("coins", 5);
        AppActivity.reportUserGameInfoData();
        AppActivity.reportEvent("stage", "3");

        List<String> messages = Logs.messages("ECUnionSDK");
        assertEquals("onEvent [" + activity + ", start]", messages.get(0));
        assertEquals("onEventObject [" + activity + ", level, {ss=1}]", messages.get(1));
        assertEquals("onEventValue [" + activity + ", coins, {}, 5]", messages.get(2));
        // Only the start of the game-info map and its empty roleId are checked, so the map's entry
        // order does not matter.
        assertTrue(messages.get(3).startsWith("reportUserGameInfoData [" + activity + ", {"));
        assertTrue(messages.get(3).contains("roleId=,"));
        assertEquals("onEventObject [" + activity + ", stage, {value=3}]", messages.get(4));
    }
}
