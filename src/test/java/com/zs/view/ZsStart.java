/*
 * Renders one start of the app to a PNG without HostTest. It starts GameServer, builds
 * ZsH5SdkActivity through Robolectric, runs the main looper for a while, then measures and draws
 * the activity's decor view and, if one is showing, the latest dialog over it. The server has to
 * be up before the activity is built and is stopped in finally whatever happens. layout() sizes
 * the screen exactly and a dialog within limits before either is drawn.
 */
package com.zs.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zs.stub.server.GameServer;
import com.zs.test.HostTest;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (README): the host's part only. Starts the game server's stand-in on the port the
 * shipped config names, then (the Application created lazily, after it) the manifest's Application and launcher activity, lets the app run,
 * prints where it stands and writes the screen, dialogs included, to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ZsStart {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start(HostTest.PORT);
        try {
            ZsH5SdkActivity activity = Robolectric.buildActivity(ZsH5SdkActivity.class).setup().get();
            // Forty rounds of 100 ms main-looper time give 4 seconds of posted work; each round's
            // 25 ms of real sleep lets other threads make progress.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
            View screen = activity.getWindow().getDecorView();
            // A fixed 720 by 1280 canvas; layout(screen, bitmap) sizes the decor view exactly to
            // it.
            Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
            layout(screen, bitmap);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            // A dialog has its own window, so its decor view is not part of screen and is drawn
            // separately on top.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dv = dialog.getWindow().getDecorView();
                layout(dv, null);
                canvas.save();
                // Centres the dialog: a 600 by 400 decor view is drawn from (60, 440).
                canvas.translate((720 - dv.getWidth()) / 2f, (1280 - dv.getHeight()) / 2f);
                dv.draw(canvas);
                canvas.restore();
                System.out.println("app: dialog showing: " + dialog.getClass().getName());
            } else {
                // With no dialog, prints the URL of the first child in the full_web_webview
                // container, or none when it is empty.
                android.view.ViewGroup web = activity.findViewById(activity.getResources()
                        .getIdentifier("full_web_webview", "id", activity.getPackageName()));
                System.out.println("app: no dialog; page: " + (web.getChildCount() == 0 ? "none"
                        : ((android.webkit.WebView) web.getChildAt(0)).getUrl()));
            }
            File out = new File("target/screen.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("app: screen written to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * A null bitmap marks a dialog, which may take up to 640 by 1200; otherwise the view is forced
     * to exactly 720 by 1280. Measuring and then laying out at the origin sets getWidth and
     * getHeight before drawing.
     */
    private static void layout(View v, Bitmap full) {
        int w = full == null ? View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        int h = full == null ? View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY);
        v.measure(w, h);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }
}
