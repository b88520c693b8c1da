/*
 * Starts the settings activity, asks for the camera permission and recreates the activity. It then
 * hands the grant to the new instance, which never made that request. There is no assertion, so
 * the test passes as long as delivering the result throws nothing.
 */
package melvadex.calculator_free.common.view;

import android.Manifest;
import android.content.pm.PackageManager;

import melvadex.calculator_free.view.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityBaseTest {

  @Test
  public void permissionResultReachingARecreatedActivityIsIgnored() {
    ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
    controller.get().requestPermission(Manifest.permission.CAMERA, result -> {});
    // Turning the phone while the permission dialog is open makes a new activity, which gets the result.
    controller.recreate();
    // This delivers request code 1 with a granted camera result, while the callback passed above
    // belongs to the old instance.
    controller.get().onRequestPermissionsResult(1, new String[] {Manifest.permission.CAMERA},
        new int[] {PackageManager.PERMISSION_GRANTED});
  }
}
