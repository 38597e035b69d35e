/*
 * Tests FeeRecord's defaults and date text: null, "false" and missing fields each get a fixed
 * default, and dates in other forms still produce a date text.
 */
package com.torvotro.schoolmanagmentsystem.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FeeRecordTest {

    @Test
    public void missingNullAndFalseFieldsTakeDefaults() throws Exception {
        // StudentName is null, Class and FeePaid are "false", and ReceiptNo, FeeAmount and
        // TotalActualPaid are missing.
        FeeRecord record = new FeeRecord("{\"Date\":\"2026-03-09T00:00:00\",\"StudentName\":null,\"Class\":\"false\","
                + "\"FeePaid\":\"false\",\"Balance\":\"0\",\"Month\":\"March\"}");
        assertEquals("09-03-2026", record.getFormattedDate());
        assertEquals("Uknown", record.getStudentName());
        assertEquals("0th", record.getClassName());
        assertEquals("0000", record.getFeePaid());
        assertEquals("0000", record.getFeeAmount());
        // A missing receipt number gives "1".
        assertEquals("1", record.getReceiptNo());
        assertEquals("0", record.getTotalActualPaid());
        assertEquals("0", record.getBalance());
        assertEquals("March", record.getMonth());
        // A null Date gives the fixed text 00/00/0000.
        assertEquals("00/00/0000", new FeeRecord("{\"Date\":null}").getFormattedDate());
    }

    @Test
    public void dateWithoutTimeOrInAnotherFormIsStillShown() throws Exception {
        assertEquals("09-03-2026", new FeeRecord("{\"Date\":\"2026-03-09\"}").getFormattedDate());
        // A Date that is not in yyyy-MM-dd form keeps the day, month and year of the part before
        // T, with slashes.
        assertEquals("09/03/2026", new FeeRecord("{\"Date\":\"09/03/2026T10:00\"}").getFormattedDate());
    }
}
