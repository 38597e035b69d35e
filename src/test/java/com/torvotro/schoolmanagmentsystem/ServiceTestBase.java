/*
 * Gives each test a fresh SoapServer on a temporary data file whose rows are dated relative to
 * TODAY. SoapService is pointed at that server, and AsyncTask background work runs on the calling
 * thread. Helpers save a login, read the Login preferences, format a date field and drain the main
 * looper. Tests click, call idle(), then assert.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.SoapServer;

/** Runs the web-service stand-in on data dated relative to today; AsyncTasks run on the calling thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestBase {
    /**
     * Fixed once per class load, so the data rows and the field() texts use the same day.
     */
    static final LocalDate TODAY = LocalDate.now();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    SoapServer server;

    @Before
    public void startService() throws Exception {
        Path data = folder.newFile().toPath();
        // Fields are tab-separated: a kind, a school id, then kind-specific values. Dates are ISO
        // text from LocalDate.
        Files.write(data, Arrays.asList(
                "user\t7\tTest School\tstaff\tsecret",
                "fee\t7\t" + TODAY + "\tAnn\t5th\tMay\t100\t100\t0\t1",
                "fee\t7\t" + TODAY.minusDays(3) + "\tBen\t6th\tMay\t250\t200\t50\t2",
                "fee\t7\t" + TODAY.minusDays(40) + "\tAnn\t5th\tApril\t400\t400\t0\t3",
                "fee\t7\t" + TODAY.minusDays(400) + "\tCid\t2nd\tMarch\t900\t800\t100\t4",
                "fee\t8\t" + TODAY + "\tDee\t1st\tMay\t16\t16\t0\t5",
                "expense\t7\t" + TODAY.minusDays(2) + "\t300",
                "expense\t7\t" + TODAY.minusDays(50) + "\t999",
                "deposit\t7\t" + TODAY.minusDays(1) + "\t1000"));
        // A new server for each test, read from the file just written.
        server = new SoapServer(data);
        SoapService.serviceBaseUrl = server.url();
        // Background work runs inline, but the result still reaches the activity through the main
        // looper, which is why tests call idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopService() {
        server.stop();
    }

    /** The "Login" preferences as a saved login leaves them. */
    static void saveLogin(String password) {
        // Writes the same keys that Login stores. Only the password varies, so "wrong" gives a
        // saved login that the service refuses.
        prefs().edit()
                .putString("username", "staff").putString("password", password)
                .putString("SchoolMasterID", "7").putString("SchoolName", "Test School").commit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /** A date field's text, daysAgo before today. */
    static String field(int daysAgo) {
        // Uses the pattern of the screens' date fields. For example, field(5) is five days before
        // TODAY.
        return TODAY.minusDays(daysAgo).format(DateTimeFormatter.ofPattern("dd-MM-yy"));
    }

    static void idle() {
        // Runs every task posted to the main looper, including results that have been delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
