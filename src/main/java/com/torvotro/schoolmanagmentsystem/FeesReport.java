package com.torvotro.schoolmanagmentsystem;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.torvotro.schoolmanagmentsystem.adapter.FeeReportAdapter;
import com.torvotro.schoolmanagmentsystem.model.FeeRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fee receipts of a date range. The dates are picked as in FullFeesByWeekMonthYear; request() asks
 * the web service and show() fills the list, so the other report screens override just those two.
 */
public class FeesReport extends AppCompatActivity {

    EditText fromDateEdit, toDateEdit;
    ListView list;
    String schoolMasterId = null;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy", Locale.US);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_report);
        schoolMasterId = getSharedPreferences("Login", MODE_PRIVATE).getString("SchoolMasterID", null);
        fromDateEdit = (EditText) findViewById(R.id.editFromDate2);
        toDateEdit = (EditText) findViewById(R.id.editToDate2);
        list = (ListView) findViewById(R.id.list);
        fromDateEdit.setOnClickListener(pickDate);
        toDateEdit.setOnClickListener(pickDate);
        findViewById(R.id.buttonsubmit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new ReportTask().execute(serviceDate(fromDateEdit), serviceDate(toDateEdit));
            }
        });
    }

    private final View.OnClickListener pickDate = new View.OnClickListener() {

        @Override
        public void onClick(final View field) {
            final Calendar date = Calendar.getInstance();
            DatePickerDialog picker = new DatePickerDialog(FeesReport.this, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    date.set(year, month, day);
                    ((EditText) field).setText(dateFormat.format(date.getTime()));
                }
            }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            picker.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
            picker.show();
        }
    };

    /**
     * The field's "dd-MM-yy" as the service's "yyyy-MM-dd HH:mm:ss"; an empty field gives null.
     */
    String serviceDate(EditText field) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(dateFormat.parse(field.getText().toString()));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Asks the web service for the range. It runs on the background thread.
     */
    protected String request(String fromDate, String toDate) {
        return SoapService.requestDateRecords(schoolMasterId, fromDate, toDate, "Feesrecpaymentmasterbydate", "DbWebService.asmx");
    }

    /**
     * Shows one row per object of the answer, or a message and no rows when it is not a JSON array.
     */
    protected void show(String answer) {
        ArrayList<FeeRecord> records = new ArrayList<FeeRecord>();
        try {
            JSONArray rows = new JSONArray(answer);
            for (int i = 0; i < rows.length(); i++) {
                records.add(new FeeRecord(rows.getJSONObject(i).toString()));
            }
        } catch (JSONException e) {
            Toast.makeText(this, "The report could not be loaded", Toast.LENGTH_LONG).show();
        }
        list.setAdapter(new FeeReportAdapter(this, records));
    }

    private class ReportTask extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... dates) {
            return request(dates[0], dates[1]);
        }

        @Override
        protected void onPostExecute(String answer) {
            show(answer);
        }
    }
}
