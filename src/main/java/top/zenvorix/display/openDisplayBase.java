/*
 * Splash activity that checks the network, downloads a JSON config, asks for permissions, then
 * initializes the ad SDK and calls sdkOnSucceed for a subclass to act on. The response fills
 * openAdId, openAdState and appId, which sdkInit and the subclass read later, so the request must
 * complete before the permission result arrives. A network error, bad JSON or an SDK init failure
 * each goes to returnGame.
 */
package top.zenvorix.display;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import top.zenvorix.R;
import top.zenvorix.model.NetworkUtils;
import top.zenvorix.zenvorixAndroid;

public abstract class openDisplayBase extends Activity {

    public String TAG = "兔宝活动";
    private RequestQueue mQueue;//请求队列,用于存放请求方法
    private StringRequest stringRequest;//请求方法
    public String openAdId,appId;//开屏广告ID、应用ID
    public int openAdState;//开屏广告状态,0不播放

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mQueue = Volley.newRequestQueue(this);//初始化请求队列
        // The current time in milliseconds is appended as a query value, so each launch requests a
        // distinct URL.
        stringRequest  = new StringRequest("https://data.example/game/GameAndroid4399Data.json?"+new Date().getTime(), response -> {
            try {
                JSONObject jsonElements = new JSONObject(setUtf8(response));//设置编码方式,解析JSON文本
                openAdId = jsonElements.optString("openAdId");//获取开屏广告ID
                // A missing key yields 0, which the subclass treats as no splash ad.
                openAdState = jsonElements.optInt("openAdState");//获取开屏广告状态,0不播放
                appId = jsonElements.optString("appId");//获取应用ID
                // The SDK is initialized from the permission callback, so this request is what
                // moves the flow on.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
            } catch (JSONException e) {
                returnGame();
            }
        }, error -> returnGame());//创建请求方法
        verNet();
    }

    private void verNet(){
        if(!NetworkUtils.isNetWorkAvailable(this)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            builder.setTitle("网络状态");
            builder.setMessage("必须有网络才能运行兔宝世界游戏~");
            // Retry runs the check again and shows a new dialog while the device is still offline.
            builder.setPositiveButton("重试", (dialog, which) -> verNet());
            builder.setNegativeButton("退出", (dialog, which) -> System.exit(0));
            builder.show();
        }else{
            mQueue.add(stringRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.stop();
    }

    /*参数1:请求码，参数2:权限列表，参数3:授权结果列表*/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code and grant results are not checked, so the SDK starts whether or not
        // permissions were granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdkInit();
    }

    private void sdkInit() {
        // sdkOnSucceed is reached only on success; on failure the game starts without a splash ad.
        AdUnionSDK.init(this, appId, true, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                Log.i(TAG, "SDK初始化成功");
                sdkOnSucceed();
            }

            @Override
            public void onFailed(String msg) {
                Log.i(TAG, "SDK初始化失败，错误信息 = " + msg);
                returnGame();
            }
        });
    }

    /**
     * Turns each char back into its ISO-8859-1 byte and decodes those bytes as UTF-8. This
     * restores text that was decoded as Latin-1 when the response named no charset.
     */
    public String setUtf8(String text){
        return new String(text.getBytes(StandardCharsets.ISO_8859_1),StandardCharsets.UTF_8);
    }

    public void sdkOnSucceed(){}

    protected void returnGame() {
        startActivity(new Intent(this,zenvorixAndroid.class));
        // Finishing removes the splash from the back stack, so Back from the game does not return
        // here.
        finish();
    }

}
