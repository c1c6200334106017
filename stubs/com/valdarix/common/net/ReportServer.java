/*
 * Stand-in for the install-info report server behind DBTUploadInstallInfo.serverUrl (a server that
 * can't be had here). It listens on loopback, takes the POST at serverUrl's path, undoes ENCODE_DATA
 * with EncryptUtil.DBT_DynamicDecrypt, checks the parameters every report carries, keeps each good
 * report in `reports` and answers {"resultCode":0}; a malformed report gets {"resultCode":-1}.
 * start() points this JVM's HTTP proxy (http.proxyHost/http.proxyPort) at it, so serverUrl stays.
 */
package com.valdarix.common.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valdarix.common.utils.EncryptUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ReportServer {
    private static final List<String> REQUIRED = List.of("reqtype", "ostype", "pkgname", "channel", "oriChnl", "fstins",
            "devid", "adrid", "os", "gaid", "lang", "zone", "area", "adId", "clientver", "instver", "device");

    /** The decrypted parameters of each report answered with resultCode 0, in order of arrival. */
    public final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();
    private final HttpServer server;

    private ReportServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/weshare_wx/adReq.do", this::handle);
        server.start();
    }

    public static ReportServer start() throws IOException {
        ReportServer reportServer = new ReportServer();
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(reportServer.server.getAddress().getPort()));
        return reportServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> report = decode(exchange.getRequestBody());
        boolean wellFormed = report != null && report.keySet().containsAll(REQUIRED);
        byte[] answer = ("{\"resultCode\":" + (wellFormed ? 0 : -1) + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        if (wellFormed) {
            reports.add(report);
        }
    }

    /** The report's parameters, or null when the form or its ENCODE_DATA can't be undone. */
    private static Map<String, String> decode(InputStream body) throws IOException {
        String form = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        try {
            return parse(EncryptUtil.DBT_DynamicDecrypt(parse(form).get("ENCODE_DATA")));
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> parse(String text) {
        Map<String, String> params = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
