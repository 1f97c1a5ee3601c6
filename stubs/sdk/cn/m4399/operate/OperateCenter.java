/*
 * Stand-in for the 4399 sign-in center: no account server is behind it. Logging in signs in a
 * local guest account. Answers are posted to the main thread, as the SDK would answer.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OperateCenter {

    public interface OnInitGlobalListener {
        void onInitFinished(boolean accountLogined, User account);

        void onSwitchUserAccountFinished(boolean isLogined, User account);

        void onUserAccountLogout(boolean isCertifyLogout);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean isSuccessful, int resultCode, User account);
    }

    private static final OperateCenter INSTANCE = new OperateCenter();

    public OperateConfig config;
    private User currentAccount;

    public static OperateCenter getInstance() {
        return INSTANCE;
    }

    public void setConfig(OperateConfig config) {
        this.config = config;
    }

    public void init(Context context, OnInitGlobalListener listener) {
        post(() -> listener.onInitFinished(isLogin(), getCurrentAccount()));
    }

    public boolean isLogin() {
        return currentAccount != null;
    }

    public User getCurrentAccount() {
        return currentAccount;
    }

    public void login(Activity activity, OnLoginFinishedListener listener) {
        post(() -> {
            currentAccount = new User("1", "guest");
            listener.onLoginFinished(true, 0, currentAccount);
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
