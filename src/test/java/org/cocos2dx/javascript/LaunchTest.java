/*
 * Launches AppActivity once and checks what the launch alone sets up. The GL view must come first
 * in the content frame and onMainActivityCreate must be the SDK's first call. Seven ECAd objects
 * and one login are expected, and onInitCompleteCallback({}) must be JavaScript's only script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchGivesTheEngineItsViewAndTellsJavaScript() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Cocos2dxActivity.onCreate sets a FrameLayout as the content, holding the onCreateView
        // result as its first child.
        ViewGroup frame = (ViewGroup) content.getChildAt(0);
        assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertEquals("onMainActivityCreate", Logs.calls("ECUnionSDK").get(0));
        assertEquals(7, Logs.count("ECAd", "new"));
        assertEquals(1, Logs.count("ECUnionSDK", "login"));
        assertEquals("[onInitCompleteCallback({})]", Logs.messages("Cocos2dxJavascriptJavaBridge").toString());
    }
}
