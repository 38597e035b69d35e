/*
 * Keeps the date-range screen of FeesReport but asks the Expenseanddepositebydate method through
 * requestDateRecordsOther. It shows the first answer object's Expense and Deposite values as two
 * plain list lines.
 */
package com.torvotro.schoolmanagmentsystem;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The expense and deposit totals of a date range, as two lines.
 */
public class ExpenseAndDeposite extends FeesReport {

    @Override
    protected String request(String fromDate, String toDate) {
        return SoapService.requestDateRecordsOther(schoolMasterId, fromDate, toDate, "Expenseanddepositebydate", "DbWebService.asmx");
    }

    @Override
    protected void show(String answer) {
        try {
            // Only the first object is read. An empty array or an answer that is not JSON throws
            // JSONException and lands in the catch.
            JSONObject totals = new JSONArray(answer).getJSONObject(0);
            list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[]{
                    "Expense : " + totals.getString("Expense"), "Deposite : " + totals.getString("Deposite")}));
        } catch (JSONException e) {
            Toast.makeText(this, "The report could not be loaded", Toast.LENGTH_LONG).show();
            // Clearing the adapter drops the lines of an earlier successful submit, so old totals
            // are not left beside the message.
            list.setAdapter(null);
        }
    }
}
