/*
 * Base activity that holds the version and channel values and the small helpers the subclasses
 * share: an alert dialog, a long toast, opening http or https links in a browser, and re-decoding
 * mis-read text. It also turns the back key into a jump to the home screen, so the activity stays
 * alive instead of finishing.
 */
package top.zenvorix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.KeyEvent;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;

public abstract class zenvorixAndroidBase extends Activity {
    /**
     * A separate literal from BuildConfig.VERSION_CODE; zenvorixAppData compares it with the
     * server's ver, and cmd 104 returns it.
     */
    public int ver = 9;//版本号
    public String clientType = "4399";//渠道名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display);
        MultiDex.install(this);
    }

    // 原UTF-8编码转换
    public String setUtf8(String data) {
        // Each char of a string decoded as ISO-8859-1 maps back to one byte, and those bytes are
        // then read as UTF-8. A three-byte UTF-8 character that arrived as three chars becomes one
        // char again.
        return new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    public void openWebPage(String oUrl) {
        Uri uri = Uri.parse(oUrl);
        String scheme = uri.getScheme();
        // A null scheme, as in a relative path, fails both checks, so only absolute http and https
        // links are opened; anything else returns silently.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        startActivity(intent);
    }

    public void toastHint(String data) {
        Toast.makeText(this,data,Toast.LENGTH_LONG).show();
    }

    public void hint(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle("提示消息");
        builder.setMessage(message);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();// 捕捉返回键
			return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {// 返回桌面而不是退出
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }
    
}
