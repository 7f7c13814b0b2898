/*
 * Keeps the activity handed to init and uses it to reach the engine's threads. Scripts for
 * JavaScript run through runOnGLThread, and toasts run through runOnUiThread.
 */
package org.cocos2dx.javascript;

import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Utils {

    /**
     * This is null until init runs, so calling nativeCallJs or showToast before then throws
     * NullPointerException.
     */
    private static Cocos2dxActivity sActivity;

    public static void init(Cocos2dxActivity activity) {
        sActivity = activity;
    }

    // Hands JavaScript the call name(data), with the JSON text as its argument, on the GL thread.
    public static void nativeCallJs(String name, JSONObject data) {
        // The script is built by plain concatenation, so name is not escaped. For the name
        // onInitCompleteCallback and an empty JSONObject, the script reads
        // onInitCompleteCallback({}).
        final String script = name + "(" + data.toString() + ")";
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void showToast(final String text, final int duration) {
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // duration goes straight to Toast.makeText, so it takes Toast.LENGTH_SHORT or
                // Toast.LENGTH_LONG.
                Toast.makeText(sActivity, text, duration).show();
            }
        });
    }
}
