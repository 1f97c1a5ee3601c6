/*
 * Shows an interstitial ad when JavaScript asks for one and the server settings enable ads. Once
 * the ad has loaded and been shown, it tells JavaScript with cmd 200.
 */
package top.zenvorix;

import android.util.Log;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

// 【4399视频广告模块】
public abstract class zenvorixVideoAd extends zenvorixAppData {
	private AdUnionInterstitial videoAd;
	private String TAG = "视频广告活动";

	@Override
	public void sdkOnSucceed() {
		super.sdkOnSucceed();

	}

	public void openVideoAd() {
		// 判断广告状态
		if (openVideoState == 0) { // 为0，广告关闭
			hint("这个广告已经禁用了~");
			return;
		}
		// The one-element array lets the listener reach the instance this call creates, even after
		// a later call replaces videoAd.
		AdUnionInterstitial[] loading = new AdUnionInterstitial[1];// 本次加载的广告
		videoAd = loading[0] = new AdUnionInterstitial(this, openVideoId, new OnAuInterstitialAdListener() {
			@Override
			public void onInterstitialLoaded() {
				// 插屏广告加载完成，展示并通知JS端
				Log.e(TAG, "插屏广告加载完成并且结束了");
				loading[0].show();
				send(200, "{}");
			}

			// A load failure is only logged, and JavaScript gets no reply.
			@Override
			public void onInterstitialLoadFailed(String s) {
				// 插屏广告失败了
				Log.e(TAG, "插屏广告失败了：" + s);
			}

			@Override
			public void onInterstitialClicked() {
				// 插屏广告点击了
				Log.e(TAG, "插屏广告点击了");
			}

			@Override
			public void onInterstitialClosed() {
				// 插屏广告结束了
				Log.e(TAG, "插屏广告结束了");
			}
		});
	}

}
