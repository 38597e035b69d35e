/*
 * Shows fee collection totals for a chosen date range alongside fixed periods such as today, this
 * week, this month, and the current and previous sessions. onCreate binds the views, works out
 * month and year label text, and wires two date pickers and a submit button. Submit converts the
 * picked dates and starts FeesLoadTask, which fetches JSON from the web service in the background
 * and stores the values in the activity's string fields. It then publishes once so showResults
 * fills the views on the UI thread, and dismisses the progress dialog when done. The school id
 * comes from the "Login" preferences that Launcher writes.
 */
package com.torvotro.schoolmanagmentsystem;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullFeesByWeekMonthYear extends AppCompatActivity {

    TextView currentMonthLabel;
    TextView currentMonthValue;
    TextView currentYearLabel;
    TextView currentYearValue;
    TextView todayLabel;
    TextView todayValue;
    /**
     * submitLayout holds the date form and recordLayout the results; onCreate shows the form and
     * only the submit handler swaps them.
     */
    LinearLayout submitLayout;
    LinearLayout recordLayout;
    private ProgressDialog progressDialog;
    private ArrayList<String> records;
    /**
     * School id read from the "Login" preferences in onCreate and sent with every fees request; it
     * stays null if nothing was stored.
     */
    private String schoolMasterId = null;
    private FeesLoadTask feesLoadTask = null;
    private ArrayList<String> results;
    EditText fromDateEdit, toDateEdit;
    Button submitButton;
    String spareText = null;
    String extraText = null;
    String reservedText = null;
    /**
     * Totals as text, one per JSON key. loadRecords writes them on the worker thread and
     * showResults reads them after publishProgress; when the reply holds several objects, the last
     * one's values win.
     */
    String lastWeekText = null;
    String lastMonthText = null;
    String lastSessionText = null;
    String fromToText = null;
    String allText = null;
    String currentWeekText = null;
    String currentMonthText = null;
    String todayText = null;
    String currentSessionText = null;
    /**
     * Label text worked out once in onCreate from the device clock, so the labels reflect the day
     * the screen was opened.
     */
    String currentMonthName = null;
    String lastMonthName = null;
    String currentYearText = null;
    String nextYearShort = null;
    String lastYearText = null;
    String currentYearShort = null;
    /**
     * Range dates in yyyy-MM-dd HH:mm:ss form, set by the submit handler and passed to the
     * request.
     */
    String fromDateFormatted = null;
    String toDateFormatted = null;
    /**
     * Raw field text, used for the range heading and to decide whether that heading is shown.
     */
    String fromDateText = null;
    String toDateText = null;
    TextView totalAmount;
    TextView lastWeekTotal;
    TextView lastYearTotal;
    TextView lastMonthTotal;
    TextView yearTillTotal;
    TextView bothDatesLabel;
    TextView lastWeekLabel;
    TextView lastMonthLabel;
    TextView lastYearLabel;
    TextView yearTillLabel;
    TextView currentWeekLabel;
    TextView currentWeekValue;
    /**
     * The pickers write field text with this pattern and submit parses it back, so both sides
     * depend on the same dd-MM-yy pattern.
     */
    private SimpleDateFormat dateFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_fees_by_week_month_year);

        Window window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect with the system-bar-background flag set on the line
        // before.
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark3));
        submitLayout = (LinearLayout) findViewById(R.id.submitlayout);
        recordLayout = (LinearLayout) findViewById(R.id.recordlayout);
        // Start on the date form; the results area stays hidden until submit.
        submitLayout.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        submitButton = (Button) findViewById(R.id.buttonsubmit);
        fromDateEdit = (EditText) findViewById(R.id.editFromDate2);


        toDateEdit = (EditText) findViewById(R.id.editToDate2);


        currentWeekLabel = (TextView) findViewById(R.id.currentweektext);
        currentWeekValue = (TextView) findViewById(R.id.currentweek);
        currentMonthLabel = (TextView) findViewById(R.id.currentmonthtext);
        currentMonthValue = (TextView) findViewById(R.id.currentmonth);

        currentYearLabel = (TextView) findViewById(R.id.currentyeartext);
        currentYearValue = (TextView) findViewById(R.id.currentyear);

        todayLabel = (TextView) findViewById(R.id.todaytext);
        todayValue = (TextView) findViewById(R.id.today);

        totalAmount = (TextView) findViewById(R.id.totalamount);
        lastWeekTotal = (TextView) findViewById(R.id.lastweektotal);
        lastYearTotal = (TextView) findViewById(R.id.lastyeartotal);
        lastMonthTotal = (TextView) findViewById(R.id.lastmonthtotal);
        lastWeekLabel = (TextView) findViewById(R.id.LastWeektxt);
        lastYearLabel = (TextView) findViewById(R.id.LastYeartxt);
        lastMonthLabel = (TextView) findViewById(R.id.LastMonthtxt);
        yearTillLabel = (TextView) findViewById(R.id.YearTilltxt);
        yearTillTotal = (TextView) findViewById(R.id.yeartill);
        bothDatesLabel = (TextView) findViewById(R.id.bothdates);

        progressDialog = new ProgressDialog(this);
        SharedPreferences pref = getSharedPreferences("Login", Context.MODE_PRIVATE);
        schoolMasterId = pref.getString("SchoolMasterID", null);
        String schoolName = pref.getString("SchoolName", null);
        // The title and bar color change only when a school id was saved; otherwise the bar keeps
        // its default look.
        if (schoolMasterId != null) {

            getSupportActionBar().setTitle(schoolName);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark2)));

        }

        // Shows the up arrow, which onOptionsItemSelected turns into a jump to Welcome.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        currentMonthName = month_date.format(c.getTime());

        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        SimpleDateFormat month_date2 = new SimpleDateFormat("MMMM");
        // Stepping back one month rolls the year as needed, so in January this yields December.
        cal.add(Calendar.MONTH, -1);
        lastMonthName = month_date2.format(cal.getTime());

        Calendar cal2 = Calendar.getInstance();
        SimpleDateFormat currentYearFormat = new SimpleDateFormat("yyyy");
        currentYearText = currentYearFormat.format(cal2.getTime());

        Calendar cal3 = Calendar.getInstance();
        SimpleDateFormat nextYearFormat = new SimpleDateFormat("yy");
        cal3.add(Calendar.YEAR, +1);
        // Two-digit year after the current one; showResults joins it to currentYearText to name
        // the current session, which spans two years.
        nextYearShort = nextYearFormat.format(cal3.getTime());

        Calendar cal4 = Calendar.getInstance();
        SimpleDateFormat lastYearFormat = new SimpleDateFormat("yyyy");
        cal4.add(Calendar.YEAR, -1);
        // Four-digit previous year, joined with the two-digit current year to name the last
        // session.
        lastYearText = lastYearFormat.format(cal4.getTime());

        Calendar cal5 = Calendar.getInstance();
        SimpleDateFormat currentYearShortFormat = new SimpleDateFormat("yy");
        currentYearShort = currentYearShortFormat.format(cal5.getTime());

        dateFormat = new SimpleDateFormat("dd-MM-yy",Locale.US);

        fromDateEdit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The picker opens on today's date in the fixed GMT+05:30 zone, whatever the
                // device zone is. The picked day is set in the device zone, which the field's
                // format and submit use.
                final Calendar mcurrentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(FullFeesByWeekMonthYear.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int year,
                                          int month, int day) {
                        mcurrentDate.setTimeZone(TimeZone.getDefault());
                        // set changes only the day and keeps the calendar's time of day; the
                        // dd-MM-yy format then drops that time from the field text.
                        mcurrentDate.set(year,month,day);
                        fromDateEdit.setText(dateFormat.format(mcurrentDate.getTime()));
                    }
                }, mYear, mMonth, mDay);
                // Caps the picker at one second before now, so no future day can be picked while
                // today still can.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                mDatePicker.show();
            }

        });

        toDateEdit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Same zone handling as the from-date picker above.
                final Calendar mcurrentDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+05:30"));
                final int mYear = mcurrentDate.get(Calendar.YEAR);
                final int mMonth = mcurrentDate.get(Calendar.MONTH);
                final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(FullFeesByWeekMonthYear.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker datepicker, int year,
                                          int month, int day) {

                        mcurrentDate.setTimeZone(TimeZone.getDefault());
                        mcurrentDate.set(year, month, day);
                        toDateEdit.setText(dateFormat.format(mcurrentDate.getTime()));
                    }
                }, mYear, mMonth, mDay);
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                mDatePicker.show();
            }

        });


        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // Parsing dd-MM-yy gives midnight in the device zone, so the sent values end in
                // 00:00:00; SimpleDateFormat places the two-digit year within 80 years before and
                // 20 years after now.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // If a field is empty or unparsable, the exception is caught, the values not yet
                // converted keep their earlier contents (null on the first submit), and the
                // request still runs.
                try {
                    fromDateFormatted = inputFormat.format(dateFormat.parse(fromDateEdit.getText().toString()));
                    toDateFormatted = inputFormat.format(dateFormat.parse(toDateEdit.getText().toString()));
                } catch (Exception ex) {
                    ex.toString();
                }
                // Raw text is kept separately because showResults uses it for the heading, and an
                // empty from field hides the range total.
                fromDateText = fromDateEdit.getText().toString();
                toDateText = toDateEdit.getText().toString();
                // A new task is created on each submit, as an AsyncTask instance can only be
                // executed once.
                feesLoadTask = new FeesLoadTask();
                feesLoadTask.execute();
                // The form is swapped for the results as soon as the request starts; the values
                // appear when the task publishes.
                submitLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Every menu item, including the up arrow, opens Welcome with request code 0 and reports the
     * event as handled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {


        Intent intent = new Intent(getApplicationContext(), Welcome.class);
        startActivityForResult(intent, 0);
        return true;
    }

    /**
     * onPreExecute shows the dialog, doInBackground runs loadRecords, its one publishProgress call
     * triggers showResults on the UI thread, and onPostExecute dismisses the dialog through
     * finishLoading.
     */
    private class FeesLoadTask

            extends AsyncTask<String, String, ArrayList<String>> {

        /**
         * Loads the fee collection totals for the chosen dates from the web service.
         */
        protected ArrayList<String> loadRecords(String... args) {
            // Sends the school id and both formatted dates to the named service method and page;
            // the reply is parsed as a JSON array text.
            String feesResults = SoapService.requestDateRecordsAlt(
                    schoolMasterId, fromDateFormatted, toDateFormatted, "Feesrecpaymentmasterbyweekmonthyear", "DbWebService.asmx");


            if (feesResults != null && !feesResults.equals("")) {
                records = new ArrayList<String>();
            }

            results = new ArrayList<String>();

            try {
                // A null or non-array reply throws here and skips publishProgress, so the views
                // stay unfilled and only the dialog is dismissed.
                JSONArray jsonArray = new JSONArray(feesResults);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject JO = jsonArray.getJSONObject(i);
                    fromToText = JO.getString("FromTo");
                    allText = JO.getString("All");
                    lastWeekText = JO.getString("LastWeek");
                    lastMonthText = JO.getString("LastMonth");
                    lastSessionText = JO.getString("LastSession");
                    // Keys must match the service reply exactly, including "CurrentWeak".
                    currentWeekText = JO.getString("CurrentWeak");
                    currentMonthText = JO.getString("CurrentMonth");
                    todayText = JO.getString("Today");
                    currentSessionText = JO.getString("CurrentSession");


                }
                // Called once after the loop with no values, so showResults runs once on the UI
                // thread with an empty argument list.
                publishProgress();
            } catch (Exception e) {
                e.toString();

            }
            return results;
        }

        /**
         * Update UI with completion of data load.
         */
        protected void finishLoading(ArrayList<String> result) {
            // Runs on the UI thread even when parsing failed, so the dialog does not stay up after
            // the task ends.
            progressDialog.dismiss();

        }

        protected void showResults(String... values) {

            // Covers both a missing value and the text "null", which org.json's getString returns
            // for a JSON null.
            if (fromToText == null || fromToText.equals("null")) {
                totalAmount.setText("not value");
            } else
                totalAmount.setText(fromToText);
            yearTillTotal.setText(allText);
            lastWeekTotal.setText(lastWeekText);
            lastMonthTotal.setText(lastMonthText);
            lastYearTotal.setText(lastSessionText);
            currentWeekValue.setText(currentWeekText);
            currentMonthValue.setText(currentMonthText);
            currentYearValue.setText(currentSessionText);
            todayValue.setText(todayText);

            // Only the from field decides: an empty from hides both the heading and the range
            // total, while a filled from with an empty to still shows the heading.
            if (fromDateText.equals("")) {
                bothDatesLabel.setVisibility(View.GONE);
                totalAmount.setVisibility(View.GONE);
            } else {
                bothDatesLabel.setVisibility(View.VISIBLE);
                bothDatesLabel.setText(fromDateText + " To " + toDateText + " Collection");
            }
            // The padding spaces line up the colons in the label column.
            lastWeekLabel.setText("Last Week Collection                   " + ":");
            lastMonthLabel.setText(lastMonthName + " Collection                      " + ":");
            // Last session runs from the previous year into the current one, written as four
            // digits, a slash, then two digits.
            lastYearLabel.setText(lastYearText + "/" + currentYearShort + " Collection                       " + ":");
            yearTillLabel.setText("Year Till Date Collection             " + ":");

            currentWeekLabel.setText("Current Week Collection             " + ":");
            currentMonthLabel.setText(currentMonthName + " Collection                          " + ":");
            // Current session is written the same way, from the current year into the next.
            currentYearLabel.setText(currentYearText + "/" + nextYearShort + " Collection                       " + ":");
            todayLabel.setText("Today Collection                          " + ":");


            super.onProgressUpdate(values);
        }

        /**
         * Runs on a worker thread; execute() passes no arguments.
         */
        protected ArrayList<String> doInBackground(String... args) {
            return loadRecords(args);
        }

        @Override
        protected void onPostExecute(ArrayList<String> result) {
            finishLoading(result);
        }

        /**
         * Pre-execution display of progress dialog.
         */
        @Override
        protected void onPreExecute() {
            // Display progress dialog while updates are processed.
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Update UI where progress steps have been published.
         */
        @Override
        protected void onProgressUpdate(final String... values) {
            // Runs on the UI thread, which is why the view updates live in showResults rather than
            // in loadRecords.
            showResults(values);
        }

    }

}
