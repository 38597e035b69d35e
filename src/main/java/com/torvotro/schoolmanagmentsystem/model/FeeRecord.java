/*
 * Turns the JSON text of one fee entry into string fields. It uses JsonHelper so that a missing
 * key, a JSON null or the text "false" yields a fixed default instead. The constructor also
 * derives formattedDate once from the Date field. The getters then just return the stored strings,
 * which FullFeeDetailsItems shows as they are.
 */
package com.torvotro.schoolmanagmentsystem.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvotro.schoolmanagmentsystem.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FeeRecord implements Serializable {
    /**
     * Throws JSONException when jsonString is not a JSON object; no field is checked to be
     * numeric.
     */
    public FeeRecord(String jsonString) throws JSONException {
        JSONObject object = new JSONObject(jsonString);
        studentName = JsonHelper.getStringOrDefault(object,"StudentName","Uknown");
        date = JsonHelper.getStringOrDefault(object,"Date","00/00/0000");
        className = JsonHelper.getStringOrDefault(object,"Class","0th");
        month = JsonHelper.getStringOrDefault(object,"Month","not define");
        feeAmount = JsonHelper.getStringOrDefault(object,"FeeAmount","0000");
        feePaid = JsonHelper.getStringOrDefault(object,"FeePaid","0000");
        balance = JsonHelper.getStringOrDefault(object,"Balance","0000");
        receiptNo = JsonHelper.getStringOrDefault(object,"ReceiptNo","1");
        totalActualPaid = JsonHelper.getStringOrDefault(object,"TotalActualPaid","0");
        // Keeps only the text before the last "T", if there is one. A value like
        // "yyyy-MM-ddT..." becomes "yyyy-MM-dd", which is then parsed and shown as "dd-MM-yyyy";
        // text in another form, such as the default, is shown as it stands.
        if (date.contains("T")) date = date.substring(0,date.lastIndexOf("T"));
        // parse reads only as much text as the pattern needs and is lenient by default. Trailing
        // text is therefore ignored, and out-of-range parts roll over; for example, month 13
        // becomes January of the following year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Stays null when parsing fails, which makes the final step fall back to the raw text.
        Date return_date = null;
        try {
            return_date = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        formattedDate = return_date == null ? date : new SimpleDateFormat("dd-MM-yyyy").format(return_date);
    }
    /**
     * Amounts and receipt numbers stay strings exactly as received, so no arithmetic or rounding
     * happens here.
     */
    String studentName=null, date=null, className=null, month=null, feeAmount=null,feePaid=null,balance=null, receiptNo=null,totalActualPaid=null;
    String formattedDate=null;
    public String getFormattedDate(){
        return formattedDate;
    }
    public String getClassName() {return className;}
    public String getStudentName() {return studentName;}
    public String getMonth() {return month;}
    public String getFeeAmount() {return feeAmount;}
    public String getFeePaid() {return feePaid;}
    public String getBalance() {return balance;}
    public String getReceiptNo() {return receiptNo;}
    public String getTotalActualPaid() {return totalActualPaid;}
}
