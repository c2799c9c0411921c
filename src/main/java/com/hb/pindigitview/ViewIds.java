package com.hb.pindigitview;

/**
 * View ids that PinPadController looks up under its root layout (fragment_enter_pin): the four
 * indicator dots inside pinDisplay, the digit keys, delete and the fingerprint key.
 */
public final class ViewIds {
    public static final int pinDisplay = R.id.pinDisplay;
    public static final int pinDot1 = R.id.pinDot1;
    public static final int pinDot2 = R.id.pinDot2;
    public static final int pinDot3 = R.id.pinDot3;
    public static final int pinDot4 = R.id.pinDot4;
    public static final int key0 = R.id.key0;
    public static final int key1 = R.id.key1;
    public static final int key2 = R.id.key2;
    public static final int key3 = R.id.key3;
    public static final int key4 = R.id.key4;
    public static final int key5 = R.id.key5;
    public static final int key6 = R.id.key6;
    public static final int key7 = R.id.key7;
    public static final int key8 = R.id.key8;
    public static final int key9 = R.id.key9;
    public static final int keyDelete = R.id.keyDelete;
    /**
     * The same view the pin screens hide as keyboard_finger.
     */
    public static final int keyFingerprint = R.id.keyboard_finger;
}
