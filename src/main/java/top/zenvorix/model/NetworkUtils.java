package top.zenvorix.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 *  需在AndroidManifest.xml里声明ACCESS_NETWORK_STATE权限
 */

public class NetworkUtils {

    /**
     * True when the device's active network is connected, false when there is none.
     */
    public static boolean isNetWorkAvailable(Context context) {//判断网络是否可用
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();//当前活动网络
        // getActiveNetworkInfo gives null when no network is active, so the null check must come
        // before isConnected.
        return info != null && info.isConnected();
    }

}
