/*
 * Runs ZsPermission requests on the launched activity and plays the system's answers back. The
 * callback writes its three arguments into result, which stays null until a request ends. answer
 * reads the permission request the app made last, grants the chosen names in the app, returns the
 * results to the activity and returns the names that were asked. In force mode a denial the user
 * may still answer is asked again, and a never-ask-again denial opens the app settings page.
 */
package com.zs.sdk.framework.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zs.test.HostTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ZsPermissionTest extends HostTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String AUDIO = Manifest.permission.RECORD_AUDIO;
    private String result;

    private final ZsPermission.PermissionCallback callback = new ZsPermission.PermissionCallback() {
        @Override
        public void onResult(boolean isAllOpen, List<String> grantedList, List<String> deniedList) {
            result = isAllOpen + " " + grantedList + " " + deniedList;
        }
    };

    /** The system's answer to the permission request the app made last: the asked ones, each granted or not. */
    private String answer(boolean... granted) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The names come from the request intent itself, so the test follows whatever the code
        // asked for.
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = granted[i] ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            if (granted[i]) {
                // Granted in the app as well, so later permission checks see it as held.
                shadowOf(app()).grantPermissions(names[i]);
            }
        }
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        idle();
        return String.join(",", names);
    }

    @Test
    public void reportsGrantedAndDeniedLists() {
        launch();
        ZsPermission.requestPermission(activity, callback, CAMERA, AUDIO);
        idle();
        assertEquals(CAMERA + "," + AUDIO, answer(true, false));
        // Not all are open: CAMERA was granted and AUDIO denied.
        assertEquals("false [" + CAMERA + "] [" + AUDIO + "]", result);
    }

    @Test
    public void grantedAlreadyIsReportedWithoutAsking() {
        launch();
        shadowOf(app()).grantPermissions(CAMERA);
        ZsPermission.requestPermission(activity, callback, CAMERA);
        idle();
        assertEquals("true [] []", result);
        // The permission is already held, so no request is started and both lists stay empty.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void forceModeAsksAgainForADenialTheUserMayStillAnswer() {
        launch();
        // The rationale flag marks CAMERA's denial as one the user may still answer.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        ZsPermission.requestPermission(activity, true, callback, CAMERA, AUDIO);
        idle();
        answer(false, true);
        // After the first denial there is no result yet; a toast is shown, and only CAMERA is
        // asked again.
        assertNull(result);
        assertTrue(ShadowToast.showedToast("亲爱的玩家，强烈建议您打开权限！否则会出现无法登陆游戏的问题！"));
        assertEquals(CAMERA, answer(true));
        // The granted list holds AUDIO before CAMERA, in the order they were granted.
        assertEquals("true [" + AUDIO + ", " + CAMERA + "] []", result);
    }

    @Test
    public void forceModeSendsANeverAskAgainDenialToTheSettingsPage() {
        launch();
        ZsPermission.requestPermission(activity, true, callback, CAMERA);
        idle();
        // Without a rationale flag the denial counts as never-ask-again, and the settings page
        // opens.
        answer(false);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertNull(result);
        shadowOf(app()).grantPermissions(CAMERA);
        // Back from settings, even when cancelled, the permission is checked again and is now
        // reported as granted.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("true [" + CAMERA + "] []", result);
    }

    @Test
    public void forceModeTakesAnInterruptedSingleRequestAsADenial() {
        launch();
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        ZsPermission.requestPermission(activity, true, callback, CAMERA);
        idle();
        answer(false);
        ShadowActivity.IntentForResult single = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data for the single re-request counts as another denial:
        // there is still no result, and CAMERA is asked once more.
        shadowOf(activity).receiveResult(single.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(result);
        assertEquals(CAMERA, answer(true));
        assertTrue(result.startsWith("true "));
    }

    @Test
    public void requestBeforeAttachRunsWhenThePlatformAttachesWithTheActivityOnly() {
        launch();
        shadowOf(app()).grantPermissions(CAMERA);
        // A fragment that is not yet attached keeps the request until onAttach, and since CAMERA
        // is already held the result is "true [] []".
        PermissionFragment f = PermissionFragment.newInstance();
        f.request(new ZsPermission.PermissionBuilder().setActivity(activity).setPermissionCallback(callback)
                .setPermissions(new String[] {CAMERA}));
        // What a platform below API 23 calls: it has no onAttach(Context).
        f.onAttach(activity);
        assertEquals("true [] []", result);
    }
}
