package com.zs.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.zs.test.HostTest;

import org.json.JSONObject;
import org.junit.Test;

public class StartTest extends HostTest {

    @Test
    public void firstStartAsksConsentThenInitsAndLoadsTheGamePage() throws Exception {
        launch();
        Dialog consent = latestDialog();
        assertTrue(consent.isShowing());
        assertTrue(view(consent, "permission_content") != null);

        click(consent, "confirm");
        waitFor(() -> lastPageCall().startsWith("javascript:akresultcallback(1,"));

        assertTrue(server.eventNames().contains("start_app"));
        assertEquals("1", lastRequest("user.init").get("install"));
        String gameUrl = shadowOf(webView()).getLastLoadedUrl();
        JSONObject data = new JSONObject(lastPageCall().replaceAll("^javascript:akresultcallback\\(1,|\\)$", ""));
        assertEquals("1001", data.getString("game_id"));
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }
}
