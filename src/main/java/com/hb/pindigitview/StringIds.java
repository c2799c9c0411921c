package com.hb.pindigitview;

/**
 * String resources of the fingerprint dialog.
 */
public final class StringIds {
    public static final int fingerprintTitle = R.string.fingerprint_title;
    public static final int fingerprintDescription = R.string.fingerprint_description;
    public static final int cancel = R.string.cancel;
}
