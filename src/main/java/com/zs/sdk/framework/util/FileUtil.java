/*
 * Keeps small string key-value settings as a JSON object in a file masked by XOR with a fixed
 * repeating key, and also reads plain-text asset files. saveConfig loads and unmasks the existing
 * file, puts one key, then masks and rewrites the whole object. readConfig unmasks and parses the
 * same format to fetch one key. The private read and write helpers close the streams they are
 * given on the normal path, and encrypt and decrypt are the same in-place XOR, so either one
 * undoes the other.
 */
package com.zs.sdk.framework.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONObject;

public class FileUtil {

    /**
     * 用于加解密的密钥
     */
    private static final byte[] ENCRYPT_KEY = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06};

    /**
     * Reads the asset as text in the platform default charset, joining lines with no separators,
     * so "a\nb" comes back as "ab". Returns null if the asset cannot be opened or read.
     */
    public static String readAssetsFile(Context context, String fileName) {
        try {
            return read(context.getAssets().open(fileName), false);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null when the file is absent or when reading, unmasking or JSON parsing fails;
     * defValue is used only when the file parses but lacks key.
     */
    public static String readConfig(String filePath, String key, String defValue) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        try {
            String result = read(new FileInputStream(file), true);
            JSONObject json = new JSONObject(result);
            return json.optString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static void saveConfig(String filePath, String key, String value) {
        File file = new File(filePath);
        // 先创建文件夹
        File dir = file.getParentFile();
        // The folder is created only when it is missing; if mkdirs fails, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            ZsLogUtil.e("创建文件夹失败：" + dir.getAbsolutePath());
            return;
        }
        JSONObject json;
        if (!file.exists()) {
            try {
                // A newly created file starts from an empty JSON object, so it holds only the key
                // being saved.
                if (file.createNewFile()) {
                    json = new JSONObject();
                } else {
                    ZsLogUtil.e("创建文件失败：" + filePath);
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                ZsLogUtil.e("创建文件失败：" + filePath);
                return;
            }
        } else {
            try {
                String result = read(new FileInputStream(file), true);
                json = new JSONObject(result);
            } catch (Exception e) {
                json = new JSONObject();
            }
        }
        try {
            json.put(key, value);
            // The whole object is rewritten on every save, and every value is stored as a JSON
            // string.
            write(new FileOutputStream(file), json.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
            ZsLogUtil.e("保存文件失败：" + filePath);
        }
    }

    /**
     * In masked mode the raw bytes are collected and unmasked before decoding, because masking
     * works per byte and would not survive line splitting. Plain mode reads line by line instead.
     */
    private static String read(InputStream is, boolean encrypt) throws IOException {
        if (encrypt) {
            byte[] b = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int n;
            // read returns -1 at end of stream; the loop also stops on a zero-length read.
            while ((n = is.read(b)) > 0) {
                bos.write(b, 0, n);
            }
            byte[] datas = bos.toByteArray();
            decrypt(datas);
            is.close();
            bos.close();
            return new String(datas);
        } else {
            StringBuilder result = new StringBuilder();
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = buffReader.readLine()) != null) {
                result.append(line);
            }
            buffReader.close();
            return result.toString();
        }
    }

    private static void write(OutputStream os, String data, boolean encrypt) throws IOException {
        byte[] datas = data.getBytes();
        if (encrypt) {
            encrypt(datas);
        }
        os.write(datas);
        os.flush();
        os.close();
    }

    /**
     * Each byte is XORed with the key byte at i % keyCount, so the key repeats along the data and
     * the byte at index keyCount uses key[0] again. Null or empty arrays are left untouched.
     */
    private static void encrypt(byte[] datas) {
        if (datas != null && datas.length > 0) {
            int size = datas.length;
            int keyCount = ENCRYPT_KEY.length;
            for (int i = 0; i < size; i++) {
                datas[i] = (byte) (datas[i] ^ ENCRYPT_KEY[i % keyCount]);
            }
        }
    }

    /**
     * Same operation as encrypt: XOR with the same key byte twice restores the input (x ^ k ^ k ==
     * x), which is what lets readConfig decode what saveConfig wrote.
     */
    private static void decrypt(byte[] datas) {
        if (datas != null && datas.length > 0) {
            int size = datas.length;
            int keyCount = ENCRYPT_KEY.length;
            for (int i = 0; i < size; i++) {
                datas[i] = (byte) (datas[i] ^ ENCRYPT_KEY[i % keyCount]);
            }
        }
    }
}
