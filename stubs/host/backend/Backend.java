/*
 * Stand-in for the teacher app's backend service (not served here), run on this machine: the
 * HTTP API under /teacher/ on ports 80 and 443 of every server name the app uses, the downloads,
 * and the websocket on port 9501. It binds to the loopback address that the hosts file given with
 * -Djdk.net.hosts.file names for them (scripts/backend-setup.sh makes it, with the certificate
 * server.p12 beside it). start() once per JVM; the rest reads and adds what the app can't.
 */
package backend;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** One of the names the hosts file points at this machine; the others go to the same address. */
    public static final String HOST = "app.teacher-api.example";
    private static final Store STORE = new Store();
    private static boolean started;

    public static void main(String[] args) {
        start();
    }

    /** Starts the stand-in with the seed data; does nothing when it runs already. */
    public static synchronized void start() {
        if (started) return;
        String hosts = System.getProperty("jdk.net.hosts.file");
        try {
            InetAddress address = InetAddress.getByName(HOST);
            if (hosts == null || !address.isLoopbackAddress()) throw new IllegalStateException(HOST + " is " + address);
            Seed.into(STORE);
            Http http = new Http(new Api(STORE));
            HttpServer plain = HttpServer.create(new InetSocketAddress(address, 80), 50);
            plain.createContext("/", http);
            plain.setExecutor(Executors.newCachedThreadPool());
            HttpsServer secure = HttpsServer.create(new InetSocketAddress(address, 443), 50);
            secure.setHttpsConfigurator(new HttpsConfigurator(tls(new File(new File(hosts).getParentFile(), "server.p12"))));
            secure.createContext("/", http);
            secure.setExecutor(Executors.newCachedThreadPool());
            Socket socket = new Socket(new InetSocketAddress(address, 9501), STORE);
            socket.open();
            plain.start();
            secure.start();
            started = true;
            System.out.println("[backend] stand-in on " + address.getHostAddress() + ": http 80, https 443, websocket 9501");
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in not started (hosts file " + hosts
                    + ", see README: Stand-ins): " + e, e);
        }
    }

    private static SSLContext tls(File keystore) throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS tables are built once, from the first provider of each kind. Robolectric
        // puts Conscrypt first, which can't build the JDK's binary-curve entries: build them now
        // with the JDK's own providers.
        Provider first = Security.getProviders()[0];
        boolean moved = !first.getName().startsWith("SUN") && Security.getProvider("SunEC") != null;
        if (moved) Security.removeProvider(first.getName());
        try {
            context.createSSLEngine().getSupportedCipherSuites();
        } finally {
            if (moved) Security.insertProviderAt(first, 1);
        }
        return context;
    }

    /** All the data; lock it while changing it from outside. */
    public static Store store() {
        return STORE;
    }

    /** Back to the seed: no accounts but the manager, nothing bound, no records. */
    public static void reset() {
        synchronized (STORE) {
            Seed.into(STORE);
        }
    }

    /** The last sms code sent to a phone and not yet used, or null. */
    public static String smsCode(String phone) {
        synchronized (STORE) {
            Store.SmsCode c = STORE.smsCodes.get(phone);
            return c == null ? null : c.code;
        }
    }

    public static Store.User account(String phone) {
        return STORE.userByPhone(phone);
    }

    /** The text frames the app sent over the websocket, in order. */
    public static List<String> socketFrames() {
        synchronized (STORE) {
            return new ArrayList<>(STORE.frames);
        }
    }

    /** What the student side does: a student joins a class; returns the student's id. */
    public static int joinClass(int gradeId, String name, String phone) {
        synchronized (STORE) {
            Store.Grade g = STORE.grade(gradeId);
            if (g == null || g.ended) throw new IllegalArgumentException("no open class " + gradeId);
            Store.Student st = new Store.Student();
            st.id = STORE.nextId("student");
            st.schoolId = g.schoolId;
            st.gradeId = g.id;
            st.name = name;
            st.phone = phone;
            STORE.students.add(st);
            return st.id;
        }
    }

    /** What the student side does: a student hands in a published lesson after so many seconds. */
    public static void deliverWork(int studentId, int workId, int seconds) {
        synchronized (STORE) {
            Store.Student st = STORE.student(studentId);
            boolean published = false;
            for (Store.Publication p : STORE.publications) published |= st != null && p.gradeId == st.gradeId && p.workId == workId;
            if (!published) throw new IllegalArgumentException("lesson " + workId + " not published to student " + studentId);
            Store.Delivery d = new Store.Delivery();
            d.studentId = studentId;
            d.workId = workId;
            d.seconds = seconds;
            d.time = Store.now();
            STORE.deliveries.add(d);
        }
    }

    /** What the evaluation page does: an evaluation made of a training record; returns its id. */
    public static int addEvaluation(int gameRecordId, String typeName) {
        synchronized (STORE) {
            Store.GameRecord r = STORE.record(gameRecordId);
            if (r == null) throw new IllegalArgumentException("no training record " + gameRecordId);
            Store.Student st = STORE.student(r.babyId);
            Store.Grade g = STORE.grade(r.gradeId);
            Store.Evaluation e = new Store.Evaluation();
            e.id = STORE.nextId("evaluation");
            e.schoolId = r.schoolId;
            e.gameRecordId = r.id;
            e.typeName = typeName;
            e.name = st == null ? r.name : st.name;
            e.gradeName = g == null ? "" : g.name;
            e.createTime = Store.now();
            STORE.evaluations.add(e);
            return e.id;
        }
    }

    /** What the service's staff do: disable an account (v1/info then reports it, login refuses it). */
    public static void disableAccount(String phone) {
        synchronized (STORE) {
            STORE.userByPhone(phone).status = 1;
        }
    }
}
