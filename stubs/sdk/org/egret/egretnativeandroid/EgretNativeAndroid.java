/*
 * Stand-in for the Egret Native engine: it draws nothing and runs no game. It keeps what the
 * activity configures, registers and sends, and shows the loaded game address as plain text.
 */
package org.egret.egretnativeandroid;

import android.app.ActivityManager;
import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    /** A message handler registered under a name. */
    public interface Callback {
        void callback(String message);
    }

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    /** Each message sent to the game, in order, as {name, message}. */
    public final List<String[]> sent = new ArrayList<>();
    public String loadedUrl;
    public boolean running = true;

    private final Context context;
    private final Map<String, Callback> callbacks = new HashMap<>();
    private final FrameLayout rootLayout;
    private final TextView addressView;

    public EgretNativeAndroid(Context context) {
        this.context = context;
        rootLayout = new FrameLayout(context);
        addressView = new TextView(context);
        rootLayout.addView(addressView);
    }

    /** True when the device reports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    public void setExternalInterface(String name, Callback callback) {
        callbacks.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        // Only recorded in this stub; the real engine passes the message to the game's JavaScript.
        sent.add(new String[] {name, message});
    }

    /** The game's side: delivers a message to the callback registered under that name. */
    public void deliver(String name, String message) {
        callbacks.get(name).callback(message);
    }

    /** Loads the game at an http or https address; false for any other. */
    public boolean initialize(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        loadedUrl = url;
        addressView.setText(url);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void pause() {
        // Only a flag here; the real engine pauses the running game.
        running = false;
    }

    public void resume() {
        running = true;
    }
}
