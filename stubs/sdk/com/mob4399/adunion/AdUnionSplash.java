/*
 * Stand-in for the 4399 ad SDK's splash ad: no ad network is behind it. It shows a plain
 * placeholder in the container for three seconds, then dismisses it.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash {

    public void loadSplashAd(Activity activity, ViewGroup container, String positionId, OnAuSplashAdListener listener) {
        AdUnionSDK.post(() -> {
            if (!AdUnionSDK.isValidPositionID(positionId)) {
                listener.onSplashLoadFailed("invalid position id");
                return;
            }
            TextView placeholder = new TextView(activity);
            placeholder.setText("AD");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x1e, 0x88, 0xe5));
            container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onSplashExposure();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                container.removeView(placeholder);
                listener.onSplashDismissed();
            }, 3000);
        });
    }
}
