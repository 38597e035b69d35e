/*
 * Fills a list with one FullFeeDetailsItems row per FeeRecord: it inflates the fullfeereportdesign
 * layout and lets each row display its own record.
 */
package com.torvotro.schoolmanagmentsystem.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.torvotro.schoolmanagmentsystem.R;
import com.torvotro.schoolmanagmentsystem.model.FeeRecord;
import com.torvotro.schoolmanagmentsystem.view.FullFeeDetailsItems;

import java.util.List;

public class FeeReportAdapter extends ArrayAdapter<FeeRecord>{
    LayoutInflater inflater;
    /**
     * The same list reference passed to the superclass; getView reads records from it by position.
     */
    List<FeeRecord> items;
    public FeeReportAdapter(Context context, List<FeeRecord> feeRecords) {
        super(context, R.layout.fullfeereportdesign,feeRecords);
        inflater = LayoutInflater.from(context);
        this.items=feeRecords;
    }
    /**
     * Reuses convertView when one is given. Both paths cast to FullFeeDetailsItems, so the
     * layout's root must be that view type or a ClassCastException follows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FullFeeDetailsItems feeDetailsItems= null;
        if(convertView==null)
            feeDetailsItems= (FullFeeDetailsItems)inflater.inflate(R.layout.fullfeereportdesign,null);
        else feeDetailsItems=(FullFeeDetailsItems)convertView;
        feeDetailsItems.setContent(items.get(position));

        return feeDetailsItems;
    }
}
