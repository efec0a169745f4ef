package com.evsafen.ui.util;

import com.evsafen.ui.handler.JieResponse;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Plain HTTP requests on a background thread; answers through JieResponse. */
public class JieHttpClient {

    public static void get(String url, JieResponse response) {
        request("GET", url, null, null, response);
    }

    public static void postJson(String url, HashMap<String, String> headers, String body, JieResponse response) {
        request("POST", url, headers, body, response);
    }

    private static void request(String method, String url, HashMap<String, String> headers, String body, JieResponse response) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (body != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                }
                if (headers != null) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                if (body != null) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    String text;
                    try (InputStream in = connection.getInputStream()) {
                        text = JieIOTools.readText(in);
                    }
                    connection.disconnect();
                    response.onSuccess(text);
                } else {
                    connection.disconnect();
                    response.onFailure("HTTP " + code);
                }
            } catch (Exception e) {
                response.onFailure(e.toString());
            }
        }).start();
    }
}
