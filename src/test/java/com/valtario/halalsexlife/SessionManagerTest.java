/*
 * Stores a string and a flag through the shared SessionManager, reads them back, then clears
 * everything.
 */
package com.valtario.halalsexlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void savesReadsAndClears() {
        Context context = RuntimeEnvironment.getApplication();
        SessionManager session = SessionManager.getInstance(context);
        session.saveData("name", "ann");
        session.saveBool("remember", true);
        assertEquals("ann", session.getData("name", "none"));
        // A missing key returns the caller's default.
        assertEquals("none", session.getData("missing", "none"));
        assertTrue(session.getBool("remember"));

        // clear reports success. Afterwards the string falls back to its default and the flag
        // reads false.
        assertTrue(session.clear(context));
        assertEquals("none", session.getData("name", "none"));
        assertFalse(session.getBool("remember"));
    }
}
