package com.selvarel.notes;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Test support: Robolectric 4.18.1's legacy ImageDecoder shadow has no SDK 35 form of the file-descriptor decoder,
 * so ImageView.setImageURI(file) throws there. This reads the file through the shadow's stream decoder.
 * Only the tests that set a picked image file apply it (@Config(shadows)): it replaces the native decoder's shadow too.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class FileImageDecoderShadow extends ShadowImageDecoder {

    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
            ImageDecoder.Source source) throws IOException {
        return nCreate(new java.io.FileInputStream(fd), new byte[8192], preferAnimation, source);
    }
}
