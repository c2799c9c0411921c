/*
 * Wraps the parent's byte-level AES cipher so that strings go in as UTF-8 and come out as Base64
 * text, and back again.
 */
package com.selvarel.notes.util;

import android.util.Base64;

import crypto.aes.AesCipher;

public class Base64StringCipher extends AesCipher{
    public Base64StringCipher(String inKey) throws Exception {
        super(inKey);
    }

    public String decrypt(String in) throws Exception {
        byte [] arrBytes = decrypt(Base64.decode(in, Base64.DEFAULT));
        // trim drops leading and trailing characters at or below space, NUL included.
        return new String(arrBytes, "UTF8").trim();
    }

    public String encrypt(String in) throws Exception {
        byte [] arrBytes = encrypt(in.getBytes("UTF8"));
        return Base64.encodeToString(arrBytes, Base64.DEFAULT);
    }
}
