/*
 * Checks how DeviceUtil.getImei picks an id: a random UUID, stored and read back, without the
 * phone-state permission; ANDROID_ID once permitted; the same UUID again when ANDROID_ID is empty.
 * getOneDeviceId is expected to give one 32-character id that stays the same.
 */
package com.zs.sdk.framework.util;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.zs.test.HostTest;

import java.util.UUID;

import org.junit.Test;

public class DeviceUtilTest extends HostTest {

    @Test
    public void idFallsBackFromAndroidIdToTheStoredGuid() {
        app();
        // Without the phone-state permission: a guid, made once and read back after.
        String guid = DeviceUtil.getImei();
        // Throws unless the id parses as a UUID.
        UUID.fromString(guid);
        assertEquals(guid, DeviceUtil.getImei());

        grantPermissions();
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceUtil.getImei());

        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        assertEquals(guid, DeviceUtil.getImei());
    }

    @Test
    public void oneDeviceIdIsMadeOnceAndKept() {
        app();
        DeviceUtil.getImei();
        String id = DeviceUtil.getOneDeviceId();
        assertEquals(32, id.length());
        assertEquals(id, DeviceUtil.getOneDeviceId());
    }
}
