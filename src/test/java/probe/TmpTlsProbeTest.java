package probe;

import java.io.*;
import java.net.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class TmpTlsProbeTest {
    @Test public void probe() throws Exception {
        backend.Backend.start();
        System.out.println("PROVIDERS " + java.util.Arrays.toString(java.security.Security.getProviders()));
        System.out.println("PLATFORM " + okhttp3.internal.platform.Platform.get());
        okhttp3.OkHttpClient c = new okhttp3.OkHttpClient();
        okhttp3.Response r = c.newCall(new okhttp3.Request.Builder().url("https://app.teacher-api.example/teacher/v1/login")
            .post(new okhttp3.FormBody.Builder().add("phone", "13800000000").add("password", "123456").build()).build()).execute();
        System.out.println("OKHTTP " + r.body().string());
        com.ejlchina.okhttps.HTTP http = com.ejlchina.okhttps.HTTP.builder().baseUrl("https://api.example/teacher/").build();
        com.ejlchina.okhttps.HttpResult hr = http.sync("v1/teacher/3").addHeader("access-token", "x").addBodyPara("a", "b").put();
        System.out.println("OKHTTPS " + hr.getStatus() + " " + hr.getBody().toString());
        com.ejlchina.okhttps.HTTP http2 = com.ejlchina.okhttps.HTTP.builder().baseUrl("http://app.vendor.example/teacher/").build();
        System.out.println("OKHTTPS-HTTP " + http2.sync("v1/version/?is_android=1").get().getBody().toString());
        HttpURLConnection u = (HttpURLConnection) new URL("https://app.teacher-api.example/download/firmware/2.0.3.bin").openConnection();
        System.out.println("HUC " + u.getResponseCode() + " " + u.getInputStream().readAllBytes().length);
        http.sync("v1/smscode").addBodyPara("phone", "13800000000").post();
        System.out.println("SMS " + backend.Backend.smsCode("13800000000") + " frames " + backend.Backend.socketFrames().size());
        java.util.concurrent.CountDownLatch open = new java.util.concurrent.CountDownLatch(1);
        org.java_websocket.client.WebSocketClient ws = new org.java_websocket.client.WebSocketClient(URI.create(System.getProperty("teacherapp.ws"))) {
            public void onOpen(org.java_websocket.handshake.ServerHandshake h) { open.countDown(); }
            public void onMessage(String m) {}
            public void onClose(int a, String b, boolean c) {}
            public void onError(Exception e) { e.printStackTrace(); }
        };
        ws.connectBlocking();
        ws.send("{\"sn\":\"AI2001\"}");
        Thread.sleep(300);
        System.out.println("WS frames " + backend.Backend.socketFrames());
        System.out.println("LOADER " + backend.Backend.class.getClassLoader() + " vs " + getClass().getClassLoader());
    }
}
