/*
 * Stand-in for the 4399 ad SDK's interstitial ad: no ad network is behind it. It loads at once
 * and shows a plain placeholder dialog; closing the dialog closes the ad.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {

    private final Dialog dialog;

    public AdUnionInterstitial(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("AD");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0xe5, 0x39, 0x35));
        dialog = new Dialog(activity);
        dialog.setContentView(placeholder);
        dialog.setOnDismissListener(d -> listener.onInterstitialClosed());
        AdUnionSDK.post(() -> {
            if (AdUnionSDK.isValidPositionID(positionId)) {
                listener.onInterstitialLoaded();
            } else {
                listener.onInterstitialLoadFailed("invalid position id");
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
