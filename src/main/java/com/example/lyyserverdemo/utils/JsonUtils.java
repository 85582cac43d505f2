/*
 * Builds the JSON reply envelopes: success carries isSuccess true, errorCode 200 and the data, and
 * failure carries isSuccess false, the code and errorMsg.
 */
package com.example.lyyserverdemo.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * serializeNulls keeps null row values, such as an unset email, as JSON null instead of
     * dropping the key.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static String successfulJson(Object data) {
        JsonObject json = new JsonObject();
        json.addProperty("isSuccess", true);
        json.addProperty("errorCode", 200);
        json.add("data", GSON.toJsonTree(data));
        return json.toString();
    }

    public static String failedJson(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("isSuccess", false);
        json.addProperty("errorCode", code);
        json.addProperty("errorMsg", message);
        return json.toString();
    }

    public static <T> T parseJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
