/*
 * Subclasses the AndroidX FileProvider unchanged, so the app can declare it as its own provider
 * class.
 */
package com.selvarel.notes.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
