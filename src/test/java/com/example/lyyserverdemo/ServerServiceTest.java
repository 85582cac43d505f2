/*
 * Checks the server as a whole: the home page comes from the assets website, and bad or missing
 * request parameters produce 400 JSON failures.
 */
package com.example.lyyserverdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class ServerServiceTest extends ServerHarness {
    @Test
    public void homePageIsServed() throws Exception {
        send("GET", "/", null);
        assertEquals(200, status);
        assertTrue(new String(body, StandardCharsets.UTF_8).contains("<h1>LyyServerDemo</h1>"));
    }

    @Test
    public void missingParameterAnswers400NamingIt() throws Exception {
        JsonObject json = send("POST", "/login", "userName=ann");
        assertEquals(400, status);
        assertFalse(json.get("isSuccess").getAsBoolean());
        assertEquals(400, json.get("errorCode").getAsInt());
        // The error message must name the missing password parameter.
        assertTrue(json.get("errorMsg").getAsString().contains("password"));
    }

    @Test
    public void badNumbersAnswer400() throws Exception {
        // A non-numeric id or userId cannot be converted to a number, so both requests are
        // expected to answer 400.
        send("POST", "/deleteNote", "id=abc");
        assertEquals(400, status);
        JsonObject json = send("POST", "/updatePassword", "userId=abc&newPassword=b&oldPassword=a");
        assertEquals(400, status);
        assertFalse(json.get("isSuccess").getAsBoolean());
    }
}
