/*
 * Payment-service stand-in: a plain stand-in for the billing service, never completes a payment.
 * HTTP on 127.0.0.1 at the port of System property bwpay.server; form-encoded requests and
 * answers, as com.bw.bwpay.util.SdkConfig.post sends them. It issues app keys and takes orders:
 * a card order is refused unpaid; an SMS order gets the SMS to send, a redirect order a pay page
 * here (/page), and neither is ever completed, so /status answers unpaid. It keeps charge-point
 * remains (nothing is ever bought) and lists paid orders (none).
 */
package stubs.pay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayServer {
    private static HttpServer server;
    private static final Map<String, String> appKeys = new HashMap<>();
    private static final Map<String, String> orders = new HashMap<>();
    private static final Map<String, Integer> remains = new HashMap<>();
    private static int nextOrder = 1;
    /** host:port this server answers on; redirect orders' pay pages point here. */
    private static String address;
    /** The number the SMS method's billing message goes to. */
    static final String SMS_PORT = "10658390";

    /** Starts once; a port already bound in this JVM (another sandbox's copy) counts as started. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        address = System.getProperty("bwpay.server", "127.0.0.1:18390");
        int port = Integer.parseInt(address.substring(address.lastIndexOf(':') + 1));
        HttpServer s;
        try {
            s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        s.createContext("/", PayServer::handle);
        s.start();
        server = s;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> answer;
        try (InputStream in = ex.getRequestBody()) {
            answer = answer(ex.getRequestURI().getPath(), parse(in.readAllBytes()));
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : answer.entrySet()) {
            body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static synchronized Map<String, String> answer(String path, Map<String, String> q) {
        Map<String, String> a = new LinkedHashMap<>();
        String appKey = q.get("appKey");
        if (path.equals("/config")) {
            String key = appKeys.computeIfAbsent(q.get("package"), p -> "ak" + (appKeys.size() + 1));
            a.put("code", "0");
            a.put("appKey", key);
            a.put("sms", "1");
            return a;
        }
        if (path.equals("/page")) {
            // The pay page of the redirect methods: it takes no payment.
            a.put("msg", "未支付");
            return a;
        }
        if (!appKeys.containsValue(appKey)) {
            a.put("code", "2");
            a.put("msg", "unknown app key");
            return a;
        }
        String cp = appKey + "|" + q.get("cp");
        switch (path) {
            case "/pay": {
                String oid = "BW" + nextOrder++;
                orders.put(oid, appKey);
                if (q.containsKey("cardNo")) {
                    a.put("code", "1");
                    a.put("msg", "未支付");
                } else if (q.containsKey("imsi")) {
                    a.put("code", "0");
                    a.put("smsPort", SMS_PORT);
                    a.put("smsContent", "BWPAY " + oid);
                    a.put("confirmPrompt", "等待运营商确认扣费");
                    a.put("confirm", "1");
                } else {
                    a.put("code", "0");
                    a.put("payUrl", "http://" + address + "/page?oid=" + oid);
                }
                a.put("orderId", oid);
                break;
            }
            case "/status":
                if (appKey.equals(orders.get(q.get("oid")))) {
                    a.put("code", "0");
                    a.put("status", "1");
                } else {
                    a.put("code", "3");
                }
                break;
            case "/remains":
                a.put("code", "0");
                a.put("unit", "n");
                a.put("amount", String.valueOf(remains.getOrDefault(cp, 0)));
                break;
            case "/consume": {
                int left = remains.getOrDefault(cp, 0);
                int want = Integer.parseInt(q.getOrDefault("amount", "0"));
                boolean enough = want >= 0 && want <= left;
                if (enough) {
                    left -= want;
                    remains.put(cp, left);
                }
                a.put("code", enough ? "0" : "1");
                a.put("unit", "n");
                a.put("amount", String.valueOf(left));
                break;
            }
            case "/records":
                // Records list paid orders; this service never completes a payment.
                a.put("code", "0");
                a.put("count", "0");
                a.put("more", "0");
                break;
            default:
                a.put("code", "4");
                a.put("msg", "no such call");
        }
        return a;
    }

    private static Map<String, String> parse(byte[] body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }
}
