/*
 * Checks, after SimpleSdkTest's launchToGame, that the page's getter calls through js() answer
 * from ZsSDKConfig's keys and from the app's own PackageInfo.
 */
package com.zs.webview;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageInfo;

import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.simple.SimpleSdkTest;

import org.junit.Test;

public class PageGettersTest extends SimpleSdkTest {

    @Test
    public void pageGettersAnswerFromTheConfigAndThePackage() throws Exception {
        launchToGame();
        assertEquals(ZsSDKConfig.readSdkConfig("HD_GAME_PKG"), js("getpkg"));
        // getgamekey answers with the package name, the same value as getpkg.
        assertEquals(ZsSDKConfig.readSdkConfig("HD_GAME_PKG"), js("getgamekey"));
        assertEquals(ZsSDKConfig.readSdkConfig("HD_GAME_ID"), js("getgameid"));
        assertEquals(ZsSDKConfig.readSdkConfig("HD_PARTNER_ID"), js("getsdkpartnerid"));
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals("1.0.0", info.versionName);
        assertEquals(info.versionName, js("getappversion"));
        // The build version is compared as the decimal string of versionCode.
        assertEquals(String.valueOf(info.versionCode), js("getbuildversion"));
    }
}
