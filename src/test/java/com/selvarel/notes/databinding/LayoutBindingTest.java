/*
 * Checks the generated data-binding mapper against the app's layouts. It reflects over every
 * `R.layout` field and reads each layout's root `android:tag`. Only layouts tagged `layout/<field
 * name>_0` are inflated through DataBindingUtil, and the binding must map back from its root view.
 * A minimum count guards against layouts silently losing their bindings.
 */
package com.selvarel.notes.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selvarel.notes.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    /** Every layout whose root carries a binding tag inflates through DataBindingUtil to a binding of that root. */
    @Test
    public void eachMapperLayoutInflatesToItsBinding() throws Exception {
        // The app theme is applied so layouts that use theme attributes can inflate without
        // failing.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Serves only as the parent for layout params, because attachToRoot is false below.
        ViewGroup parent = new FrameLayout(inflater.getContext());
        int bound = 0;
        for (Field field : R.layout.class.getFields()) {
            // R.layout fields are static, so the instance argument is null.
            int layoutId = field.getInt(null);
            XmlResourceParser parser;
            try {
                parser = inflater.getContext().getResources().getLayout(layoutId);
            } catch (Resources.NotFoundException landscapeOnly) {
                continue;
            }
            // Advances past the document start and any prolog to the first start tag, which is the
            // root element whose attributes are read next.
            while (parser.next() != XmlPullParser.START_TAG) {
                // skips to the root element
            }
            String tag = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tag");
            // For a field named `foo_bar`, only a root tag of `layout/foo_bar_0` counts, so
            // untagged layouts and layouts with other tags are skipped.
            if (!("layout/" + field.getName() + "_0").equals(tag)) {
                continue;
            }
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            assertNotNull(field.getName(), binding);
            View root = binding.getRoot();
            // The root must resolve back to the same binding instance, which shows the mapper
            // registered it for this layout.
            assertEquals(field.getName(), binding, DataBindingUtil.getBinding(root));
            bound++;
        }
        // At least 129 layouts must have been bound, so a change that drops binding tags fails
        // here even if every inflation passes.
        assertTrue("mapper layouts bound: " + bound, bound >= 129);
    }
}
