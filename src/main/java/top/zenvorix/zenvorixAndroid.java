/*
 * Bridges the JavaScript game with the native features of this activity chain. Messages on the
 * sendToNative interface are JSON objects, and their cmd value picks an action in operation.
 * Replies go back through send with the same cmd. The account SDK is configured only in
 * sdkOnSucceed, after the ad SDK has started and gameKey has come from the server data. loginGame
 * (cmd 300) then initializes it and reports the user to JavaScript as cmd 401.
 */
package top.zenvorix;

import android.os.Bundle;
import android.util.Log;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity at the bottom of the chain zenvorixAndroidBase, zenvorixEgretNative, zenvorixAppData,
 * zenvorixVideoAd, zenvorixAndroid; each onCreate calls super first, so the engine exists before this
 * class registers handlers.
 */
public class zenvorixAndroid extends zenvorixVideoAd {
    public String TAG = "兔宝世界";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 接收JS端发来的消息
        nativeAndroid.setExternalInterface("sendToNative", s -> {
			try {
				// A message with no cmd key reads as 0 through optInt and matches no case, so it
				// is ignored.
				JSONObject jobj = new JSONObject(s);
				operation(jobj.optInt("cmd"), jobj.optString("data"));
			}
			catch (JSONException jex) {
				hint("js端消息解析json失败："+jex);
			}
        });

    }

    @Override
    public void sdkOnSucceed() {
        super.sdkOnSucceed();
        // Runs only after the ad SDK init succeeds; until then mOpeCenter is null and loginGame
        // does nothing.
        mOpeCenter = OperateCenter.getInstance();
        // 游戏配置信息。
        OperateConfig config = new OperateConfig.Builder(this)
                .setGameKey(gameKey)
                .setOrientation(0)
                .compatNotch(true)
                .build();
        // gameKey here is the value the server JSON supplied in zenvorixAppData; this config is in
        // place before loginGame can do anything, because loginGame returns early while mOpeCenter
        // is null.
        mOpeCenter.setConfig(config);
    }

    private void operation(int cmd, String data) {
        // Codes 104 and 105 answer with the same cmd so JavaScript can match the reply; for
        // example, cmd 104 sends back "9" from ver. Codes not listed do nothing.
        switch (cmd) {
            case 100:
                openWebPage(data);
                break;
            case 101:
                hint(data);
                break;
            case 102:
                toastHint(data);
                break;
            case 103:
                // Ends the whole process rather than finishing this activity.
                System.exit(0);
                break;
            case 104:
                send(104, String.valueOf(ver));
                break;
            case 105:
                send(105, String.valueOf(clientType));
                break;
            case 200:
                openVideoAd();
                break;
			case 300:
				loginGame();
				break;
        }

    }

    private OperateCenter mOpeCenter;

	public void loginGame(){
		if (mOpeCenter == null) return;
		mOpeCenter.init(this, new OperateCenter.OnInitGlobalListener() {

                @Override
                public void onInitFinished(boolean accountLogined, User account) {
                    Log.d(TAG, "初始化完成");
                    // Both branches end in sendUserToJs, so JavaScript gets the user either from
                    // the existing session or from a fresh login.
                    if (mOpeCenter.isLogin()) {
                        // 获取当前登录用户信息
                        sendUserToJs(mOpeCenter.getCurrentAccount());
                    } else {
                        mOpeCenter.login(zenvorixAndroid.this, new OperateCenter.OnLoginFinishedListener() {
                            @Override
                            public void onLoginFinished(boolean isSuccessful, int resultCode, User account) {
                                // The returned account is forwarded without checking isSuccessful
                                // or resultCode.
                                sendUserToJs(account);
                            }
                        });
                    }
                }

                @Override
                public void onSwitchUserAccountFinished(boolean isLogined, User account) {
                }

                @Override
                public void onUserAccountLogout(boolean isCertifyLogout) {
                    Log.e(null, "fromUserCenter:" + isCertifyLogout);
                }
            });
	}
	
	// 把用户信息发送到JS端
	private void sendUserToJs(User account) {
		Log.d(TAG, "启动登录");
		try {
			JSONObject obj = new JSONObject();
			obj.put("uid", account.getUid());
			obj.put("name", account.getName());
			obj.put("phone", account.getPhone());
			obj.put("state", account.getState());
			obj.put("idCardState", account.getIdCardState());
			obj.put("idCheckedReal", account.isIdCheckedReal());
			obj.put("idCardEditable", account.isIdCardEditable());
			// toString(1) indents with one space, and send then puts this text into its own data
			// string, so JavaScript must parse the data field a second time to read the user
			// fields.
			send(401,obj.toString(1));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
