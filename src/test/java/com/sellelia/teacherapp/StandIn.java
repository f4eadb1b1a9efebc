package com.sellelia.teacherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;

import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the job tests: calls the backend stand-in as the app's other screens or other clients would
 * (to set up a state), logs the app in the way LoginActivity does, and waits for the app's own
 * calls to it (io threads, then the main looper).
 */
public final class StandIn {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private StandIn() {
    }

    /** One call to the stand-in's API (form fields as name, value pairs); fails unless status is 1. */
    public static JsonObject call(String method, String path, String token, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        RequestBody requestBody = method.equals("GET") ? null : body.build();
        Request.Builder request = new Request.Builder()
                .url("https://" + Backend.HOST + "/teacher/" + path).method(method, requestBody);
        if (token != null) request.header("access-token", token);
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(path + ": " + reply, 1, reply.get("status").getAsInt());
            return reply;
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }

    /** Logs in on the stand-in and keeps the token as LoginActivity does; returns the token. */
    public static String login(String phone, String password) {
        String token = call("POST", "v1/login", null, "phone", phone, "password", password)
                .getAsJsonObject("data").get("token").getAsString();
        SharedPreferencesUtil.saveLoginToken(App.getInstance(), token);
        SharedPreferencesUtil.saveFirstLogin(App.getInstance(), false);
        return token;
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
