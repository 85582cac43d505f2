/*
 * Exercises upload, list, download and delete over HTTP. It uploads the 12-byte text "hello
 * world\n" through hand-built multipart requests with a userName field set to ann. Each test
 * expects to start from an empty folder and table, as the list counts show.
 */
package com.example.lyyserverdemo.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.lyyserverdemo.ServerHarness;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FileControllerTest extends ServerHarness {
    private static final byte[] DATA = "hello world\n".getBytes(StandardCharsets.UTF_8);

    /**
     * Builds a multipart body with boundary "b": a userName field, then a file part whose form
     * name and filename are the arguments, closed by "--b--". Lines end in CRLF as multipart
     * requires. It sets connection so that reply reads this upload's answer.
     */
    private JsonObject upload(String part, String fileName) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(("--b\r\nContent-Disposition: form-data; name=\"userName\"\r\n\r\nann\r\n--b\r\n"
                + "Content-Disposition: form-data; name=\"" + part + "\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: text/plain\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(DATA);
        out.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/uploadFile").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        connection.getOutputStream().write(out.toByteArray());
        return reply();
    }

    @Test
    public void uploadFileStoresItUnderItsName() throws Exception {
        // An empty filename makes the target the folder itself, so the upload is rejected with
        // 400.
        upload("fileName", "");
        assertEquals(400, status);
        JsonObject entry = upload("fileName", "hello.txt").getAsJsonObject("data");
        assertEquals(200, status);
        assertEquals("hello.txt", entry.get("fileName").getAsString());
        // size is the stored file's length, 12 bytes.
        assertEquals(DATA.length, entry.get("size").getAsLong());
        // A file sent under a part name other than fileName is expected to fail with 400.
        upload("other", "hello.txt");
        assertEquals(400, status);
    }

    @Test
    public void getFileListGivesNameSizeAndUploader() throws Exception {
        upload("fileName", "a.txt");
        upload("fileName", "b.txt");
        JsonArray files = send("GET", "/getFileList", null).getAsJsonArray("data");
        assertEquals(2, files.size());
        JsonObject first = files.get(0).getAsJsonObject();
        // Rows are ordered by fileName, so a.txt comes first.
        assertEquals("a.txt", first.get("fileName").getAsString());
        assertEquals(DATA.length, first.get("size").getAsLong());
        assertEquals("ann", first.get("userName").getAsString());
    }

    @Test
    public void downloadFileSendsTheBytesAsAnAttachment() throws Exception {
        upload("fileName", "hello.txt");
        send("GET", "/downloadFile", "fileName=hello.txt");
        assertEquals(200, status);
        // The body must be exactly the uploaded bytes, and the header carries the quoted name.
        assertArrayEquals(DATA, body);
        assertEquals("attachment; filename=\"hello.txt\"", connection.getHeaderField("Content-Disposition"));
        send("GET", "/downloadFile", "fileName=none.txt");
        assertEquals(404, status);
    }

    @Test
    public void deleteFileRemovesItAndItsEntry() throws Exception {
        upload("fileName", "hello.txt");
        send("POST", "/deleteFile", "fileName=hello.txt");
        assertEquals(200, status);
        assertEquals(0, send("GET", "/getFileList", null).getAsJsonArray("data").size());
        // After deletion both the row and the file are gone, so a download and a second delete
        // each answer 404.
        send("GET", "/downloadFile", "fileName=hello.txt");
        assertEquals(404, status);
        send("POST", "/deleteFile", "fileName=hello.txt");
        assertEquals(404, status);
    }
}
