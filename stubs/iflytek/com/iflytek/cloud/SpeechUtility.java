// Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud, not served by any registry).
// No speech service here: nothing is created.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    /** Null: the speech engine is not available. */
    public static SpeechUtility createUtility(Context context, String params) {
        return null;
    }
}
