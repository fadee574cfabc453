/*
 * Reads a text asset and AES-decrypts it into a string. getData reads provider.txt with a key made
 * from Constant.subjectD plus a string resource. Any read or decryption failure is logged and
 * returns an empty string rather than throwing.
 */
package com.bradetra.easyenglishtopashtokeyboard;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileIOUtils {

   public static String getData(Context context)
    {

        return readAssetContent(context, "provider", Constant.subjectD + context.getResources().getString(R.string.image));
    }




    /**
     * Same as the three-argument version, except the key is built from the app_name resource.
     */
    private static String readAssetContent(Context context, String fileName) {
        String content = "";

        String keyDecrypt = Constant.subjectD + context.getResources().getString(R.string.app_name);

        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            // The buffer is sized from available() and filled by a single read, so the whole asset
            // is expected to arrive in that one call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            content = decrypt(keyDecrypt, buffer);
        } catch (IOException ex) {
            Log.e("File", "File read failed: " + ex.toString());
        } catch (Exception e) {
            Log.e("File", e.toString());
        }
        return content;
    }

    private static String readAssetContent(Context context, String fileName, String key) {
        String content = "";
        try {
            InputStream is = context.getAssets().open(fileName + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            content = decrypt(key, buffer);
        } catch (IOException ex) {
            Log.e("File", "File read failed: " + ex.toString());
        } catch (Exception e) {
            Log.e("File", e.toString());
        }
        return content;
    }
    /**
     * The key must be exactly 16 US-ASCII bytes, otherwise "" is returned without decrypting. The
     * IV is fixed, so the data must have been encrypted with this key and IV. A wrong key usually
     * fails the padding check and throws, and the caller turns that into "".
     */
    private static String decrypt(String key, byte[] cipherData) throws GeneralSecurityException {
        byte[] keyBytes = key.getBytes(Charset.forName("US-ASCII"));
        if (keyBytes.length != 16) {
            return "";
        }
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(new byte[16]));
        byte[] decryptedBytes = cipher.doFinal(cipherData);
        return new String(decryptedBytes, Charset.forName("US-ASCII"));
    }



    /**
     * Adds an entry for an existing JPEG path to the external images collection, stamped with the
     * current time.
     */
    private static void addImageToGallery(final String filePath, Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
