/* Stand-in for the support library's ActivityCompat: only the member that the app calls. */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    /** Hands the request to the activity's own runtime-permission request; the answer reaches its onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
