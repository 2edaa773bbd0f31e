// Stand-in for iFlytek MSC's SpeechUtility (the vendor's speech SDK, which no registry serves): the SDK's set-up with
// the app id, which must come before a synthesizer can be made.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static synchronized boolean isCreated() {
        return utility != null;
    }
}
