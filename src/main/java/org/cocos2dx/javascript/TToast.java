/*
 * Shows the given text in a short-duration toast on the given context.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.widget.Toast;

public class TToast {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
