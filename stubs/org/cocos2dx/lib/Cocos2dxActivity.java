// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: the engine is not rebuilt here. It puts the
// view from onCreateView() into the content and runs GL-thread work at once, as no GL thread runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(onCreateView());
        setContentView(frameLayout);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable runnable) {
        // The engine queues this runnable onto its GL thread, whereas here it runs before the
        // method returns.
        runnable.run();
    }
}
