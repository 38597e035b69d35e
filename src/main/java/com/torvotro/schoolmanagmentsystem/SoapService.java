/*
 * Sends SOAP 1.1 calls through ksoap2 and returns each response as text, which callers treat as
 * JSON. The address is serviceBaseUrl followed by the service name the caller passes. Every public
 * method first rewrites the shared static fields methodName, soapNamespace and endpointUrl from
 * its arguments. It then builds a request element named after the action in defaultNamespace,
 * wraps it in a .NET-style envelope and posts it. The methods differ only in the parameters they
 * send and in what they return on failure: login gives an empty string, and the record methods
 * give the exception's text.
 */
package com.torvotro.schoolmanagmentsystem;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapService {

    /**
     * Namespace of every request element; soapNamespace, which is also the SOAPAction header, is
     * built by appending the action name to it.
     */
    static String defaultNamespace = "http://tempuri.org/";
    static String soapNamespace = "http://tempuri.org/";
    static String serviceBaseUrl = "https://api.feesdesk.example/WebServices/";
    /**
     * These three fields hold the values of the most recent call. Each method sets them before it
     * reads them, so no call depends on values left by an earlier one.
     */
    static String endpointUrl = "";
    static String methodName = "";

    /**
     * Sends userName and Password as the parameters of the action named by loginCompleteAction.
     * The SOAPAction is defaultNamespace with that action name appended, and the request goes to
     * serviceBaseUrl plus webServiceName.
     */
    public static String login( String username, String password, String loginCompleteAction, String webServiceName) {
        methodName = loginCompleteAction;
        soapNamespace = defaultNamespace + loginCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;
        SoapObject request = new SoapObject(defaultNamespace, loginCompleteAction);
        request.addProperty("userName", username);
        request.addProperty("Password", password);

        PropertyInfo propertyInfo;
        propertyInfo = new PropertyInfo();
        propertyInfo.type = PropertyInfo.STRING_CLASS;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        // Makes ksoap2 write the body in the style .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE client = new HttpTransportSE(endpointUrl);
        String jsonString = "";
        // Any failure, including a SOAP fault or a null response that makes toString throw, lands
        // in the catch and leaves jsonString empty. Callers therefore see an empty string both on
        // failure and on an empty reply.
        try {
            client.call(soapNamespace, envelope);
            Object result = envelope.getResponse();
            jsonString = result.toString();
        } catch (Exception ex) {
        }
        return jsonString;
    }

    /**
     * Asks the action for one school's records between fromDate and toDate, sent as
     * SchoolMasterID, fromdate and todate. The dates go out exactly as the caller formatted them.
     */
    public static String requestDateRecords(String schoolMasterId, String fromDate, String toDate, String recordServiceCompleteAction, String webServiceName){
        methodName = recordServiceCompleteAction;
        soapNamespace = defaultNamespace + recordServiceCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;

        SoapObject request = new SoapObject(defaultNamespace, recordServiceCompleteAction);
        request.addProperty("SchoolMasterID", schoolMasterId);
        request.addProperty("fromdate", fromDate);
        request.addProperty("todate", toDate);
        PropertyInfo propertyInfo;
        propertyInfo = new PropertyInfo();
        propertyInfo.type = PropertyInfo.OBJECT_CLASS;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // Registers float and double marshalling on this envelope so such values can be written
        // and read.
        MarshalFloat marshal = new MarshalFloat();
        marshal.register(envelope);
        HttpTransportSE client = new HttpTransportSE(endpointUrl);
        // With debug on, the transport keeps the raw request and response text after the call.
        client.debug = true;
        String jsonString;
        try {
            client.call(soapNamespace, envelope);
            // The cast expects a single primitive reply; a complex reply throws
            // ClassCastException, which the catch turns into text.
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            jsonString = result.toString();
        }
        catch (Exception ex) {
            // On failure the exception's own text is returned, so callers get a non-empty string
            // that they must tell apart from JSON.
            jsonString = "" + ex.toString();
        }
        return jsonString;
    }
    /**
     * Sends the same request as requestDateRecords, but the third argument, status, travels in the
     * todate element.
     */
    public static String requestDateRecordsAlt(String schoolMasterId, String fromDate, String status, String recordServiceCompleteAction, String webServiceName){
        methodName = recordServiceCompleteAction;
        soapNamespace = defaultNamespace + recordServiceCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;

        SoapObject request = new SoapObject(defaultNamespace, recordServiceCompleteAction);
        request.addProperty("SchoolMasterID", schoolMasterId);
        request.addProperty("fromdate", fromDate);
        request.addProperty("todate", status);
        PropertyInfo propertyInfo;
        propertyInfo = new PropertyInfo();
        propertyInfo.type = PropertyInfo.OBJECT_CLASS;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        MarshalFloat marshal = new MarshalFloat();
        marshal.register(envelope);
        HttpTransportSE client = new HttpTransportSE(endpointUrl);
        client.debug = true;
        String jsonString;
        try {
            client.call(soapNamespace, envelope);
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            jsonString = result.toString();
        }
        catch (Exception ex) {
            jsonString = "" + ex.toString();
        }
        return jsonString;
    }
    /**
     * Builds and sends the same request as requestDateRecords, with the same results on success
     * and on failure.
     */
    public static String requestDateRecordsOther(String schoolMasterId, String fromDate, String toDate, String recordServiceCompleteAction, String webServiceName) {
        methodName = recordServiceCompleteAction;
        soapNamespace = defaultNamespace + recordServiceCompleteAction;
        endpointUrl =  serviceBaseUrl + webServiceName;

        SoapObject request = new SoapObject(defaultNamespace, recordServiceCompleteAction);
        request.addProperty("SchoolMasterID", schoolMasterId);
        request.addProperty("fromdate", fromDate);
        request.addProperty("todate", toDate);
        PropertyInfo propertyInfo;
        propertyInfo = new PropertyInfo();
        propertyInfo.type = PropertyInfo.OBJECT_CLASS;
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        MarshalFloat marshal = new MarshalFloat();
        marshal.register(envelope);
        HttpTransportSE client = new HttpTransportSE(endpointUrl);
        client.debug = true;
        String jsonString;
        try {
            client.call(soapNamespace, envelope);
            SoapPrimitive result = (SoapPrimitive) envelope.getResponse();
            jsonString = result.toString();
        }
        catch (Exception ex) {
            jsonString = "" + ex.toString();
        }
        return jsonString;
    }
}
