/*
 * Turns Robolectric's captured log lines for one tag into what tests compare: the raw messages in
 * order, each message cut down to its call, or a count of messages that contain a given text.
 */
package org.cocos2dx.javascript;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** Reads what the stand-ins logged: the SDK, each ad and the JavaScript bridge. */
final class Logs {

    static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Each logged call without its arguments, such as "onResume" or "BANNER showAd". */
    static List<String> calls(String tag) {
        List<String> calls = new ArrayList<>();
        for (String message : messages(tag)) {
            // ECAd and ECUnionSDK messages carry " [" before their arguments, so "BANNER showAd
            // [1000001100]" gives "BANNER showAd". A message without " [", such as a bridge
            // script, makes substring throw.
            calls.add(message.substring(0, message.indexOf(" [")));
        }
        return calls;
    }

    static int count(String tag, String call) {
        int count = 0;
        for (String message : messages(tag)) {
            // This is a substring match, so "FEED showAd" also counts INFEED lines.
            if (message.contains(call)) {
                count++;
            }
        }
        return count;
    }
}
