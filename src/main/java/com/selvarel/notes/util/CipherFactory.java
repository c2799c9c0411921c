package com.selvarel.notes.util;

import com.selvarel.notes.ui.core.MyApp;

/**
 * Makes the Base64StringCipher instances that decrypt the passcodes of printed notes. The keys are
 * the settings that native-lib returns through MyApp.getValue; none is held in the code.
 */
public class CipherFactory {

    /**
     * Keyed with E + E1, the AES key the app shares with the API server (the key of the
     * request/response encryption), since passcodes are encrypted by the server.
     */
    public static Base64StringCipher createPrimaryCipher() throws Exception {
        return new Base64StringCipher(MyApp.getValue("E") + MyApp.getValue("E1"));
    }

    /**
     * Keyed with P + P2, the key of the app's own string cipher (UserSession), for passcodes that
     * were encrypted on the device.
     */
    public static Base64StringCipher createFallbackCipher() throws Exception {
        return new Base64StringCipher(MyApp.getValue("P") + MyApp.getValue("P2"));
    }
}
