/*
 * Tests FullFeesByWeekMonthYear against the fee rows that ServiceTestBase serves. submit() fills
 * both date fields, clicks submit and runs the main looper so the answer reaches the views. One
 * test checks a five-day range and the six period totals. The other checks that an empty range
 * hides the range views but still shows today's total.
 */
package com.torvotro.schoolmanagmentsystem;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class FullFeesByWeekMonthYearTest extends ServiceTestBase {

    /**
     * Saves an accepted login first, because the screen reads SchoolMasterID from the Login
     * preferences when it is created.
     */
    FullFeesByWeekMonthYear submit(String from, String to) {
        saveLogin("secret");
        FullFeesByWeekMonthYear screen = Robolectric.buildActivity(FullFeesByWeekMonthYear.class).setup().get();
        ((EditText) screen.findViewById(R.id.editFromDate2)).setText(from);
        ((EditText) screen.findViewById(R.id.editToDate2)).setText(to);
        screen.findViewById(R.id.buttonsubmit).performClick();
        // The result of the report task is delivered through the main looper, so the views are
        // filled only after idle().
        idle();
        return screen;
    }

    String text(FullFeesByWeekMonthYear screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rangeShowsEachTotal() throws Exception {
        FullFeesByWeekMonthYear screen = submit(field(5), field(0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recordlayout).getVisibility());
        assertEquals(field(5) + " To " + field(0) + " Collection", text(screen, R.id.bothdates));
        // 300 is Ann's 100 from today plus Ben's 200 from three days ago. The rows from 40 and 400
        // days ago fall outside the range.
        assertEquals("300", text(screen, R.id.totalamount));
        // Dee's row from today belongs to school 8, so today's total is 100, not 116.
        assertEquals("100", text(screen, R.id.today));
        assertEquals("1500", text(screen, R.id.yeartill));
        // each view shows its own total of the service's answer
        JSONObject totals = new JSONArray(SoapService.requestDateRecordsAlt("7", null, null,
                "Feesrecpaymentmasterbyweekmonthyear", "DbWebService.asmx")).getJSONObject(0);
        int[] views = {R.id.currentweek, R.id.lastweektotal, R.id.currentmonth, R.id.lastmonthtotal, R.id.currentyear, R.id.lastyeartotal};
        // Paired by index with views. The keys are the service's field names as they stand.
        String[] keys = {"CurrentWeak", "LastWeek", "CurrentMonth", "LastMonth", "CurrentSession", "LastSession"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(keys[i], totals.getString(keys[i]), text(screen, views[i]));
        }
    }

    @Test
    public void emptyFromDateHidesRange() {
        // With no from date the range line and its total are hidden, while today's figure is still
        // shown.
        FullFeesByWeekMonthYear screen = submit("", "");
        assertEquals(View.GONE, screen.findViewById(R.id.bothdates).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.totalamount).getVisibility());
        assertEquals("100", text(screen, R.id.today));
    }
}
