/*
 * Stand-in for the teacher backend's data (not served here): the accounts, schools, classes,
 * students, devices, records and uploads that the backend stand-in (Api) keeps in memory. Every
 * call of every client reads and changes this one state; Backend.reset() puts it back to the seed
 * (Seed), that is to what a first run of the real service would hold.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** The series a training upload carries, one comma-joined value per sample. */
    public static final String[] SERIES = {"line", "line_med", "amp", "delta", "theta", "low_alpha",
            "high_alpha", "low_beta", "high_beta", "intense", "delta_basic", "theta_basic",
            "low_alpha_basic", "high_alpha_basic", "low_beta_basic", "high_beta_basic",
            "low_gamma_basic", "middle_gamma_basic"};

    public static class School {
        public int id, playTime;
        public String name, num, serviceTime;
    }

    /** type 1 = school manager, 2 = teacher; status 1 = disabled by the service. */
    public static class User {
        public int id, type, schoolId, gradeId, lightStatus, logOn, status;
        public String phone, password, name;
        public List<Integer> schoolIds = new ArrayList<>();
    }

    public static class Grade {
        public int id, schoolId, teacherId, courseLevelId;
        public String name, num;
        public boolean ended;
    }

    public static class Student {
        public int id, schoolId, gradeId;
        public String name, phone;
    }

    /** ownerId 0 = not bound; code = the last 10 characters of the device's QR code. */
    public static class Device {
        public int id, deviceId, ownerId;
        public long firmwareTime;
        public String code, category, sn, uuid, bluetooth, name, softwareVersion;
    }

    /** type 1 = power blocks (JM), 2 = starter blocks (QM). */
    public static class Block {
        public int id, type;
        public String name;
    }

    public static class CourseLevel {
        public int id;
        public String name;
    }

    public static class Work {
        public int id, levelId;
        public String name, title;
    }

    public static class Publication {
        public int gradeId, workId;
        public String time;
    }

    public static class Delivery {
        public int studentId, workId, seconds;
        public String time;
    }

    /** babyId <= 0 = a trial user; series holds what the end-game uploads brought, in order. */
    public static class GameRecord {
        public int id, userId, schoolId, babyId, gradeId, deviceId;
        public String sn, name, createTime, checkTime;
        public boolean finished;
        public Map<String, List<String>> series = new LinkedHashMap<>();
    }

    /** body = the JSON the game posted to v1/brain-game. */
    public static class BrainGame {
        public int id, userId, schoolId;
        public String createTime, body;
    }

    public static class Evaluation {
        public int id, schoolId, gameRecordId;
        public String typeName, name, gradeName, createTime;
    }

    public static class Feedback {
        public int userId, problemType;
        public String content, time;
    }

    public static class LogEntry {
        public int userId;
        public String schoolId, sn, createTime, response;
    }

    public static class Upload {
        public int userId;
        public String time;
        public Map<String, String> values = new LinkedHashMap<>();
    }

    public static class Firmware {
        public int forced;
        public long time;
        public String version, subVersion, content;
    }

    public static class AppRelease {
        public int forced;
        public String version, size, remarks;
    }

    public static class SmsCode {
        public String code;
        public long time;
    }

    public final List<School> schools = new ArrayList<>();
    public final List<User> users = new ArrayList<>();
    public final List<Grade> grades = new ArrayList<>();
    public final List<Student> students = new ArrayList<>();
    public final List<Device> devices = new ArrayList<>();
    public final List<Block> blocks = new ArrayList<>();
    public final List<CourseLevel> courseLevels = new ArrayList<>();
    public final List<Work> works = new ArrayList<>();
    public final List<Publication> publications = new ArrayList<>();
    public final List<Delivery> deliveries = new ArrayList<>();
    public final List<GameRecord> records = new ArrayList<>();
    public final List<BrainGame> brainGames = new ArrayList<>();
    public final List<Evaluation> evaluations = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<LogEntry> logs = new ArrayList<>();
    public final List<Upload> uploads = new ArrayList<>();
    public final List<Firmware> firmware = new ArrayList<>();
    public final List<AppRelease> releases = new ArrayList<>();
    public final List<String> frames = new ArrayList<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();

    synchronized void clear() {
        for (List<?> l : List.of(schools, users, grades, students, devices, blocks, courseLevels, works,
                publications, deliveries, records, brainGames, evaluations, feedback, logs, uploads,
                firmware, releases, frames)) {
            l.clear();
        }
        tokens.clear();
        smsCodes.clear();
        ids.clear();
    }

    /** The next id of a kind of entity, from 1 up. */
    synchronized int nextId(String kind) {
        int id = ids.getOrDefault(kind, 0) + 1;
        ids.put(kind, id);
        return id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public synchronized School school(int id) {
        for (School s : schools) if (s.id == id) return s;
        return null;
    }

    public synchronized School schoolByNum(String num) {
        for (School s : schools) if (s.num.equals(num)) return s;
        return null;
    }

    public synchronized Grade grade(int id) {
        for (Grade g : grades) if (g.id == id) return g;
        return null;
    }

    public synchronized Student student(int id) {
        for (Student s : students) if (s.id == id) return s;
        return null;
    }

    public synchronized Device device(int id) {
        for (Device d : devices) if (d.id == id) return d;
        return null;
    }

    public synchronized Device deviceByCode(String code) {
        for (Device d : devices) if (d.code.equals(code)) return d;
        return null;
    }

    public synchronized GameRecord record(int id) {
        for (GameRecord r : records) if (r.id == id) return r;
        return null;
    }

    public synchronized Work work(int id) {
        for (Work w : works) if (w.id == id) return w;
        return null;
    }

    public synchronized CourseLevel courseLevel(int id) {
        for (CourseLevel c : courseLevels) if (c.id == id) return c;
        return null;
    }

    public synchronized List<Student> studentsOf(int gradeId) {
        List<Student> l = new ArrayList<>();
        for (Student s : students) if (gradeId > 0 && s.gradeId == gradeId) l.add(s);
        return l;
    }

    /** Revokes every token of a user (log out everywhere). */
    synchronized void dropTokens(int userId) {
        tokens.values().removeIf(id -> id == userId);
    }

    /** The newest firmware, the one rings are brought up to. */
    public synchronized Firmware latestFirmware() {
        Firmware latest = null;
        for (Firmware f : firmware) {
            if (latest == null || compareVersions(f.subVersion, latest.subVersion) > 0) latest = f;
        }
        return latest;
    }

    /** Compares dotted version names by their numbers; "" or a missing part counts as 0. */
    public static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("[^0-9]+");
        String[] y = b == null ? new String[0] : b.trim().split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }
}
