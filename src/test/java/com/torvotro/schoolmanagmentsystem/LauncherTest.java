/*
 * Tests Launcher's routing at start. A saved login that the service accepts leads to Welcome. No
 * saved login, or a refused one, leads to Login.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LauncherTest extends ServiceTestBase {

    Launcher launcher;

    /**
     * Idling lets Launcher's check of the saved login finish before the started intent is read.
     */
    Intent launch() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void savedLoginOpensWelcome() {
        saveLogin("secret");
        assertEquals(Welcome.class.getName(), launch().getComponent().getClassName());
        assertEquals("staff", prefs().getString("username", null));
        assertEquals("7", prefs().getString("SchoolMasterID", null));
    }

    @Test
    public void noOrRefusedLoginOpensLogin() {
        // Nothing is saved yet in this first launch, so it goes straight to Login.
        assertEquals(Login.class.getName(), launch().getComponent().getClassName());
        saveLogin("wrong");
        Intent refused = launch();
        assertEquals(Login.class.getName(), refused.getComponent().getClassName());
        // A refused login hands the saved username on for Login to prefill, and Launcher finishes
        // itself.
        assertEquals("staff", refused.getStringExtra("username"));
        assertTrue(launcher.isFinishing());
    }
}
