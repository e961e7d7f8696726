/*
 * Exercises the static SharedPreferencesManager helpers, which take the name of a preferences file
 * on every call, against Robolectric's preferences storage. Writes return a boolean that the tests
 * assert is true, and reads take a default that comes back when the key is absent. One test reads
 * the file directly through Context.getSharedPreferences in private mode to show that the helper
 * writes to the file it was given.
 */
package com.sybelio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Values written through SharedPreferencesManager are read back by file and key; absent ones give the default. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {
    /**
     * Most tests share this file and keep to distinct t_ keys. The absent-key test relies on no
     * test ever writing t_none.
     */
    private static final String FILE = "shared_preferences_set";

    @Test
    public void writtenValuesAreReadBack() {
        // The Chinese text checks that non-ASCII strings survive a write and a read.
        assertTrue(SharedPreferencesManager.putString(FILE, "t_string", "李明"));
        assertTrue(SharedPreferencesManager.putBoolean(FILE, "t_bool", true));
        assertTrue(SharedPreferencesManager.putInt(FILE, "t_int", 42));
        // 1L << 40 is 1099511627776, beyond the int range, so a value stored or read as an int
        // could not come back equal.
        assertTrue(SharedPreferencesManager.putLong(FILE, "t_long", 1L << 40));

        assertEquals("李明", SharedPreferencesManager.getString(FILE, "t_string", ""));
        assertTrue(SharedPreferencesManager.getBoolean(FILE, "t_bool", false));
        assertEquals(42, SharedPreferencesManager.getInt(FILE, "t_int", 0));
        assertEquals(1L << 40, SharedPreferencesManager.getLong(FILE, "t_long", 0));
        assertTrue(SharedPreferencesManager.hasKey(FILE, "t_string"));
    }

    @Test
    public void valuesLandInTheNamedFile() {
        SharedPreferencesManager.putString("visitor_preferences_set", "t_key", "visitor");
        assertEquals("visitor", RuntimeEnvironment.getApplication()
                .getSharedPreferences("visitor_preferences_set", Context.MODE_PRIVATE).getString("t_key", null));
        // The same key under the other file is absent here, so each file name has its own set of
        // keys.
        assertEquals("absent", SharedPreferencesManager.getString(FILE, "t_key", "absent"));
    }

    @Test
    public void absentKeysGiveTheDefaults() {
        assertEquals("d", SharedPreferencesManager.getString(FILE, "t_none", "d"));
        assertTrue(SharedPreferencesManager.getBoolean(FILE, "t_none", true));
        // The nonzero defaults -3 and -4 tell a returned default apart from a stored 0.
        assertEquals(-3, SharedPreferencesManager.getInt(FILE, "t_none", -3));
        assertEquals(-4L, SharedPreferencesManager.getLong(FILE, "t_none", -4L));
        assertFalse(SharedPreferencesManager.hasKey(FILE, "t_none"));
    }

    @Test
    public void removeAndClearForgetValues() {
        SharedPreferencesManager.putInt(FILE, "t_a", 1);
        SharedPreferencesManager.putInt(FILE, "t_b", 2);
        assertTrue(SharedPreferencesManager.remove(FILE, "t_a"));
        // After the remove, getInt falls back to its default of 0, while t_b keeps its value of 2.
        assertEquals(0, SharedPreferencesManager.getInt(FILE, "t_a", 0));
        assertEquals(2, SharedPreferencesManager.getInt(FILE, "t_b", 0));
        assertTrue(SharedPreferencesManager.clear(FILE));
        // clear empties the whole named file, so t_b is gone as well.
        assertFalse(SharedPreferencesManager.hasKey(FILE, "t_b"));
    }
}
