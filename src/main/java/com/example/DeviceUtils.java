/*
 * Gathers device facts for the YPP flow and encrypts strings for it. getDeviceId reads ANDROID_ID
 * on first use and caches it in this instance. release drops that cache, so the next call reads
 * the setting again. isUnsupportedDevice and the static encrypt keep no state.
 */
package com.example;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceUtils {

    private String deviceId;

    /** The device's Android id, "" when it has none. */
    public String getDeviceId(Context context) {
        if (deviceId == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = id == null ? "" : id;
        }
        return deviceId;
    }

    /** A device without telephony can't hold the SIM that the YPP services work through. */
    public boolean isUnsupportedDevice(Activity activity) {
        return !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    /** Drops what this instance has read of the device. */
    public void release() {
        deviceId = null;
    }

    /**
     * AES/CBC/PKCS5Padding of plain with the key's bytes and the given IV, as Base64 without
     * line breaks; "" when the key can't be used.
     */
    public static String encrypt(String plain, String key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes are the AES key, so they must be 16, 24 or 32 bytes long, and
            // the IV must be 16 bytes. Any other length makes init throw, which the catch absorbs.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv));
            // PKCS5 padding always adds up to one 16-byte block. So 20 bytes of UTF-8 give 32
            // encrypted bytes, which are 44 Base64 characters.
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
