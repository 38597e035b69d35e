/*
 * Tests Welcome built on top of a saved login. It checks the school title, that each drawer item
 * starts its screen and nav_send starts none, that back asks before leaving, and the overflow's
 * about and logout items.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class WelcomeTest extends ServiceTestBase {

    Welcome welcome() {
        saveLogin("secret");
        return Robolectric.buildActivity(Welcome.class).setup().get();
    }

    @Test
    public void titleIsSchoolAndDrawerOpensScreens() {
        Welcome welcome = welcome();
        assertEquals("Test School", welcome.getSupportActionBar().getTitle());
        Menu drawer = ((NavigationView) welcome.findViewById(R.id.nav_view)).getMenu();
        // Paired by index with screens.
        int[] items = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_slideshow, R.id.expense, R.id.nav_share, R.id.nav_report};
        Class<?>[] screens = {FeesReport.class, PandingFees.class, FullFeesByWeekMonthYear.class, ExpenseAndDeposite.class,
                AboutUs.class, ReportsAll.class};
        for (int i = 0; i < items.length; i++) {
            // The next started activity is read right after each action, so each assertion sees
            // only that item's start.
            drawer.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        }
        drawer.performIdentifierAction(R.id.nav_send, 0);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void backAsksAndNoStays() {
        Welcome welcome = welcome();
        // Back shows a confirm dialog instead of finishing.
        welcome.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(welcome.getString(R.string.exit), shadowOf(dialog).getTitle());
        // The negative button closes the dialog and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void logoutClearsLoginAndAboutOpens() {
        Welcome welcome = welcome();
        shadowOf(welcome).clickMenuItem(R.id.about_us);
        assertEquals(AboutUs.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        shadowOf(welcome).clickMenuItem(R.id.action_settings);
        Intent login = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // Logout starts Login with CLEAR_TASK and empties the Login preferences, so a later start
        // goes to Login.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getAll().isEmpty());
    }
}
