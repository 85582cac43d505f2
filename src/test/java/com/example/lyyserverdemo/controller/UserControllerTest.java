/*
 * Exercises the user endpoints end to end through the inherited send helper, which posts a form
 * body to a path and returns the parsed JSON reply, while the inherited status field is read after
 * each call to check the HTTP code. Each test registers its accounts through the register helper,
 * then drives registration, login, profile reads, profile updates and password changes. Several
 * tests follow a refused request with a login to confirm that the refusal left the stored account
 * unchanged.
 */
package com.example.lyyserverdemo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.lyyserverdemo.ServerHarness;
import com.google.gson.JsonObject;

import org.junit.Test;

public class UserControllerTest extends ServerHarness {
    /**
     * Every account gets the password pw1, which later logins and password checks depend on; only
     * the reply's data object is returned.
     */
    private JsonObject register(String userName) throws Exception {
        return send("POST", "/register", "userName=" + userName + "&password=pw1").getAsJsonObject("data");
    }

    @Test
    public void registerAnswersTheAccountAndRefusesATakenName() throws Exception {
        JsonObject user = register("ann");
        assertEquals(200, status);
        assertEquals("ann", user.get("userName").getAsString());
        assertFalse(user.has("password"));
        JsonObject json = send("POST", "/register", "userName=ann&password=other");
        assertEquals(409, status);
        assertFalse(json.get("isSuccess").getAsBoolean());
    }

    @Test
    public void loginNeedsTheMatchingPassword() throws Exception {
        register("ann");
        JsonObject json = send("POST", "/login", "userName=ann&password=pw1");
        assertEquals(200, status);
        assertTrue(json.get("isSuccess").getAsBoolean());
        send("POST", "/login", "userName=ann&password=wrong");
        assertEquals(401, status);
    }

    @Test
    public void getUserInfoGivesTheProfileWithoutPassword() throws Exception {
        register("ann");
        JsonObject user = send("POST", "/getUserInfo", "userName=ann&password=pw1").getAsJsonObject("data");
        // Comparing the printed key set checks both which fields come back and their order, so a
        // returned password or any reordering fails the test.
        assertEquals("[id, userName, trueName, gender, age, email, address]", user.keySet().toString());
        send("POST", "/getUserInfo", "userName=ann&password=wrong");
        assertEquals(401, status);
    }

    @Test
    public void updateUserInfoKeepsFieldsSentEmpty() throws Exception {
        long id = register("ann").get("id").getAsLong();
        send("POST", "/updateUserInfo", "userId=" + id + "&trueName=Ann&email=ann@example.com");
        // The empty trueName must not blank out the Ann stored by the previous call, and the
        // fields this call omits must also survive.
        JsonObject user = send("POST", "/updateUserInfo", "userId=" + id + "&age=30&trueName=").getAsJsonObject("data");
        assertEquals(200, status);
        assertEquals("ann", user.get("userName").getAsString());
        assertEquals("Ann", user.get("trueName").getAsString());
        assertEquals("ann@example.com", user.get("email").getAsString());
        assertEquals("30", user.get("age").getAsString());
        // The test assumes no user has id 999, so the update should answer 404.
        send("POST", "/updateUserInfo", "userId=999&age=30");
        assertEquals(404, status);
    }

    @Test
    public void updateUserInfoRefusesATakenName() throws Exception {
        register("ann");
        long id = register("bob").get("id").getAsLong();
        send("POST", "/updateUserInfo", "userId=" + id + "&userName=ann");
        assertEquals(409, status);
        // Logging in as bob still works, so the refused rename did not take effect.
        send("POST", "/login", "userName=bob&password=pw1");
        assertEquals(200, status);
    }

    @Test
    public void updatePasswordNeedsTheOldOne() throws Exception {
        long id = register("ann").get("id").getAsLong();
        send("POST", "/updatePassword", "userId=" + id + "&newPassword=pw2&oldPassword=wrong");
        assertEquals(403, status);
        // The 403 on a wrong old password left pw1 in place.
        send("POST", "/login", "userName=ann&password=pw1");
        assertEquals(200, status);
        send("POST", "/updatePassword", "userId=" + id + "&newPassword=pw2&oldPassword=pw1");
        assertEquals(200, status);
        send("POST", "/login", "userName=ann&password=pw2");
        assertEquals(200, status);
        // After the change the old password is rejected with 401.
        send("POST", "/login", "userName=ann&password=pw1");
        assertEquals(401, status);
    }
}
