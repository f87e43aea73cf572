package com.zs.sdk.framework.walle;

import android.content.Context;
import android.text.TextUtils;

import com.zs.sdk.framework.util.ZsLogUtil;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取打包时写入 APK 签名块（APK Signing Block）的渠道信息
 * <p>
 * The signing block sits right before the ZIP central directory:
 * size (uint64) | ID-value pairs | size (uint64) | magic "APK Sig Block 42".
 * Each pair is length (uint64, counting the id) | id (uint32) | value. The channel pair has the id
 * 0x71777777 and a UTF-8 JSON object as its value, e.g. {"channel":"...","ad_code":"..."}.
 * All numbers are little-endian.
 */
public final class WalleChannelReader {

    /** 渠道信息在签名块中的 ID */
    static final int CHANNEL_BLOCK_ID = 0x71777777;

    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /** End of central directory record without its comment */
    private static final int EOCD_MIN_SIZE = 22;

    private WalleChannelReader() {
    }

    /**
     * 已安装 APK 的渠道信息，没有签名块、没有渠道信息或读取失败时返回 null
     */
    public static Map<String, String> getChannelInfo(Context context) {
        String path = context.getApplicationInfo() != null ? context.getApplicationInfo().sourceDir : null;
        if (TextUtils.isEmpty(path)) {
            path = context.getPackageCodePath();
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return readChannelInfo(new File(path));
    }

    /**
     * 渠道信息中 key 对应的值，没有时返回 null
     */
    public static String get(Context context, String key) {
        Map<String, String> info = getChannelInfo(context);
        return info == null ? null : info.get(key);
    }

    static Map<String, String> readChannelInfo(File apk) {
        if (!apk.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readChannelPayload(file.getChannel());
            if (json == null) {
                return null;
            }
            JSONObject object = new JSONObject(json);
            Map<String, String> info = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                info.put(key, object.optString(key));
            }
            return info;
        } catch (IOException | JSONException | RuntimeException e) {
            ZsLogUtil.e("读取渠道信息失败：" + e.getMessage());
            return null;
        }
    }

    /**
     * The value of the channel pair as text, or null when the file has no signing block or no
     * such pair.
     */
    private static String readChannelPayload(FileChannel channel) throws IOException {
        long centralDirOffset = findCentralDirOffset(channel);
        // The block needs at least its two size fields and the magic in front of the directory.
        if (centralDirOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        long blockSize = footer.getLong(0);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!Arrays.equals(magic, SIGNING_BLOCK_MAGIC)) {
            return null;
        }
        // blockSize counts everything after the leading size field.
        if (blockSize < 24 || blockSize > centralDirOffset - 8 || blockSize > Integer.MAX_VALUE - 8) {
            return null;
        }
        ByteBuffer block = read(channel, centralDirOffset - blockSize - 8, (int) blockSize + 8);
        if (block.getLong(0) != blockSize) {
            return null;
        }
        // The pairs run from after the leading size to before the trailing size and magic.
        block.position(8);
        block.limit(block.capacity() - 24);
        while (block.remaining() >= 12) {
            long length = block.getLong();
            if (length < 4 || length > block.remaining()) {
                return null;
            }
            int id = block.getInt();
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[(int) length - 4];
                block.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            block.position(block.position() + (int) length - 4);
        }
        return null;
    }

    /**
     * Finds the end of central directory record (allowing a ZIP comment of up to 65535 bytes)
     * and returns the central directory offset it names, or -1 when there is none.
     */
    private static long findCentralDirOffset(FileChannel channel) throws IOException {
        long fileSize = channel.size();
        if (fileSize < EOCD_MIN_SIZE) {
            return -1;
        }
        int maxComment = (int) Math.min(0xFFFF, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = read(channel, fileSize - EOCD_MIN_SIZE - maxComment, EOCD_MIN_SIZE + maxComment);
        for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
            int pos = tail.capacity() - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20) & 0xFFFF) == commentLength) {
                long offset = tail.getInt(pos + 16) & 0xFFFFFFFFL;
                return offset < fileSize - EOCD_MIN_SIZE - commentLength ? offset : -1;
            }
        }
        return -1;
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new EOFException();
            }
        }
        buffer.flip();
        return buffer;
    }
}
