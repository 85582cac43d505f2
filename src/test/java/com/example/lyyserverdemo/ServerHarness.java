/*
 * Base class for server tests: before each test it creates ServerService under Robolectric and
 * waits until port 8080 accepts connections. After each test it destroys the service and waits for
 * the port to close, so the next test can bind it. Tests call send or reply and then read the
 * shared connection, status and body fields that the last call left.
 */
package com.example.lyyserverdemo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the app's service, and with it the server on port 8080, around each test; calls it over HTTP. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerHarness {
    private ServiceController<ServerService> mService;
    protected HttpURLConnection connection;
    protected int status;
    protected byte[] body;

    @Before
    public void startServer() throws Exception {
        mService = Robolectric.buildService(ServerService.class).create();
        waitForPort(true);
    }

    @After
    public void stopServer() throws Exception {
        mService.destroy();
        waitForPort(false);
    }

    private static void waitForPort(boolean open) throws Exception {
        // Makes up to 200 tries 50 ms apart, about 10 seconds in all. A successful connect ends
        // the wait for open, and a refused connection ends the wait for closed.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", 8080)) {
                if (open) {
                    return;
                }
            } catch (IOException e) {
                if (!open) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("port 8080 did not " + (open ? "open" : "close"));
    }

    /** Sends a GET with the form as query, or a POST with it as body; gives the reply's JSON, or null. */
    protected JsonObject send(String method, String path, String form) throws IOException {
        // A POST needs a non-null form, which is written as a URL-encoded body; for a GET, a null
        // form means no query.
        String query = method.equals("GET") && form != null ? "?" + form : "";
        connection = (HttpURLConnection) new URL("http://127.0.0.1:8080" + path + query).openConnection();
        connection.setRequestMethod(method);
        if (method.equals("POST")) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        return reply();
    }

    protected JsonObject reply() throws IOException {
        status = connection.getResponseCode();
        // Statuses of 400 and up carry their body on the error stream.
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            body = in.readAllBytes();
        }
        String text = new String(body, StandardCharsets.UTF_8);
        // The raw bytes stay in body for checks on downloads or HTML, which parse to null here.
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : null;
    }
}
