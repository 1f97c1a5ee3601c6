/*
 * Plays the host's part for a manual run: start() serves a config folder, reports OpenGL ES 2.0
 * and starts the app's launcher activity. It then runs 100 ticks of 100 ms, about ten seconds;
 * each tick grants a new permission request, prints the dialogs shown since the last tick and
 * moves on to any activity the current one started. At the end it prints the engine URL and the
 * messages sent to the game. The static helpers glEs2, start, settle and grant are shared with
 * AppTest.
 */
package top.zenvorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import gameserver.GameServer;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): plays the host's part. Serves the config folder named by -Dgame.folder,
 * starts the launcher activity as the device would, grants each permission request as a user,
 * follows each activity that one starts, and prints what a user would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * The last request granted, compared by identity so that grant answers each request once
     * however often a tick calls it.
     */
    private static PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        // Reads the folder from the game.folder system property, falling back to the server's
        // default folder.
        GameServer server = new GameServer(new File(System.getProperty("game.folder", GameServer.DEFAULT_FOLDER.getPath())));
        glEs2();
        Application app = RuntimeEnvironment.getApplication();
        // The app's own launch intent, as the home screen would send it.
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Counts dialogs already printed, so each tick prints only the new ones.
        int shown = 0;
        for (int tick = 0; tick < 100; tick++) {
            settle(100);
            grant(activity);
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (; shown < dialogs.size(); shown++) {
                Dialog dialog = dialogs.get(shown);
                // Dialogs that are not AlertDialogs are printed as ads; the interstitial stub
                // shows a plain Dialog.
                System.out.println(dialog instanceof AlertDialog
                        ? "dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / " + shadowOf((AlertDialog) dialog).getMessage()
                        : "dialog: ad");
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Intents without a component, such as a web link or the home screen, name no class to
            // build and are not followed.
            if (next != null && next.getComponent() != null) {
                System.out.println(activity.getClass().getSimpleName() + " started " + next.getComponent().getShortClassName());
                activity = start(next);
            }
        }
        if (activity instanceof zenvorixEgretNative) {
            System.out.println("engine loaded: " + ((zenvorixEgretNative) activity).nativeAndroid.loadedUrl);
            for (String[] sent : ((zenvorixEgretNative) activity).nativeAndroid.sent) {
                System.out.println("sent to game: " + sent[0] + " " + sent[1]);
            }
        }
        server.stop();
    }

    /** The device's part: it reports OpenGL ES 2.0. */
    static void glEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // Android packs the major version in the high 16 bits and the minor version in the low 16
        // bits, so 0x20000 means 2.0.
        info.reqGlEsVersion = 0x20000;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setDeviceConfigurationInfo(info);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the activity class named by the intent; an unknown name throws
        // ClassNotFoundException.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass on the main thread while the network threads work. */
    static void settle(long millis) throws InterruptedException {
        // Moves in 10 ms steps, so settle(25) runs three steps, about 30 ms. The real sleep lets
        // network threads progress, and idleFor moves the main looper clock by the same amount, so
        // delayed posts such as the splash stub's 3000 ms timer come due.
        for (long time = 0; time < millis; time += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Answers a new permission request as a user who grants it. */
    static void grant(Activity activity) {
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Does nothing when there is no request or this one was already answered.
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Marks the permissions granted in the shadow application, so that later permission checks
        // pass.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // Drops intents started before the answer, so those read afterwards come from the grant
        // on.
        shadowOf(activity).clearNextStartedActivities();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every permission reads as
        // granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }
}
