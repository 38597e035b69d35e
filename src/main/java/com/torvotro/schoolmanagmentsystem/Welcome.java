/*
 * Runs the home screen shown after sign-in: a toolbar with a navigation drawer whose items open
 * the report, fee, expense and about screens. onCreate reads SchoolMasterID and SchoolName from
 * the preferences file named after the Login class, and shows the school name as the title when an
 * id is stored. The options menu signs out by clearing that file and restarting Login in a new
 * task. The back key asks for confirmation before leaving the app.
 */
package com.torvotro.schoolmanagmentsystem;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

public class Welcome extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Copied from preferences in onCreate; null when no id is stored.
     */
    private String schoolMasterId=null;
    /**
     * Opens the screen for the chosen drawer item, then closes the drawer in every case; nav_send
     * opens nothing. Returning true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.nav_camera) {
            startActivity(new Intent(this, FeesReport.class));

        } else if (id == R.id.nav_gallery) {
            startActivity(new Intent(this, PandingFees.class));

        } else if (id == R.id.nav_slideshow) {
            startActivity(new Intent(this, FullFeesByWeekMonthYear.class));

        } else if (id == R.id.expense) {
            startActivity(new Intent(this, ExpenseAndDeposite.class));

        } else if (id == R.id.nav_share) {
            startActivity(new Intent(this, AboutUs.class));

        } else if (id == R.id.nav_send) {

        } else if (id == R.id.nav_report) {
            startActivity(new Intent(this, ReportsAll.class));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
    @Override
    public void onBackPressed() {
        // setCancelable(false) means only the Yes or No button closes the dialog.
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(this);
        alert_builder.setTitle(getString(R.string.exit));
        alert_builder.setMessage(getString(R.string.message)).setCancelable(false).setIcon(R.drawable.projects3).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Yes brings the home screen forward, finishes this activity and then ends the
                // whole process with System.exit, so no activity of the app stays alive.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                finish();
                System.exit(0);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert_builder.create().show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The flag exists only from API 21 onward, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark3)));
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // syncState must follow attaching the toggle so that the toolbar icon matches the drawer's
        // current open or closed state.
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences(Login.class.getSimpleName(), Context.MODE_PRIVATE);
        this.schoolMasterId = sharedPreferences.getString("SchoolMasterID", null);
        String message = sharedPreferences.getString("SchoolName", null);

        // The title is replaced only when an id is stored; if SchoolName is missing, the title
        // becomes blank.
        if (this.schoolMasterId != null) {
            getSupportActionBar().setTitle(message);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.welcome, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Signs out. clear() wipes every key in the file, not just the three removed before it,
        // and commit writes synchronously, so Login starts with nothing stored.
        if (id == R.id.action_settings) {
            SharedPreferences sharedPreferences = getSharedPreferences(Login.class.getSimpleName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove("SchoolMasterID");
            editor.remove("username");
            editor.remove("password");
            editor.clear();
            editor.commit();

            Intent i = new Intent(this, Login.class);
            // NEW_TASK with CLEAR_TASK starts Login in a fresh task and drops this activity, so
            // Back from Login does not return here.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            return true;
        } else if (id == R.id.about_us) {
            startActivity(new Intent(getApplicationContext(), AboutUs.class));
        }
        // about_us also falls through to here, so its return value comes from the superclass.
        return super.onOptionsItemSelected(item);
    }
}
