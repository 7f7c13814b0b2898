// Stand-in for the Cocos2d-x engine's JavaScript bridge: it stands for the game's JavaScript and
// logs each script it is sent under the tag "Cocos2dxJavascriptJavaBridge".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        // This always gives 0, whereas the engine's evalString is native and runs the script.
        return 0;
    }
}
