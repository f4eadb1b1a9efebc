/*
 * Goes through every layout id in R.layout and keeps those that DataBinderMapperImpl maps back to
 * the same id under the key "layout/<name>_0". Each kept layout is inflated with DataBindingUtil
 * against the app theme. Reflection then looks for View instance fields left null anywhere in the
 * binding's class chain. Failures are collected rather than thrown, so one run reports every
 * broken layout; the test then checks the mapped count and that the list is empty.
 */
package com.sellelia.teacherapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sellelia.teacherapp.DataBinderMapperImpl;
import com.sellelia.teacherapp.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout the app's DataBinderMapperImpl names inflates through DataBindingUtil into its
 * binding, and every view the binding holds was found in the layout. The app class activity.App
 * is left out because it starts the rest of the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    @Test
    public void everyMappedLayoutInflatesWithAllBoundViews() throws Exception {
        // Inflating against AppTheme lets theme attributes used in the layouts resolve.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        List<String> failures = new ArrayList<>();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            // R.layout fields are static ints, so null is passed as the instance.
            int id = layout.getInt(null);
            // A layout that does not map back to its own id under the _0 key has no binding here
            // and is skipped.
            if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) {
                continue;
            }
            mapped++;
            try {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, null, false);
                if (binding == null) {
                    failures.add(layout.getName() + ": no binding");
                    continue;
                }
                // The walk goes from the generated class up to, but not including,
                // ViewDataBinding, so fields declared on each class in between are checked too.
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field f : c.getDeclaredFields()) {
                        // Only instance fields of a View type are checked; static fields belong to
                        // no binding.
                        if (!View.class.isAssignableFrom(f.getType()) || Modifier.isStatic(f.getModifiers())) {
                            continue;
                        }
                        // Generated fields need not be public, so access is forced.
                        f.setAccessible(true);
                        if (f.get(binding) == null) {
                            failures.add(layout.getName() + ": " + f.getName() + " missing");
                        }
                    }
                }
            } catch (Throwable e) {
                // Inflation and reflection errors often wrap the real one, so the innermost cause
                // is reported next to the outer error.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(layout.getName() + ": " + e + (cause == e ? "" : " <- " + cause));
            }
        }
        // A fixed count catches the loop silently skipping layouts, for example if the key form
        // stops matching.
        assertEquals("layouts the mapper names", 59, mapped);
        assertTrue(mapped + " layouts, failures:\n" + String.join("\n", failures), failures.isEmpty());
    }
}
