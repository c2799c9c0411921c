package com.selvarel.notes.ui.core;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyAppTest {

    @Test
    public void getValueReturnsEachSettingAndEmptyForAnUnknownKey() throws IOException {
        Properties settings = new Properties();
        try (Reader reader = new FileReader("settings.properties")) {
            settings.load(reader);
        }
        for (String key : settings.stringPropertyNames()) {
            assertEquals(key, settings.getProperty(key), MyApp.getValue(key));
        }
        assertEquals("http://127.0.0.1:18080/api/", MyApp.getValue("BXU"));
        assertEquals("", MyApp.getValue("NO_SUCH_KEY"));
    }
}
