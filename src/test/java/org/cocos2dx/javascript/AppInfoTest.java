/*
 * Robolectric tests of the app and device details that AppActivity's static methods report. They
 * cover fixed manifest and resource values, application meta-data lookups with a default, the
 * connected network's name and copying text to the clipboard. @Before drives a fresh AppActivity
 * through create, start and resume. The tests then set their fakes on that activity's package
 * manager and system services.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {

    private AppActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void appAndDeviceInfoComeFromTheManifestAndResources() {
        // Each value is compared with a fixed expectation, so changing the app's name, package,
        // version or channel settings means updating these lines.
        assertEquals("Demo Game", AppActivity.getAppName());
        assertEquals("org.cocos2dx.javascript", AppActivity.getAppPackageName());
        assertEquals("1.0.0", AppActivity.getVersionName());
        assertEquals(100, AppActivity.getVersionCode());
        // With the zh-rCN qualifier, Robolectric runs in the Chinese (China) locale. The language
        // is expected as language and region joined by a hyphen: zh-CN.
        assertEquals("zh-CN", AppActivity.getLanguage());
        assertEquals("demo-host-game", AppActivity.getChannelName());
        assertEquals("demo-host", AppActivity.getHostAppName());
        // The ID is only checked to be non-empty and to be the same on a second call, meaning it
        // stays stable within one run.
        String deviceId = AppActivity.getDeviceID();
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, AppActivity.getDeviceID());
    }

    @Test
    public void metaDataGivesTheValueOrTheDefault() {
        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "store");
        metaData.putString("EMPTY", "");
        // This replaces the meta-data on the package's ApplicationInfo held by the shadow package
        // manager, so lookups through the activity read these entries.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;

        assertEquals("store", AppActivity.getMetaDataFromApplication(activity, "CHANNEL", "default"));
        // A missing key gives the default, and so does a key whose value is empty, as EMPTY shows.
        assertEquals("default", AppActivity.getMetaDataFromApplication(activity, "MISSING", "default"));
        assertEquals("default", AppActivity.getMetaDataFromApplication(activity, "EMPTY", "default"));
        // An empty key, unlike an empty value, is expected to come back as the empty string rather
        // than the default.
        assertEquals("", AppActivity.getMetaDataFromApplication(activity, "", "default"));
    }

    @Test
    public void networkStateNamesTheConnectedNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The three cases follow the rules of NetUtils.getNetworkStateName: no active network
        // gives NONE, and otherwise the result is the network's type name.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertEquals("NONE", AppActivity.getNetworkStateName());

        shadowOf(connectivityManager).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_WIFI, "WIFI"));
        assertEquals("WIFI", AppActivity.getNetworkStateName());

        shadowOf(connectivityManager).setActiveNetworkInfo(connected(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        assertEquals("MOBILE", AppActivity.getNetworkStateName());
    }

    /** A connected network as Android reports it, with its type name. */
    private static NetworkInfo connected(int type, String typeName) {
        // The arguments are detailed state, type, subtype 0, available and state, so isConnected
        // is true for this network.
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, and NetworkInfo.getTypeName reads the private field
        // mTypeName, so that field is set by reflection.
        ReflectionHelpers.setField(networkInfo, "mTypeName", typeName);
        return networkInfo;
    }

    @Test
    public void copyToClipboardPutsTheTextThereAndSaysSo() {
        AppActivity.copyToClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold exactly the copied text, and the latest toast must show
        // the expected confirmation text.
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
