/*
 * Sends a map as a URL-encoded form in one blocking POST, with 15-second connect and read
 * timeouts, and returns the body decoded as UTF-8.
 */
package com.valdarix.common.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class NetUtil {
    private static final int TIMEOUT = 15 * 1000;

    /** 以表单 POST 参数，返回应答内容 */
    public static String getUrlData(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Keys and values are URL-encoded as UTF-8 and joined with &, so a b&c=d is sent as
            // a+b%26c%3Dd and arrives whole, as DBTUploadInstallInfoTest checks; a null value is
            // sent as the text null, and a null map throws NullPointerException.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Only 200 counts as success; any other status, including other 2xx codes, becomes an
            // IOException carrying the code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
                return body.toString("UTF-8");
            }
        } finally {
            // Runs on every path, including the status and I/O exceptions.
            conn.disconnect();
        }
    }
}
