/*
 * Shows one FeeRecord as a row of nine text fields. onFinishInflate looks up the child TextViews
 * once the row's XML layout has been inflated, and setContent copies the record's strings into
 * them. setContent therefore needs a row made by inflation, as FeeReportAdapter does. A row built
 * with a constructor in code has no children, so its fields stay null.
 */
package com.torvotro.schoolmanagmentsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvotro.schoolmanagmentsystem.R;
import com.torvotro.schoolmanagmentsystem.model.FeeRecord;

public class FullFeeDetailsItems extends LinearLayout implements View.OnClickListener {
    TextView studentNameView, dateView, classView, monthView, feeAmountView, feePaidView, balanceView,receiptNoView, totalPaidView;
    /**
     * The record shown most recently; a reused row overwrites it on each setContent call.
     */
    FeeRecord feeRecord;
    /**
     * All four constructors only forward to LinearLayout; inflation from XML uses the one that
     * takes an AttributeSet.
     */
    public FullFeeDetailsItems(Context context) {
        super(context);
    }

    public FullFeeDetailsItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullFeeDetailsItems(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullFeeDetailsItems(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        studentNameView = (TextView) findViewById(R.id.StudentName);
        dateView = (TextView) findViewById(R.id.Date);
        classView = (TextView) findViewById(R.id.Class);
        monthView = (TextView) findViewById(R.id.Month);
        feeAmountView = (TextView) findViewById(R.id.FeeAmount);
        feePaidView= (TextView) findViewById(R.id.FeePaid);
        balanceView=(TextView)findViewById(R.id.Balance);
        receiptNoView= (TextView)findViewById(R.id.ReceiptNo);
        totalPaidView= (TextView)findViewById(R.id.TotalActualPaid);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Shows the formatted date rather than the raw Date value.
     */
    public void setContent(FeeRecord feeRecord){
        this.feeRecord=feeRecord;
        studentNameView.setText(feeRecord.getStudentName());
        dateView.setText(feeRecord.getFormattedDate());
        classView.setText(feeRecord.getClassName());
        monthView.setText(feeRecord.getMonth());
        feeAmountView.setText(feeRecord.getFeeAmount());
        feePaidView.setText(feeRecord.getFeePaid());
        balanceView.setText(feeRecord.getBalance());
        receiptNoView.setText(feeRecord.getReceiptNo());
        totalPaidView.setText(feeRecord.getTotalActualPaid());
    }
}
