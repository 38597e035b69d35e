/*
 * Lists the titles of the reports string array in a ListView built in code. A tap starts the
 * activity at the same index in SCREENS.
 */
package com.torvotro.schoolmanagmentsystem;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The four report screens as a plain list; a tap opens one.
 */
public class ReportsAll extends AppCompatActivity {

    // In the order of the "reports" string array.
    static final Class<?>[] SCREENS = {FullFeesByWeekMonthYear.class, FeesReport.class, PandingFees.class, ExpenseAndDeposite.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The array's order must match SCREENS. For example, a tap on position 2 opens
        // PandingFees. If the array is longer than SCREENS, a tap past index 3 throws
        // ArrayIndexOutOfBoundsException.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.reports)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the index into SCREENS.
                startActivity(new Intent(ReportsAll.this, SCREENS[position]));
            }
        });
        setContentView(list);
    }
}
