/*
 * Loads each class in the databinding source folder, using its file name as the class name, and
 * calls its static inflate(LayoutInflater) with the application's inflater. A binding whose layout
 * lacks a bound view, or has it with another type, throws inside inflate, and that reaches this
 * test as an InvocationTargetException. All such failures are collected and compared as a single
 * joined string, so one run reports every broken binding.
 */
package com.obmetra.dunamis.busapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Each binding finds every bound view in its layout, with the type that it declares. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // The path is relative, so the test runs from the project root.
        File[] bindings = new File("src/main/java/com/obmetra/dunamis/busapp/databinding").listFiles();
        assertTrue(bindings.length > 0);
        List<String> failures = new ArrayList<>();
        for (File binding : bindings) {
            String name = getClass().getPackage().getName() + "." + binding.getName().replace(".java", "");
            try {
                // Only errors thrown inside inflate are collected. A missing class or method fails
                // the test at once.
                Class.forName(name).getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            } catch (InvocationTargetException e) {
                failures.add(name + ": " + e.getCause());
            }
        }
        assertEquals("", String.join("\n", failures));
    }
}
