package com.torvotro.schoolmanagmentsystem;

import org.a.a.f;
import org.a.a.g;
import org.a.a.h;
import org.a.a.i;
import org.a.a.j;
import org.a.b.a;

/**
 * Builds SOAP requests from a fixed namespace and base URL. Every call overwrites the shared
 * static fields, so they always hold the values of the most recent call.
 */
public class SoapService {

    static String defaultNamespace = "http://tempuri.org/";
    static String soapNamespace = "http://tempuri.org/";
    static String serviceBaseUrl = "https://api.feesdesk.example/WebServices/";
    static String endpointUrl = "";
    static String methodName = "";

    public static String login( String username, String password, String loginCompleteAction, String webServiceName) {
        methodName = loginCompleteAction;
        // The SOAP action is the namespace followed by the action name. The endpoint is the base
        // URL followed by the web service name.
        soapNamespace = defaultNamespace + loginCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;
        h request = new h(defaultNamespace, loginCompleteAction);
        request.a("userName", username);
        request.a("Password", password);

        g envelope;
        envelope = new g();
        envelope.l = g.b;
        j envelope1 = new j(110);
        envelope1.p = true;
        envelope1.a(request);
        a client = new a(endpointUrl);
        String jsonString = "";
        // Any failure, including a null result, is swallowed and gives an empty string.
        try {
            client.a(soapNamespace, envelope1);
            Object result = envelope1.a();
            jsonString = result.toString();
        } catch (Exception ex) {
        }
        return jsonString;
    }

    /**
     * Sends SchoolMasterID with a date range and returns the result as text. On failure it returns
     * the exception text instead, so a non-empty string does not prove success.
     */
    public static String requestDateRecords(String schoolMasterId, String fromDate, String toDate, String recordServiceCompleteAction, String webServiceName){
        methodName = recordServiceCompleteAction;
        soapNamespace = defaultNamespace + recordServiceCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;

        h request = new h(defaultNamespace, recordServiceCompleteAction);
        request.a("SchoolMasterID", schoolMasterId);
        request.a("fromdate", fromDate);
        request.a("todate", toDate);
        g envelope;
        envelope = new g();
        envelope.l = g.a;
        j envelope1 = new j(110);
        envelope1.p = true;
        envelope1.a(request);
        f test = new f();
        test.a(envelope1);
        a client = new a(endpointUrl);
        client.b = true;
        String jsonString;
        try {
            client.a(soapNamespace, envelope1);
            // The cast throws when the service returns a different type. That lands in the catch
            // and comes back as exception text.
            i result = (i) envelope1.a();
            jsonString = result.toString();
        }
        catch (Exception ex) {
            jsonString = "" + ex.toString();
        }
        return jsonString;
    }
    /**
     * Same request as requestDateRecords, except that the status argument is sent in the todate
     * field.
     */
    public static String requestDateRecordsAlt(String schoolMasterId, String fromDate, String status, String recordServiceCompleteAction, String webServiceName){
        methodName = recordServiceCompleteAction;
        soapNamespace = defaultNamespace + recordServiceCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;

        h request = new h(defaultNamespace, recordServiceCompleteAction);
        request.a("SchoolMasterID", schoolMasterId);
        request.a("fromdate", fromDate);
        request.a("todate", status);
        g envelope;
        envelope = new g();
        envelope.l = g.a;
        j envelope1 = new j(110);
        envelope1.p = true;
        envelope1.a(request);
        f test = new f();
        test.a(envelope1);
        a client = new a(endpointUrl);
        client.b = true;
        String jsonString;
        try {
            client.a(soapNamespace, envelope1);
            i result = (i) envelope1.a();
            jsonString = result.toString();
        }
        catch (Exception ex) {
            jsonString = "" + ex.toString();
        }
        return jsonString;
    }
    /**
     * Same request and failure handling as requestDateRecords.
     */
    public static String requestDateRecordsOther(String schoolMasterId, String fromDate, String toDate, String recordServiceCompleteAction, String webServiceName) {
        methodName = recordServiceCompleteAction;
        soapNamespace = defaultNamespace + recordServiceCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;

        h request = new h(defaultNamespace, recordServiceCompleteAction);
        request.a("SchoolMasterID", schoolMasterId);
        request.a("fromdate", fromDate);
        request.a("todate", toDate);
        g envelope;
        envelope = new g();
        envelope.l = g.a;
        j envelope1 = new j(110);
        envelope1.p = true;
        envelope1.a(request);
        f test = new f();
        test.a(envelope1);
        a client = new a(endpointUrl);
        client.b = true;
        String jsonString;
        try {
            client.a(soapNamespace, envelope1);
            i result = (i) envelope1.a();
            jsonString = result.toString();
        }
        catch (Exception ex) {
            jsonString = "" + ex.toString();
        }
        return jsonString;
    }
}
