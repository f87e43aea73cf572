package com.zs.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zs.stub.server.GameServer;
import com.zs.view.ZsH5SdkActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app as its host does: the manifest's Application, the launcher activity, the game
 * server's stand-in on the port the shipped config names. The Application starts on first use, so
 * after the server (what it reports at start reaches it). Robolectric keeps one class loader for
 * all tests, so the app's static state is put back after each test.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class HostTest {
    public static final int PORT = 18080;
    protected GameServer server;
    protected ActivityController<ZsH5SdkActivity> controller;
    protected ZsH5SdkActivity activity;

    @Before
    public void startServer() {
        server = GameServer.start(PORT);
    }

    /** The JVM's own handler: a crash handler an SDK installs (Bugly ends the process) goes after each test. */
    private static final Thread.UncaughtExceptionHandler JVM_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void stopAll() throws Exception {
        try {
            // After a login the activity drops its background on a 2 s Timer: let it run in this
            // test. A Timer thread waits timed while a task of its is due.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("Timer-") && t.getState() == Thread.State.TIMED_WAITING)) {
                pass(50);
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(JVM_HANDLER);
            server.stop();
            StaticState.reset();
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Grants what ZsSdkImpl.init checks, so no runtime permission step stands in the way. */
    protected void grantPermissions() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected ZsH5SdkActivity launch() {
        controller = Robolectric.buildActivity(ZsH5SdkActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** First start up to the game page: consent confirmed, init answered, page loaded. */
    protected ZsH5SdkActivity launchToGame() {
        launch();
        click(latestDialog(), "confirm");
        waitFor(() -> lastPageCall().startsWith("javascript:akresultcallback(1,"));
        return activity;
    }

    /** Runs the main looper, its clock a little ahead, until cond holds (network answers included). */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 8000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed posts run) and in real time (timers). */
    public static void pass(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static <T extends View> T view(Dialog dialog, String name) {
        int id = dialog.getContext().getResources().getIdentifier(name, "id",
                dialog.getContext().getPackageName());
        return dialog.findViewById(id);
    }

    public static void click(Dialog dialog, String name) {
        View v = view(dialog, name);
        if (v == null) {
            throw new AssertionError("no view " + name);
        }
        v.performClick();
        idle();
    }

    protected <T extends View> T view(String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id",
                activity.getPackageName()));
    }

    protected WebView webView() {
        android.view.ViewGroup parent = view("full_web_webview");
        return parent == null || parent.getChildCount() == 0 ? null : (WebView) parent.getChildAt(0);
    }

    /** What the page saw last: the last URL loaded into the game's WebView. */
    protected String lastPageCall() {
        WebView wv = webView();
        String url = wv == null ? null : shadowOf(wv).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** Calls the page's JS interface akopenapi as the page would: only its @JavascriptInterface methods. */
    protected Object js(String method, String... args) {
        Object api = shadowOf(webView()).getJavascriptInterface("akopenapi");
        try {
            for (Method m : api.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length
                        && m.isAnnotationPresent(JavascriptInterface.class)) {
                    m.setAccessible(true);
                    Object r = m.invoke(api, (Object[]) args);
                    idle();
                    return r;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        throw new AssertionError("no js method " + method);
    }

    /** The pay page's backGame, called as the page calls it: on the WebView's own thread. */
    protected void pageCallsBackGame(WebView web) throws InterruptedException {
        Object bridge = shadowOf(web).getJavascriptInterface("androidPayJSPlug");
        Thread page = new Thread(() -> {
            try {
                Method backGame = bridge.getClass().getMethod("backGame");
                backGame.setAccessible(true);
                backGame.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        page.start();
        page.join();
    }

    protected Map<String, String> lastRequest(String route) {
        return server.lastRequest(route);
    }
}
