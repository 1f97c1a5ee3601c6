/*
 * Stand-in for the 4399 ad SDK's entry point: no ad network is behind it. Answers are posted to
 * the main thread, as the SDK would answer.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {

    /** Succeeds when an app id is given. */
    public static void init(Activity activity, String appId, boolean debug, OnAuInitListener listener) {
        post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed("appId is empty");
            } else {
                listener.onSucceed();
            }
        });
    }

    public static boolean isValidPositionID(String positionId) {
        return positionId != null && !positionId.isEmpty();
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
