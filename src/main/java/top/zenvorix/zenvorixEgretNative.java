/*
 * Creates and configures the native engine that runs the JavaScript game, and gives subclasses two
 * entry points. gamePlay loads a game URL and swaps the activity's view to the engine's layout.
 * send passes a cmd and data pair to JavaScript. Engine settings are written in onCreate before
 * any gamePlay call initializes the engine, and the engine pauses and resumes with the activity.
 */
package top.zenvorix;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

// 白鹭引擎。
public abstract class zenvorixEgretNative extends zenvorixAndroidBase {
	public EgretNativeAndroid nativeAndroid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		nativeAndroid = new EgretNativeAndroid(this);

		if (!nativeAndroid.checkGlEsVersion()) {
			hint("本设备不支持OpenGL无法运行兔宝世界。");
			// Returning here only skips the settings and handlers below; subclass onCreate code
			// still runs after super returns.
			return;
		}
		// 白鹭引擎初始化
		// 建议在初始化前配置config
		// FPS显示和频率
		nativeAndroid.config.showFPS = false;
		nativeAndroid.config.fpsLogTime = 30;
		// 是否禁用原生渲染
		nativeAndroid.config.disableNativeRender = false;
		// 是否在游戏开始前清除本地缓存（开发调试）
		nativeAndroid.config.clearCache = false;
		nativeAndroid.config.loadingTimeout = 0;
		// 设置沉浸模式
		nativeAndroid.config.immersiveMode = true;
		// 刘海屏是否延伸到内容
		nativeAndroid.config.useCutout = true;
		// 设置自定义接口
		nativeAndroid.setExternalInterface("@onError", s -> hint("Get @onError: " + s));
		nativeAndroid.setExternalInterface("@onJSError", s -> hint("Get @onJSError: " + s));
		// Parsed state values lead to no action; only a parse failure shows a dialog.
		nativeAndroid.setExternalInterface("@onState", s -> {
			try {
				JSONObject jobj = new JSONObject(s);
				String state = jobj.optString("state");
				switch (state) {
				case "starting":
					break;
				case "running":
					break;
				}
			} catch (JSONException jex) {
				hint("引擎消息分析失败" + s);
			}
		});
	}

	// 网络数据获得有、无提示方法——
	public void configFailedHint(String data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		builder.setTitle("官网信息获取失败");
		builder.setMessage(data + "请到兔宝世界官网浏览最新消息，下载最新版本~");
		builder.setPositiveButton("访问官网", (dialog, which) -> {
			openWebPage("https://www.game-portal.example/");
		});
		builder.setNegativeButton("使用默认", (dialog, which) -> {
			// Loads a fixed default game URL when the server settings could not be read.
			gamePlay("https://www.game-portal.example/game/index.html");
		});
		builder.show();
	}

	// 加载游戏地址
	public void gamePlay(String url) {
		if (!nativeAndroid.initialize(url)) {
			hint("初始化本机失败。");
			return;
		}
		// Replaces the layout set in zenvorixAndroidBase.onCreate with the engine's own view.
		setContentView(nativeAndroid.getRootFrameLayout());
	}

	// 消息发送到JS
	public void send(int cmd, String data) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("cmd", cmd);
			obj.put("data", data);
			// JavaScript receives an indented JSON text with cmd and data keys on its sendToJS
			// interface.
			nativeAndroid.callExternalInterface("sendToJS", obj.toString(1));
		} catch (JSONException e) {
			Log.e("TAG", e.getMessage(), e);
		}
	}

	// 引擎随活动暂停与恢复。
	@Override
	protected void onPause() {
		super.onPause();
		nativeAndroid.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		nativeAndroid.resume();
	}
}
