/*
 * Exercises security question setup, update, lookup, answer checks and password reset over HTTP
 * for a user ann with the questions Pet, City and Food and the answers cat, Paris and rice.
 */
package com.example.lyyserverdemo.controller;

import static org.junit.Assert.assertEquals;

import com.example.lyyserverdemo.ServerHarness;
import com.google.gson.JsonObject;

import org.junit.Test;

public class SecurityQuestionControllerTest extends ServerHarness {
    /**
     * Both constants start with & so they can follow a first parameter in a form.
     */
    private static final String QUESTIONS = "&question1=Pet&question2=City&question3=Food";
    private static final String ANSWERS = "&answer1=cat&answer2=Paris&answer3=rice";

    /**
     * Registers ann, who gets id 1 in the empty table, and gives her an email so lookups by email
     * work. It then stores her questions, and status is left as that of the last call.
     */
    private void registerWithQuestions() throws Exception {
        send("POST", "/register", "userName=ann&password=pw1");
        send("POST", "/updateUserInfo", "userId=1&email=ann@example.com");
        send("POST", "/addSecurityQuestions", "userName=ann" + QUESTIONS + ANSWERS);
    }

    @Test
    public void addSecurityQuestionsStoresThemForAKnownUser() throws Exception {
        registerWithQuestions();
        assertEquals(200, status);
        send("POST", "/addSecurityQuestions", "userName=zed" + QUESTIONS + ANSWERS);
        // zed has no user row, so the user id lookup answers 404.
        assertEquals(404, status);
    }

    @Test
    public void updateSecurityQuestionReplacesThem() throws Exception {
        registerWithQuestions();
        send("POST", "/updateSecurityQuestion", "userName=ann&question1=Car&question2=City&question3=Food" + ANSWERS);
        assertEquals("Car", send("GET", "/getSecurityQuestion", "userName=ann")
                .getAsJsonObject("data").get("question1").getAsString());
        send("POST", "/register", "userName=bob&password=pw1");
        send("POST", "/updateSecurityQuestion", "userName=bob" + QUESTIONS + ANSWERS);
        // bob exists but has no questions, so the update changes no row and answers 404.
        assertEquals(404, status);
    }

    @Test
    public void getSecurityQuestionGivesTheQuestionsOnly() throws Exception {
        registerWithQuestions();
        JsonObject questions = send("GET", "/getSecurityQuestion", "userName=ann").getAsJsonObject("data");
        // Only the three question columns come back, in SELECT order, with no answers.
        assertEquals("[question1, question2, question3]", questions.keySet().toString());
        assertEquals("City", questions.get("question2").getAsString());
    }

    @Test
    public void getQuestionsFindsTheAccountByNameOrEmail() throws Exception {
        registerWithQuestions();
        assertEquals("Food", send("GET", "/getQuestions", "emailOrUsername=ann@example.com")
                .getAsJsonObject("data").get("question3").getAsString());
        send("GET", "/getQuestions", "emailOrUsername=ann");
        assertEquals(200, status);
        send("GET", "/getQuestions", "emailOrUsername=nobody");
        // nobody matches neither a user name nor an email.
        assertEquals(404, status);
    }

    @Test
    public void verifyQuestionsNeedsAllThreeAnswers() throws Exception {
        registerWithQuestions();
        send("GET", "/verifyQuestions", "emailOrUsername=ann" + ANSWERS);
        assertEquals(200, status);
        send("GET", "/verifyQuestions", "emailOrUsername=ann&answer1=cat&answer2=Paris&answer3=soup");
        // One wrong answer out of three is enough for 403.
        assertEquals(403, status);
    }

    @Test
    public void resetPasswordSetsItOnlyWhenTheAnswersMatch() throws Exception {
        registerWithQuestions();
        send("POST", "/resetPassword", "emailOrUsername=ann@example.com&answer1=dog&answer2=Paris&answer3=rice&password=pw2");
        // A rejected reset leaves the old password working.
        assertEquals(403, status);
        send("POST", "/login", "userName=ann&password=pw1");
        assertEquals(200, status);
        send("POST", "/resetPassword", "emailOrUsername=ann@example.com" + ANSWERS + "&password=pw2");
        assertEquals(200, status);
        // The correct reset stores pw2, which login now accepts.
        send("POST", "/login", "userName=ann&password=pw2");
        assertEquals(200, status);
    }
}
