/* Stand-in for the 4399 ad SDK's init listener; no ad network is behind it. */
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String msg);
}
