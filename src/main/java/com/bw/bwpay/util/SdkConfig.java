/*
 * Holds the SDK's server-issued settings and sends requests to the charge service. init posts the
 * app package to /config, pushes the SMS switch and the excluded groups into PayChannelRegistry,
 * and stores the appKey. It marks the config ready only for code 0 with a non-empty key. The
 * server address comes from the system property bwpay.server, with a local default. trace prints
 * stack traces only when init enabled it.
 */
package com.bw.bwpay.util;

import android.content.Context;
import android.text.TextUtils;

import com.bw.bwpay.model.PayChannelRegistry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK配置：从计费服务取得 appKey 和渠道策略；计费服务地址取系统属性 bwpay.server
 */
public final class SdkConfig {
    private static final String SERVER = "127.0.0.1:18390";
    private static final SdkConfig instance = new SdkConfig();
    /**
     * Volatile, so a thread calling isReady sees the latest value written by init.
     */
    private volatile boolean ready;
    private volatile boolean printStackTraces;
    private String appKey;

    public static SdkConfig getInstance() {
        return instance;
    }

    public static void init(Context context, boolean printStackTraces) throws IOException {
        instance.printStackTraces = printStackTraces;
        // Not ready while the config reloads, nor after a failed load.
        instance.ready = false;
        // If this post throws, init passes the IOException on with ready already false and the
        // registry untouched.
        Map<String, String> answer = post("/config", "package", context.getPackageName());
        PayChannelRegistry registry = PayChannelRegistry.getInstance();
        registry.setSmsEnabled("1".equals(answer.get("sms")));
        String excluded = answer.get("exclude");
        // An empty or missing exclude value is passed as null; "a,b" becomes the array {a, b}.
        registry.setExcludedGroups(TextUtils.isEmpty(excluded) ? null : excluded.split(","));
        instance.appKey = answer.get("appKey");
        // ready needs both code "0" and a non-empty appKey. The registry settings above are
        // applied even when the answer is refused.
        instance.ready = "0".equals(answer.get("code")) && !TextUtils.isEmpty(instance.appKey);
    }

    public boolean isReady() {
        return ready;
    }

    public String getAppKey() {
        return appKey;
    }

    public static void trace(Exception e) {
        if (instance.printStackTraces) {
            e.printStackTrace();
        }
    }

    /**
     * 向计费服务发一个表单请求（键值成对），应答同为表单编码
     */
    public static Map<String, String> post(String path, String... keyValues) throws IOException {
        StringBuilder body = new StringBuilder();
        // Keys and values come in pairs, and a trailing key with no value is dropped:
        // ("a","1","b") sends only a=1. A null value is sent as an empty string.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            String value = keyValues[i + 1] == null ? "" : keyValues[i + 1];
            body.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        // The property is read on every call, so a new bwpay.server value applies from the next
        // request.
        URL url = new URL("http://" + System.getProperty("bwpay.server", SERVER) + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[1024];
                // The whole body is collected before decoding, so a UTF-8 character split across
                // two reads stays intact.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            Map<String, String> fields = new HashMap<String, String>();
            // Pairs with no '=' or an empty key are skipped. "code=0&msg=ok" maps code to 0 and
            // msg to ok, and a repeated key keeps its last value.
            for (String pair : bytes.toString("UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return fields;
        } finally {
            // disconnect runs on every path, including a failed write or read.
            conn.disconnect();
        }
    }
}
