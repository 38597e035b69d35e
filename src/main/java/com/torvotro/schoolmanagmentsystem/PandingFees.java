package com.torvotro.schoolmanagmentsystem;

/**
 * Fee receipts of a date range that still have a balance to pay.
 */
public class PandingFees extends FeesReport {

    @Override
    protected String request(String fromDate, String toDate) {
        return SoapService.requestDateRecords(schoolMasterId, fromDate, toDate, "Pendingfeesbydate", "DbWebService.asmx");
    }
}
