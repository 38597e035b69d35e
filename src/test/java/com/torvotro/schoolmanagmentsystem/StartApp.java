/*
 * Starts the app's launcher activity under Robolectric against a SoapServer on the sample data. It
 * follows each activity started in turn until one starts none. Then it prints that screen's class,
 * its title and every shown TextView, and stops the server.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import webservice.SoapServer;

/**
 * Starts the app (mvn -q test -Dtest=StartApp): the web-service stand-in with the sample data, then the
 * manifest's launcher activity under Robolectric; prints the screen it reached with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory the test runs in.
        SoapServer server = new SoapServer(Paths.get("stubs/web-service/sample-data.tsv"));
        SoapService.serviceBaseUrl = server.url();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is taken from the manifest, not named in code.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = null;
        // Each loop builds the started activity with its intent, idles so its tasks finish, then
        // reads what it started. The last screen built is the one printed.
        while (intent != null) {
            System.out.println("Opening " + intent.getComponent().getShortClassName());
            // The intent is passed on, so extras such as a prefilled username reach the next
            // screen.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(screen).getNextStartedActivity();
        }
        System.out.println(screen.getClass().getSimpleName() + " screen opened, titled \"" + screen.getTitle() + "\", with:");
        print(screen.getWindow().getDecorView());
        server.stop();
    }

    static void print(View view) {
        // Only shown TextViews are printed. An empty one prints its hint in brackets.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // Walks the view tree depth-first. Views that are not ViewGroups end the recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
