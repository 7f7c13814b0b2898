// Stand-in for the channel SDK (com.ec.union), which no registry serves. Every call is logged under
// the tag "ECUnionSDK". Sign-in answers with a guest; billing answers unpaid, with nothing to restore
// and no subscriptions; quit asks the player in a dialog.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class ECUnionSDK {

    private static final String TAG = "ECUnionSDK";

    private static final String CHANNEL_ID = "stand-in";

    public static void onMainActivityCreate(Activity activity) {
        log("onMainActivityCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onStop(Activity activity) {
        log("onStop", activity);
    }

    public static void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        log("onConfigurationChanged", activity, newConfig);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult", activity, requestCode, permissions, grantResults);
    }

    public static String getChannelId() {
        log("getChannelId");
        return CHANNEL_ID;
    }

    public static boolean isShowBlock() {
        log("isShowBlock");
        return false;
    }

    public static void jumpSpecialArea(Activity activity) {
        log("jumpSpecialArea", activity);
    }

    public static void showClDialog() {
        log("showClDialog");
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        log("login", activity);
        listener.onSuccess(new UserInfo("guest", "Guest"));
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        log("pay", activity, payInfo);
        listener.onFailure("unpaid: the stand-in has no billing");
    }

    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        log("checkMissingOrders", activity);
        listener.onFailure("no missing orders");
    }

    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        log("querySubscriptionStatus", activity);
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        log("querySubscriptionRecords", activity);
        listener.onSuccess(new ArrayList<EPSubscriptionInfo>());
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> gameMap) {
        log("reportUserGameInfoData", activity, gameMap);
    }

    public static void onEvent(Activity activity, String eventId) {
        log("onEvent", activity, eventId);
    }

    public static void onEventObject(Activity activity, String eventId, Map<String, String> map) {
        log("onEventObject", activity, eventId, map);
    }

    public static void onEventValue(Activity activity, String eventId, Map<String, String> map, int value) {
        log("onEventValue", activity, eventId, map, value);
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        log("quit", activity);
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onQuit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private static void log(String name, Object... args) {
        Log.i(TAG, name + " " + Arrays.deepToString(args));
    }
}
