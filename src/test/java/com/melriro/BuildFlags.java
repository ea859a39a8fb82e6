/*
 * Flips static boolean flags on BuildConfigWrapper by reflection for one test, and keeps each
 * flag's first value so the test's @After can put it back.
 */
package com.melriro;

import com.melriro.managers.BuildConfigWrapper;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Plays another build flavour: sets BuildConfigWrapper's flag fields, and restore() puts them back. */
public final class BuildFlags {
    private final Map<Field, Boolean> saved = new HashMap<>();

    public void set(String name, boolean value) {
        try {
            Field field = BuildConfigWrapper.class.getDeclaredField(name);
            field.setAccessible(true);
            // putIfAbsent keeps the value from before the first set, so setting a flag twice still
            // restores the original value.
            saved.putIfAbsent(field, field.getBoolean(null));
            field.setBoolean(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public void restore() throws IllegalAccessException {
        for (Map.Entry<Field, Boolean> entry : saved.entrySet()) {
            entry.getKey().setBoolean(null, entry.getValue());
        }
        saved.clear();
    }
}
