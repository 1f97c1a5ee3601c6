/*
 * Fetches the game's launch settings from a server JSON file and drives startup from them.
 * onCreate builds the Volley request, and verNet sends it once a network is available. The
 * response shows an optional notice, checks the version, loads the game URL, stores the ad and
 * account keys, and asks for runtime permissions. The permission result starts the ad SDK with
 * appId, and its success calls sdkOnSucceed, which subclasses override. Any request failure ends
 * in configFailedHint.
 */
package top.zenvorix;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import top.zenvorix.model.NetworkUtils;

public abstract class zenvorixAppData extends zenvorixEgretNative {
	// 全局定义
	private RequestQueue mQueue;
	private StringRequest stringRequest;
	private String TAG = "服务器数据加载与4399sdk初始化";

	public String openVideoId;// 视频广告ID
	public int openVideoState;// 广告【视频开、关】操作
	public String appId;// 4399开发者应用ID
	public String gameKey;// 游戏密钥

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The queue must exist before verNet adds the request; it is stopped in onDestroy.
		mQueue = Volley.newRequestQueue(this);
		// 数据返回链接，加时间戳避免缓存。
		stringRequest = new StringRequest("https://www.game-portal.example/game/GameAndroid4399Data.json?" + new Date().getTime(), s -> { // response
			// setUtf8 is needed because Volley decodes the body as ISO-8859-1 when the response
			// names no charset.
			try {
				// JSON字符集转换
				JSONObject obj = new JSONObject(setUtf8(s));
				tipLogic(obj.optInt("tisi"), obj.optString("word"));// 提示信息
				// The version dialog does not block the next line, so the game URL still loads
				// when versions differ.
				verOutmodedVerify(obj.optInt("ver"));// 老版本验证
				gamePlay(obj.optString("url"));// 进入游戏
				// 开发者信息数据包
				openVideoId = obj.optString("openVideoId");
				openVideoState = obj.optInt("openVideoState");
				appId = obj.optString("appId");
				gameKey = obj.optString("gameKey");
				// The fields above are already set here, so appId is ready when sdkInit runs from
				// this request's result; before the response arrives, openVideoState keeps its
				// default 0.
				ActivityCompat.requestPermissions(this,
						new String[] { android.Manifest.permission.READ_PHONE_STATE,
								android.Manifest.permission.ACCESS_COARSE_LOCATION,
								android.Manifest.permission.ACCESS_FINE_LOCATION,
								android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 10000);
			} catch (JSONException e) {
				Log.e("TAG", e.getMessage(), e);
				configFailedHint("获取到的服务器返回内容不对，");
			}
		}, e -> {// Error
			// Each Volley error type gets its own message prefix, which configFailedHint joins
			// with its fixed text.
			if (e != null) {
				if (e instanceof TimeoutError) {// VolleyError
					configFailedHint("网络请求超时，");
				} else if (e instanceof ServerError) {// VolleyError
					configFailedHint("服务器异常错误，");
				} else if (e instanceof NetworkError) {// VolleyError
					configFailedHint("网络过程错误，请检查网络，");
				} else if (e instanceof ParseError) {// VolleyError
					configFailedHint("网络返回的数据格式错误解析错误，");
				} else {
					configFailedHint(e.getMessage());
				}
			}
		});
		verNet();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs for any request code and any grant result, so the SDK starts even if every
		// permission was denied.
		sdkInit();// 4399SDK初始化辅助。
	}

	// ——重要的初始化4399SDK操作。
	private void sdkInit() {
		AdUnionSDK.init(this, appId, true, new OnAuInitListener() {
			@Override
			public void onFailed(String error) {
				Log.i(TAG, "SDK初始化失败，错误信息 = " + error);
				hint("4399sdk初始化失败：" + error);
			}

			@Override
			public void onSucceed() {
				Log.i(TAG, "SDK初始化成功");
				sdkOnSucceed();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mQueue.stop();
	}

	// SDK初始化成功后调用，由子类覆盖。
	public void sdkOnSucceed() {
	}

	// 确认网络状态功能
	private void verNet() {
		// The dialog shows when no network is available and the request is sent otherwise;
		// "重试" calls this again and can stack dialogs.
		if (!NetworkUtils.isNetWorkAvailable(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle("网络状态");
			builder.setMessage("必须有网络才能运行兔宝世界游戏~");
			builder.setPositiveButton("重试", (dialog, which) -> {
				verNet();
			});
			builder.setNegativeButton("退出", (dialog, which) -> {
				System.exit(0);
			});
			builder.show();
		} else {
			mQueue.add(stringRequest);
		}
	}

	// 提示消息逻辑
	private void tipLogic(int tip, String message) {
		// Only 1 shows the notice; a missing tisi reads as 0, so nothing is shown.
		if (tip == 1) {
			hint(message);
		}
	}

	// 老版本验证
	private void verOutmodedVerify(int newVer) {
		// Any difference triggers this, older or newer; for example, a server ver of 10 against
		// ver 9 shows the dialog.
		if (newVer != ver) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
			builder.setTitle("应用版本老旧");
			builder.setMessage("当前应用版本老旧没办法正常运行游戏了，请到官网下载安装最新版本兔宝世界。");
			builder.setPositiveButton("确定", (dialog, which) -> {
				openWebPage("https://www.game-portal.example/");
			});
			builder.show();
			// Landscape orientation is set while the dialog is shown.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
}
