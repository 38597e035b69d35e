/*
 * Tests the three FeesReport screens, AboutUs and ReportsAll against the rows that ServiceTestBase
 * serves. submit() asks for the range from ten days ago to today, so the same rows fall inside on
 * any day.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends ServiceTestBase {

    /**
     * Returns the screen's list after the answer has been shown.
     */
    ListView submit(Class<? extends FeesReport> screenClass) {
        saveLogin("secret");
        FeesReport screen = Robolectric.buildActivity(screenClass).setup().get();
        ((EditText) screen.findViewById(R.id.editFromDate2)).setText(field(10));
        ((EditText) screen.findViewById(R.id.editToDate2)).setText(field(0));
        screen.findViewById(R.id.buttonsubmit).performClick();
        idle();
        return (ListView) screen.findViewById(R.id.list);
    }

    String row(ListView list, int position, int id) {
        // Asks the adapter for a fresh row view, with no recycled view, and reads one TextView
        // from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static View content(Activity activity) {
        // The first child of android.R.id.content is the view that the activity passed to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void feesReportShowsRowsOfRange() {
        ListView list = submit(FeesReport.class);
        // Ann's row from today and Ben's from three days ago are in range. Ann's from 40 days and
        // Cid's from 400 days are outside it, and Dee's belongs to school 8.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ann", row(list, 0, R.id.StudentName));
        // The row shows the date as dd-MM-yyyy, though the fields use dd-MM-yy.
        assertEquals(TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), row(list, 0, R.id.Date));
        assertEquals("500", row(list, 0, R.id.TotalActualPaid));
        assertEquals("Ben", row(list, 1, R.id.StudentName));
    }

    @Test
    public void pendingFeesShowsOnlyBalances() {
        ListView list = submit(PandingFees.class);
        // Only Ben's row in the range has a balance, 50. Ann's balance is 0.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ben", row(list, 0, R.id.StudentName));
        assertEquals("50", row(list, 0, R.id.Balance));
    }

    @Test
    public void expenseAndDepositShowsTotals() {
        ListAdapter totals = submit(ExpenseAndDeposite.class).getAdapter();
        // The expense from two days ago counts. The 999 from fifty days ago falls outside the
        // range.
        assertEquals("Expense : 300", totals.getItem(0));
        assertEquals("Deposite : 1000", totals.getItem(1));
    }

    @Test
    public void unreachableServiceShowsMessageAndNoRows() {
        // With the server stopped the request fails. show() then catches JSONException, sets an
        // empty list and shows the message.
        server.stop();
        assertEquals(0, submit(FeesReport.class).getAdapter().getCount());
        assertEquals("The report could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsText() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        assertEquals(about.getString(R.string.about_text), ((TextView) content(about)).getText().toString());
    }

    @Test
    public void reportsListOpensTappedScreen() {
        ReportsAll reports = Robolectric.buildActivity(ReportsAll.class).setup().get();
        ListView list = (ListView) content(reports);
        assertEquals(4, list.getCount());
        // Position 2 is the third entry of SCREENS.
        list.performItemClick(null, 2, 2);
        assertEquals(PandingFees.class.getName(), shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
    }
}
