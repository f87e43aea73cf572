/*
 * Builds temporary APK files whose signing block holds either a pair under another ID or the
 * channel block with a JSON payload, points the application's sourceDir at them, and checks
 * WalleChannelReader and ZsSDKConfig.loadConfig. Without a channel pair the reader returns null
 * and HD_CHANNEL_ID stays test; with one, the channel reads back and HD_CHANNEL_ID takes the
 * ad_code value.
 */
package com.zs.sdk.framework.walle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.test.HostTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class WalleChannelReaderTest extends HostTest {

    @Test
    public void withoutAChannelPayloadTheChannelIsTest() throws Exception {
        app();
        assertEquals("test", ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"));
        app().getApplicationInfo().sourceDir = apk(null).getPath();
        assertNull(WalleChannelReader.getChannelInfo(app()));
        ZsSDKConfig.loadConfig(app());
        assertEquals("test", ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"));
    }

    @Test
    public void theChannelPayloadGivesTheChannelId() throws Exception {
        app().getApplicationInfo().sourceDir = apk("{\"channel\":\"shop\",\"ad_code\":\"ad_77\"}").getPath();
        assertEquals("shop", WalleChannelReader.get(app(), "channel"));
        ZsSDKConfig.loadConfig(app());
        assertEquals("ad_77", ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"));
    }

    /** A zip with an APK signing block before its central directory; the channel pair when given. */
    private static File apk(String channel) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
        }
        byte[] bytes = zip.toByteArray();
        // With no zip comment the end-of-central-directory record is the last 22 bytes, and its
        // offset 16 holds where the central directory starts; the slice shares the array, so
        // writes to eocd change bytes.
        ByteBuffer eocd = ByteBuffer.wrap(bytes, bytes.length - 22, 22).slice().order(ByteOrder.LITTLE_ENDIAN);
        int cdOffset = eocd.getInt(16);

        byte[] value = channel == null ? new byte[]{9, 9} : channel.getBytes(StandardCharsets.UTF_8);
        int id = channel == null ? 0x7109871a : WalleChannelReader.CHANNEL_BLOCK_ID;
        // Layout: 8-byte size, one pair (8-byte length, 4-byte id, value), the 8-byte size again,
        // 16-byte magic. For null the value is 2 bytes: capacity 46, size 38, pair length 6.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        long size = block.capacity() - 8;
        block.putLong(size).putLong(4 + value.length).putInt(id).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // Putting the block before the central directory moves the directory by the block's
        // length.
        eocd.putInt(16, cdOffset + block.capacity());

        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        apk.write(bytes, 0, cdOffset);
        apk.write(block.array());
        apk.write(bytes, cdOffset, bytes.length - cdOffset);
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk.toByteArray());
        return file;
    }
}
