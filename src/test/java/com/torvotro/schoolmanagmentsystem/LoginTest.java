/*
 * Drives the Login screen through its click handler against the local SoapServer. It checks what
 * is stored, what is started and what is shown for a good login, a refused login and an empty
 * field, and checks the username prefill from the intent.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServiceTestBase {

    /**
     * Fills both fields, clicks login and idles, so the LoginTask's answer has been handled when
     * this returns.
     */
    Login login(String username, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        idle();
        return login;
    }

    @Test
    public void goodLoginStoresSchoolAndOpensWelcome() {
        Login login = login("staff", "secret");
        assertEquals(Welcome.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("staff", prefs().getString("username", null));
        assertEquals("secret", prefs().getString("password", null));
        assertEquals("7", prefs().getString("SchoolMasterID", null));
        // The values come from the data row user, 7, Test School, staff, secret in
        // ServiceTestBase.
        assertEquals("Test School", prefs().getString("SchoolName", null));
    }

    @Test
    public void refusedLoginShowsMessageAndStays() {
        Login login = login("staff", "wrong");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        // The preferences are written only after a parsed answer, so a refusal leaves
        // SchoolMasterID unset.
        assertNull(prefs().getString("SchoolMasterID", null));
    }

    @Test
    public void emptyFieldGetsErrorAndSendsNothing() {
        // An empty password stops at the field check.
        Login login = login("staff", "");
        assertNotNull(((EditText) login.findViewById(R.id.password)).getError());
        // No toast means no answer was handled, so no request went out.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void prefillsUsernameFromLauncher() {
        // The extra stands for the username that Launcher passes on after a refused saved login.
        Login login = Robolectric.buildActivity(Login.class, new Intent().putExtra("username", "staff")).setup().get();
        assertEquals("staff", ((EditText) login.findViewById(R.id.username)).getText().toString());
    }
}
