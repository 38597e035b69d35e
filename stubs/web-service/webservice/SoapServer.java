/*
 * Stand-in for the school's SOAP web service (DBWebService.asmx at api.feesdesk.example), which can't be had here.
 * It answers the five methods the app calls by computing from a tab-separated data file, one entry a line:
 *   user     SchoolMasterID  SchoolName  username  password
 *   fee      SchoolMasterID  yyyy-MM-dd  student  class  month  feeAmount  paid  balance  receiptNo
 *   expense  SchoolMasterID  yyyy-MM-dd  amount            (deposit likewise)
 * Results are JSON text in <MethodResult>; an unknown method or a failure answers a SOAP Fault.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapServer {
    static final String NAMESPACE = "http://tempuri.org/";
    static final int SCHOOL = 1, DATE = 2, STUDENT = 3, PAID = 7, BALANCE = 8;
    final List<String[]> entries = new ArrayList<>();
    final HttpServer server;

    /** Serves the data file on a free localhost port until stop(). */
    public SoapServer(Path data) throws IOException {
        for (String line : Files.readAllLines(data)) {
            if (!line.isBlank() && !line.startsWith("#")) entries.add(line.split("\t"));
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/WebServices/", this::handle);
        server.start();
    }

    /** The base URL for SoapService.serviceBaseUrl. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/WebServices/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String body;
        int code = 200;
        try {
            if (!exchange.getRequestURI().getPath().equalsIgnoreCase("/WebServices/DBWebService.asmx")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element call = SoapSerializationEnvelope.firstChild((Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(SoapSerializationEnvelope.ENV, "Body").item(0));
            String method = call.getLocalName();
            if (!("\"" + NAMESPACE + method + "\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
                throw new IllegalArgumentException("SOAPAction does not match " + method);
            }
            Map<String, String> args = new HashMap<>();
            for (Node arg = call.getFirstChild(); arg != null; arg = arg.getNextSibling()) {
                if (arg instanceof Element && !arg.getTextContent().isEmpty()) args.put(arg.getLocalName(), arg.getTextContent());
            }
            body = "<" + method + "Response xmlns=\"" + NAMESPACE + "\"><" + method + "Result>" + escape(answer(method, args))
                    + "</" + method + "Result></" + method + "Response>";
        } catch (Exception e) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SoapSerializationEnvelope.ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    String answer(String method, Map<String, String> args) throws Exception {
        String school = args.get("SchoolMasterID");
        LocalDate from = day(args.get("fromdate")), to = day(args.get("todate"));
        JSONObject result = new JSONObject();
        switch (method) {
            case "GetSchoolAndActiveModule":
                for (String[] user : of("user", null)) {
                    if (user[3].equals(args.get("userName")) && user[4].equals(args.get("Password"))) {
                        return new JSONArray().put(result.put("SchoolMasterID", user[SCHOOL]).put("SchoolName", user[2])).toString();
                    }
                }
                return "";
            case "Feesrecpaymentmasterbyweekmonthyear":
                // Collection totals sum the paid amounts of a school's fee receipts. Every period ends today except:
                // FromTo is fromdate to todate; weeks start Monday; months are calendar months; sessions run April to
                // March; All is every receipt.
                LocalDate today = LocalDate.now(), week = today.with(DayOfWeek.MONDAY), month = today.withDayOfMonth(1);
                LocalDate session = LocalDate.of(today.getMonthValue() >= 4 ? today.getYear() : today.getYear() - 1, 4, 1);
                List<String[]> fees = of("fee", school);
                result.put("FromTo", sum(fees, PAID, from, to)).put("Today", sum(fees, PAID, today, today))
                        .put("CurrentWeak", sum(fees, PAID, week, today)).put("LastWeek", sum(fees, PAID, week.minusWeeks(1), week.minusDays(1)))
                        .put("CurrentMonth", sum(fees, PAID, month, today)).put("LastMonth", sum(fees, PAID, month.minusMonths(1), month.minusDays(1)))
                        .put("CurrentSession", sum(fees, PAID, session, today)).put("LastSession", sum(fees, PAID, session.minusYears(1), session.minusDays(1)))
                        .put("All", sum(fees, PAID, null, null));
                return new JSONArray().put(result).toString();
            case "Feesrecpaymentmasterbydate":
                return receipts(school, from, to, receipt -> true);
            case "Pendingfeesbydate":
                return receipts(school, from, to, receipt -> new BigDecimal(receipt[BALANCE]).signum() > 0);
            case "Expenseanddepositebydate":
                result.put("Expense", sum(of("expense", school), 3, from, to)).put("Deposite", sum(of("deposit", school), 3, from, to));
                return new JSONArray().put(result).toString();
            default:
                throw new IllegalArgumentException("No method " + method);
        }
    }

    /** The school's receipts in the range; TotalActualPaid is what the student has paid up to that day. */
    String receipts(String school, LocalDate from, LocalDate to, Predicate<String[]> keep) throws Exception {
        JSONArray rows = new JSONArray();
        List<String[]> fees = of("fee", school);
        for (String[] fee : fees) {
            if (!in(fee, from, to) || !keep.test(fee)) continue;
            List<String[]> students = new ArrayList<>(fees);
            students.removeIf(other -> !other[STUDENT].equals(fee[STUDENT]));
            rows.put(new JSONObject().put("StudentName", fee[STUDENT]).put("Date", fee[DATE] + "T00:00:00")
                    .put("Class", fee[4]).put("Month", fee[5]).put("FeeAmount", fee[6]).put("FeePaid", fee[PAID])
                    .put("Balance", fee[BALANCE]).put("ReceiptNo", fee[9])
                    .put("TotalActualPaid", sum(students, PAID, null, LocalDate.parse(fee[DATE]))));
        }
        return rows.toString();
    }

    /** The entries of a kind, of one school unless school is null. */
    List<String[]> of(String kind, String school) {
        List<String[]> found = new ArrayList<>();
        for (String[] entry : entries) {
            if (entry[0].equals(kind) && (school == null || entry[SCHOOL].equals(school))) found.add(entry);
        }
        return found;
    }

    /** The column's sum over the entries dated from..to, both ends included; a null end is open. */
    static String sum(List<String[]> entries, int column, LocalDate from, LocalDate to) {
        BigDecimal total = BigDecimal.ZERO;
        for (String[] entry : entries) {
            if (in(entry, from, to)) total = total.add(new BigDecimal(entry[column]));
        }
        return total.toPlainString();
    }

    static boolean in(String[] entry, LocalDate from, LocalDate to) {
        LocalDate date = LocalDate.parse(entry[DATE]);
        return (from == null || !date.isBefore(from)) && (to == null || !date.isAfter(to));
    }

    /** "yyyy-MM-dd HH:mm:ss" as sent by the app, or null. */
    static LocalDate day(String text) {
        return text == null ? null : LocalDate.parse(text.substring(0, 10));
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;");
    }
}
