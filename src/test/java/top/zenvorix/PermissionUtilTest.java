/*
 * Checks that PermissionUtil.authority asks for only the permissions not yet granted, all in one
 * request with code 100, and asks for nothing once all of them are held.
 */
package top.zenvorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import top.zenvorix.model.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void asksMissingPermissionsTogether() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With the first permission already granted, the request must hold only the other two, in
        // the order given.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS[0]);
        PermissionUtil.authority(activity, activity, PERMISSIONS);
        PermissionsRequest last = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {PERMISSIONS[1], PERMISSIONS[2]}, last.requestedPermissions);
        // This helper uses code 100, unlike the 10000 that AppTest expects from the app's
        // activities.
        assertEquals(100, last.requestCode);
    }

    @Test
    public void asksNothingWhenAllGranted() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        PermissionUtil.authority(activity, activity, PERMISSIONS);
        // When everything is already granted, no request is made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
