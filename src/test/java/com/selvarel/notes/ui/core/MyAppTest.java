/*
 * Checks that MyApp.getValue returns each entry of the settings file, that the BXU value starts
 * with the local http prefix asserted below, and that an unknown key yields an empty string.
 */
package com.selvarel.notes.ui.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The plain framework Application is configured, so getValue is called without the app's own
 * application class being created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAppTest {

    @Test
    public void getValueReturnsEachSettingAndEmptyForAnUnknownKey() throws IOException {
        Properties settings = new Properties();
        String path = System.getenv("NOTES_SETTINGS");
        // The file comes from NOTES_SETTINGS when that is set and non-empty, and otherwise from
        // settings.properties in the working directory.
        try (Reader reader = new FileReader(path == null || path.isEmpty() ? "settings.properties" : path)) {
            settings.load(reader);
        }
        for (String key : settings.stringPropertyNames()) {
            assertEquals(key, settings.getProperty(key), MyApp.getValue(key));
        }
        assertTrue(MyApp.getValue("BXU").startsWith("http://127.0.0.1:"));
        assertEquals("", MyApp.getValue("NO_SUCH_KEY"));
    }
}
