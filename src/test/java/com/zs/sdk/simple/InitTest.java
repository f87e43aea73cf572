/*
 * Drives the simple SDK's start through the launcher activity: confirming the consent dialog leads
 * to the init callback and a float icon added to the window manager; the back key opens an exit
 * dialog whose negative button keeps the activity; clicking the icon shows a status dialog that
 * hides the icon until its positive button is pressed. ZSS can also add and remove the icon for a
 * newly created activity.
 */
package com.zs.sdk.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zs.sdk.simple.sdk.ZSS;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class InitTest extends SimpleSdkTest {

    /**
     * The first ImageView among the views added through the window manager, taken as the float
     * icon; null when none has been added.
     */
    private ImageView floatIcon() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (v instanceof ImageView) {
                return (ImageView) v;
            }
        }
        return null;
    }

    @Test
    public void initShowsTheFloatIconAndTellsThePage() {
        launch();
        assertEquals(null, floatIcon());
        click(latestDialog(), "confirm");
        // Waits for the page callback with code 1 before looking for the icon.
        result(1);
        int icon = activity.getResources().getIdentifier("zs_simple_float_icon", "drawable", activity.getPackageName());
        assertTrue(icon != 0);
        assertEquals(icon, shadowOf(floatIcon().getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backKeyAsksToExitAndFloatIconClickShowsStatus() {
        launchToGame();
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        ImageView icon = floatIcon();
        icon.performClick();
        // Advances the main looper clock 500 ms so posts delayed by up to that much run before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AlertDialog status = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(status != exit && status.isShowing());
        assertEquals(View.GONE, icon.getVisibility());
        assertTrue(shadowOf(status).getMessage().toString().contains("init:\ntrue"));
        status.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void aRecreatedActivityShowsAndHidesItsOwnFloatIcon() {
        launchToGame();
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        int views = wm.getViews().size();
        ZSS.onCreate(again);
        ZSS.showFloat();
        // One view more after showFloat, and back to the earlier count after hideFloat.
        assertEquals(views + 1, wm.getViews().size());
        ZSS.hideFloat();
        assertEquals(views, wm.getViews().size());
    }
}
