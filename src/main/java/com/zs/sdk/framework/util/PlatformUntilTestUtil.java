/*
 * Lazily creates one shared instance and, on creation, seeds it through setData with a fixed set
 * of keys named after lifecycle callbacks and SDK calls, each set to the string "false". The
 * values are held by DataTemplate; this class only chooses the keys and their starting value.
 */
package com.zs.sdk.framework.util;

public class PlatformUntilTestUtil extends DataTemplate {

    private static PlatformUntilTestUtil _instance;

    /**
     * Creation runs once, guarded by both the synchronized method and the lock monitor. The nested
     * getInstance() calls inside the block return the just-assigned _instance, because both
     * monitors are re-entrant for the same thread and _instance is set before any setData call.
     */
    public static synchronized PlatformUntilTestUtil getInstance() {
        if (_instance == null) {
            synchronized (lock) {
                if (_instance == null) {
                    _instance = new PlatformUntilTestUtil();
                    getInstance().setData("attachBaseContext", "false");
                    getInstance().setData("applicationOnCreate", "false");

                    getInstance().setData("init", "false");
                    getInstance().setData("setResultCallback", "false");
                    getInstance().setData("onActivityResult", "false");

                    getInstance().setData("onCreate", "false");
                    getInstance().setData("onStart", "false");
                    getInstance().setData("onPause", "false");
                    getInstance().setData("onResume", "false");
                    getInstance().setData("onNewIntent", "false");
                    getInstance().setData("onStop", "false");
                    getInstance().setData("onDestroy", "false");
                    getInstance().setData("onRestart", "false");
                    getInstance().setData("onSaveInstanceState", "false");
                    getInstance().setData("onConfigurationChanged", "false");

                    getInstance().setData("login", "false");
                    getInstance().setData("logout", "false");

                    getInstance().setData("createRole", "false");
                    getInstance().setData("enterGame", "false");
                    getInstance().setData("roleUpLevel", "false");
                    getInstance().setData("pay", "false");
                }
            }
        }
        return _instance;
    }


    /**
     * Static initializers run when the class is initialised, before any getInstance call, so lock
     * is non-null despite being declared below it.
     */
    private static byte[] lock = new byte[0];

}
