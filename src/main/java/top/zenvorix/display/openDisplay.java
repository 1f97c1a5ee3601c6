/*
 * Shows a splash ad once the base activity has loaded its settings and the ad SDK is ready. It
 * hands over to the game when there is no ad, the position ID is rejected, loading fails or the ad
 * is dismissed.
 */
package top.zenvorix.display;

import android.util.Log;
import android.view.ViewGroup;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import top.zenvorix.R;

/* 开屏 */

public class openDisplay extends openDisplayBase implements OnAuSplashAdListener {

    private String TAG = "开屏广告活动";
    private ViewGroup container;//开屏广告展示
    private AdUnionSplash adUnionSplash;//开屏广告

    @Override
    public void sdkOnSucceed() {
        super.sdkOnSucceed();
        container = findViewById(R.id.layout_splash_container);//初始化开屏广告展示层
        if(openAdState == 0) {//没有开屏广告
            returnGame();
            return;
        }
        if (!AdUnionSDK.isValidPositionID(openAdId)) {
            Log.i(TAG, "无效广告位");
            returnGame();
            return;
        }
        //创建开屏广告
        adUnionSplash = new AdUnionSplash();
        // This activity is the listener, so the callbacks below decide when the game starts;
        // exposure and click only log.
        adUnionSplash.loadSplashAd(this, container, openAdId, this);//加载开屏广告
    }

    @Override
    public void onSplashExposure() {
        Log.i(TAG, "开屏广告加载");
    }

    @Override
    public void onSplashDismissed() {
        Log.i(TAG, "开屏广告被驳回");
        returnGame();
    }

    @Override
    public void onSplashLoadFailed(String msg) {
        Log.i(TAG, "开屏广告加载失败," + msg);
        returnGame();
    }

    @Override
    public void onSplashClicked() {
        Log.i(TAG, "点击开屏广告");
    }
}
