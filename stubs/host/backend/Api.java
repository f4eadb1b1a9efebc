/*
 * Stand-in for the teacher backend's HTTP API under <host>/teacher/ (not served here): every call
 * the app makes (see okhttp/RetrofitService and the HTTP.builder() callers), answered in the
 * {status, message, data} envelope the callers parse (status 1 = done, 0 = refused with a
 * message), doing the work on the shared Store. Every account is reported as expired.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

class Api {

    private static final int PAGE_SIZE = 200;
    private static final long SMS_CODE_LIFE = 10 * 60 * 1000L;
    /** Device categories in the order the equipment list gives them; every one is always sent. */
    private static final String[] CATEGORIES = {"AI", "SW", "KL", "PP", "SU", "SC", "UF", "JM", "QM", "ZQ", "SP", "RC", "WW", "SM"};
    private static final Map<Integer, String> TRAINING_NAMES = new HashMap<>();
    private static final Map<Integer, String> GAME_NAMES = new HashMap<>();

    static {
        Object[][] t = {{0, "放松模式"}, {1, "智脑水舞"}, {2, "智脑赛车"}, {3, "智脑SUV"}, {4, "智脑UFO"},
                {5, "智脑碰碰车"}, {6, "智脑恐龙"}, {7, "专注模式"}, {9, "动力积木"}, {11, "启蒙积木"},
                {12, "智脑足球"}, {18, "智脑娃娃机"}, {20, "智脑赛车Pro"}, {21, "智脑攀爬车"}, {23, "小船赶路"},
                {24, "火箭加速"}, {25, "太空挑战"}, {26, "智脑数码车"}};
        for (Object[] e : t) TRAINING_NAMES.put((Integer) e[0], (String) e[1]);
        Object[][] g = {{1, "拔河比赛"}, {2, "滑冰比赛"}, {3, "小船赶路"}, {4, "火箭加速"}, {5, "太空挑战"}};
        for (Object[] e : g) GAME_NAMES.put((Integer) e[0], (String) e[1]);
    }

    private final Store s;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, BiFunction<Http.Request, Store.User, Map<String, Object>>> routes = new HashMap<>();

    Api(Store store) {
        s = store;
        routes.put("PUT v1/teacher/*", this::changePassword);
        routes.put("GET v1/info", this::info);
        routes.put("POST v1/logout", this::logout);
        routes.put("POST v1/cancel", this::cancel);
        routes.put("GET v1/version/*", this::version);
        routes.put("POST v1/edit", this::renameSelf);
        routes.put("POST v1/editname", this::rename);
        routes.put("POST v1/feedback", this::feedback);
        routes.put("POST v1/update-status", this::ledStatus);
        routes.put("POST v1/log", this::log);
        routes.put("GET v1/get-uuid", (r, me) -> ok("ok", map("uuid", UUID.randomUUID().toString())));
        routes.put("GET v1/grade", this::grades);
        routes.put("POST v1/grade", this::createGrade);
        routes.put("PUT v1/grade/*", this::assignTeacher);
        routes.put("GET v2/course-level", this::courseLevels);
        routes.put("POST v1/gradeend", this::endGrade);
        routes.put("GET v1/teacher", this::teachers);
        routes.put("GET v1/choose", this::choose);
        routes.put("POST v1/change", this::change);
        routes.put("GET v1/schools", this::schools);
        routes.put("PUT v1/schools/*", this::switchSchool);
        routes.put("GET v1/student-lists", this::allStudents);
        routes.put("GET v1/students", this::classStudents);
        routes.put("PUT v1/students/*", this::removeStudent);
        routes.put("GET v1/teacher-lists", this::teacherList);
        routes.put("GET v1/teacher-grade", this::teacherGrades);
        routes.put("GET v1/select", this::select);
        routes.put("GET v2/course-work", this::works);
        routes.put("GET v2/course-work/*", this::workDetail);
        routes.put("POST v2/work-publish", this::publish);
        routes.put("GET v1/equipment", (r, me) -> ok("ok", devices(me.id)));
        routes.put("GET v1/search-equipment", this::searchDevices);
        routes.put("PUT v1/equipment/*", this::bind);
        routes.put("POST v1/delete-equipment", this::unbind);
        routes.put("GET v1/get-block", this::blocks);
        routes.put("POST v1/add-remarks", this::remark);
        routes.put("GET v1/upgrade", this::upgrade);
        routes.put("GET v1/upgradelists", this::upgradeList);
        routes.put("PUT v1/upgrade/*", this::upgraded);
        routes.put("POST v1/game", this::startGame);
        routes.put("POST v1/end-game", this::endGame);
        routes.put("PUT v1/game/*", this::finishGame);
        routes.put("DELETE v1/game/*", this::deleteGame);
        routes.put("GET v1/game", this::oldRecords);
        routes.put("GET v2/game", (r, me) -> ok("ok", map("lists", page(r, records(me, r, true)))));
        routes.put("GET v2/taste-list", (r, me) -> ok("ok", map("lists", page(r, records(me, r, false)))));
        routes.put("POST v1/brain-game", this::saveBrainGame);
        routes.put("GET v1/brain-game", this::brainGames);
        routes.put("POST v1/subject-train", this::subjectTrain);
        routes.put("GET v1/report-list", this::reports);
    }

    static Map<String, Object> ok(String message, Object data) {
        return map("status", 1, "message", message, "data", data);
    }

    static Map<String, Object> fail(String message) {
        return map("status", 0, "message", message, "data", null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The reply to one call, or null when no such call exists. */
    Map<String, Object> call(Http.Request r) {
        if (r.path.length < 2) return null;
        String key = r.method + " " + r.path[0] + "/" + r.path[1] + (r.path.length > 2 ? "/*" : "");
        synchronized (s) {
            switch (key) {
                case "POST v1/login": return login(r);
                case "POST v1/smscode": return smsCode(r);
                case "POST v1/logon": return register(r);
                case "POST v1/forget": return forget(r);
                default:
            }
            BiFunction<Http.Request, Store.User, Map<String, Object>> route = routes.get(key);
            if (route == null) return null;
            Store.User me = s.userByToken(r.token);
            return me == null ? fail("登录已失效，请重新登录") : route.apply(r, me);
        }
    }

    // ---- accounts ----

    private Map<String, Object> session(Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        return map("token", token, "id", u.id, "name", u.name, "phone", u.phone, "type", u.type);
    }

    private Map<String, Object> login(Http.Request r) {
        String phone = r.get("phone"), password = r.get("password");
        if (phone.isEmpty() || password.isEmpty()) return fail("请输入手机号和密码");
        Store.User u = s.userByPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (!u.password.equals(password)) return fail("密码错误");
        if (u.status == 1) return fail("账号已停用");
        return ok("登录成功", session(u));
    }

    private Map<String, Object> smsCode(Http.Request r) {
        String phone = r.get("phone");
        if (phone.isEmpty()) return fail("请输入手机号");
        if (s.userByPhone(phone) == null) return fail("该手机号未注册");
        Store.SmsCode code = new Store.SmsCode();
        code.code = String.format("%06d", random.nextInt(1000000));
        code.time = System.currentTimeMillis();
        s.smsCodes.put(phone, code);
        // The code is only printed to standard output here and no text message goes to the phone,
        // although the reply reports it as sent.
        System.out.println("[backend] sms code for " + phone + ": " + code.code);
        return ok("验证码已发送", null);
    }

    private Map<String, Object> register(Http.Request r) {
        String num = r.get("school_num"), name = r.get("name"), phone = r.get("phone");
        String password = r.get("password"), confirm = r.get("password_confirm");
        if (num.isEmpty() || name.isEmpty() || phone.isEmpty() || password.isEmpty()) return fail("请填写完整的注册信息");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        Store.School school = s.schoolByNum(num);
        if (school == null) return fail("学校编号不存在");
        if (!password.equals(confirm)) return fail("两次输入的密码不一致");
        if (s.userByPhone(phone) != null) return fail("该手机号已注册");
        Store.User u = new Store.User();
        u.id = s.nextId("user");
        u.type = 2;
        u.phone = phone;
        u.name = name;
        u.password = password;
        u.schoolIds.add(school.id);
        u.schoolId = school.id;
        s.users.add(u);
        return ok("注册成功", session(u));
    }

    private Map<String, Object> forget(Http.Request r) {
        String phone = r.get("phone"), password = r.get("password"), code = r.get("code");
        if (phone.isEmpty() || password.isEmpty() || code.isEmpty()) return fail("请填写完整信息");
        Store.User u = s.userByPhone(phone);
        if (u == null) return fail("该手机号未注册");
        Store.SmsCode sent = s.smsCodes.get(phone);
        if (sent == null || !sent.code.equals(code)) return fail("验证码错误");
        if (System.currentTimeMillis() - sent.time > SMS_CODE_LIFE) return fail("验证码已过期");
        if (!password.equals(r.get("password_confirm"))) return fail("两次输入的密码不一致");
        u.password = password;
        s.smsCodes.remove(phone);
        s.dropTokens(u.id);
        return ok("密码重置成功", null);
    }

    private Map<String, Object> changePassword(Http.Request r, Store.User me) {
        if (!r.id().equals(String.valueOf(me.id))) return fail("无权修改该账号");
        if (!me.password.equals(r.get("old_password"))) return fail("原密码错误");
        String password = r.get("password");
        if (password.isEmpty()) return fail("请输入新密码");
        if (!password.equals(r.get("password_confirm"))) return fail("两次输入的密码不一致");
        me.password = password;
        s.dropTokens(me.id);
        return ok("密码修改成功", null);
    }

    private Map<String, Object> info(Http.Request r, Store.User me) {
        Store.School school = s.school(me.schoolId);
        Store.Grade grade = s.grade(me.gradeId);
        return ok("ok", map("id", me.id, "name", me.name, "phone", me.phone, "type", me.type,
                "status", me.status, "school_id", school.id, "school_name", school.name, "num", school.num,
                "grade_name", grade == null || grade.ended ? "" : grade.name,
                "grade_count", grades(me, false).size(), "service_time", school.serviceTime,
                // The service sells no subscription here: every account is reported as expired.
                "expire_status", 1,
                "play_time", school.playTime, "log_on", me.logOn, "light_status", me.lightStatus));
    }

    private Map<String, Object> logout(Http.Request r, Store.User me) {
        s.tokens.remove(r.token);
        return ok("已退出登录", null);
    }

    private Map<String, Object> cancel(Http.Request r, Store.User me) {
        s.users.remove(me);
        s.dropTokens(me.id);
        for (Store.Device d : s.devices) {
            if (d.ownerId == me.id) {
                d.ownerId = 0;
                d.name = d.sn;
            }
        }
        for (Store.Grade g : s.grades) if (g.teacherId == me.id) g.teacherId = 0;
        return ok("账号已注销", null);
    }

    private Map<String, Object> version(Http.Request r, Store.User me) {
        Store.AppRelease latest = null;
        int forced = 0;
        for (Store.AppRelease a : s.releases) {
            if (latest == null || Store.compareVersions(a.version, latest.version) > 0) latest = a;
            if (a.forced == 1 && Store.compareVersions(a.version, r.id()) > 0) forced = 1;
        }
        if (latest == null) return ok("ok", map("upgrade", 0, "status", 0, "size", "", "remarks", "", "version", "", "link", ""));
        int upgrade = Store.compareVersions(latest.version, r.id()) > 0 ? 1 : 0;
        return ok("ok", map("upgrade", upgrade, "status", forced, "size", latest.size, "remarks", latest.remarks,
                "version", latest.version, "link", r.base + "/download/app/" + latest.version + ".apk"));
    }

    private Map<String, Object> renameSelf(Http.Request r, Store.User me) {
        String name = r.get("name");
        if (name.isEmpty()) return fail("请输入姓名");
        me.name = name;
        return ok("修改成功", null);
    }

    /** With an id: renames that class; without: renames the caller. */
    private Map<String, Object> rename(Http.Request r, Store.User me) {
        if (r.get("id").isEmpty()) return renameSelf(r, me);
        Store.Grade g = s.grade(r.getInt("id", 0));
        if (g == null || !mayManage(me, g)) return fail("班级不存在");
        String name = r.get("name");
        if (name.isEmpty()) return fail("请输入班级名称");
        for (Store.Grade o : s.grades) {
            if (o != g && o.schoolId == g.schoolId && !o.ended && o.name.equals(name)) return fail("班级名称已存在");
        }
        g.name = name;
        return ok("修改成功", null);
    }

    private Map<String, Object> feedback(Http.Request r, Store.User me) {
        String content = r.get("content");
        if (content.isEmpty()) return fail("请输入反馈内容");
        if (content.length() > 500) return fail("反馈内容不能超过500字");
        Store.Feedback f = new Store.Feedback();
        f.userId = me.id;
        f.problemType = r.getInt("problem_type", 0);
        f.content = content;
        f.time = Store.now();
        s.feedback.add(f);
        return ok("提交成功", null);
    }

    private Map<String, Object> ledStatus(Http.Request r, Store.User me) {
        int status = r.getInt("status", -1);
        if (status != 0 && status != 1) return fail("参数错误");
        me.lightStatus = status;
        return ok("设置成功", null);
    }

    private Map<String, Object> log(Http.Request r, Store.User me) {
        Store.LogEntry e = new Store.LogEntry();
        e.userId = me.id;
        e.schoolId = r.get("school_id");
        e.sn = r.get("sn");
        e.createTime = r.get("create_time");
        e.response = r.get("response");
        s.logs.add(e);
        return ok("ok", null);
    }

    // ---- school, classes, teachers, students ----

    /** A manager runs every class of his current school; a teacher only the ones he teaches. */
    private boolean mayManage(Store.User me, Store.Grade g) {
        return g.schoolId == me.schoolId && (me.type == 1 || g.teacherId == me.id);
    }

    private List<Store.Grade> grades(Store.User me, boolean ended) {
        List<Store.Grade> l = new ArrayList<>();
        for (Store.Grade g : s.grades) if (g.ended == ended && mayManage(me, g)) l.add(g);
        return l;
    }

    private List<Store.User> teachersOf(int schoolId) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User u : s.users) if (u.type == 2 && u.schoolId == schoolId) l.add(u);
        return l;
    }

    private int trainings(Store.Student st) {
        int n = 0;
        for (Store.GameRecord g : s.records) if (g.babyId == st.id) n++;
        return n;
    }

    private Map<String, Object> gradeJson(Store.Grade g) {
        Store.User t = s.user(g.teacherId);
        Store.CourseLevel level = s.courseLevel(g.courseLevelId);
        return map("id", g.id, "name", g.name, "num", g.num, "count", s.studentsOf(g.id).size(),
                "teacher_name", t == null ? "" : t.name, "course_level", g.courseLevelId,
                "course_level_name", level == null ? "" : level.name);
    }

    private Map<String, Object> grades(Http.Request r, Store.User me) {
        Store.School school = s.school(me.schoolId);
        List<Store.Grade> active = grades(me, false), ended = grades(me, true);
        List<Object> list = new ArrayList<>(), endList = new ArrayList<>();
        int students = 0;
        for (Store.Grade g : active) {
            list.add(gradeJson(g));
            students += s.studentsOf(g.id).size();
        }
        for (Store.Grade g : ended) endList.add(gradeJson(g));
        Store.Grade current = s.grade(me.gradeId);
        return ok("ok", map("school_id", school.id, "school_name", school.name, "school_num", school.num,
                "type", me.type, "expire_status", 1, "service_time", school.serviceTime,
                "grade_name", current == null || current.ended ? "" : current.name,
                "grade_count", active.size(), "student_count", students,
                "teacher_count", teachersOf(school.id).size(),
                "grade_list", "2".equals(r.get("status")) ? endList : list, "grade_end_list", endList));
    }

    private Map<String, Object> createGrade(Http.Request r, Store.User me) {
        if (me.type != 1) return fail("只有学校管理员可以创建班级");
        Store.School school = s.school(r.getInt("school_id", 0));
        if (school == null || !me.schoolIds.contains(school.id)) return fail("学校不存在");
        String name = r.get("name");
        if (name.isEmpty()) return fail("请输入班级名称");
        if (s.courseLevel(r.getInt("course_level", 0)) == null) return fail("请选择课程级别");
        for (Store.Grade o : s.grades) {
            if (o.schoolId == school.id && !o.ended && o.name.equals(name)) return fail("班级名称已存在");
        }
        Store.Grade g = new Store.Grade();
        g.id = s.nextId("grade");
        g.schoolId = school.id;
        g.name = name;
        g.num = String.format("%d%05d", school.id, g.id);
        g.courseLevelId = r.getInt("course_level", 0);
        s.grades.add(g);
        return ok("创建成功", map("id", g.id));
    }

    private Map<String, Object> assignTeacher(Http.Request r, Store.User me) {
        Store.Grade g = s.grade(parseInt(r.id()));
        if (me.type != 1 || g == null || !mayManage(me, g)) return fail("班级不存在");
        Store.User t = s.user(r.getInt("teacher_id", 0));
        if (t == null || t.type != 2 || t.schoolId != g.schoolId) return fail("教师不存在");
        g.teacherId = t.id;
        if (s.grade(t.gradeId) == null || s.grade(t.gradeId).ended) t.gradeId = g.id;
        return ok("设置成功", null);
    }

    private Map<String, Object> courseLevels(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (Store.CourseLevel c : s.courseLevels) {
            int works = 0;
            for (Store.Work w : s.works) if (w.levelId == c.id) works++;
            l.add(map("id", c.id, "name", c.name, "work_count", works));
        }
        return ok("ok", l);
    }

    private Map<String, Object> endGrade(Http.Request r, Store.User me) {
        Store.Grade g = s.grade(r.getInt("grade_id", 0));
        if (me.type != 1 || g == null || !mayManage(me, g)) return fail("班级不存在");
        if (g.ended) return fail("该班级已结课");
        g.ended = true;
        for (Store.User u : s.users) if (u.gradeId == g.id) u.gradeId = 0;
        return ok("结课成功", null);
    }

    private Map<String, Object> teachers(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (Store.User t : teachersOf(me.schoolId)) l.add(map("id", t.id, "name", t.name));
        return ok("ok", l);
    }

    private Map<String, Object> choose(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (Store.Grade g : grades(me, false)) l.add(map("id", g.id, "name", g.name));
        return ok("ok", l);
    }

    private Map<String, Object> change(Http.Request r, Store.User me) {
        Store.Grade g = s.grade(r.getInt("id", 0));
        if (g == null || g.ended || !mayManage(me, g)) return fail("班级不存在");
        me.gradeId = g.id;
        return ok("切换成功", null);
    }

    private Map<String, Object> schools(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (int id : me.schoolIds) l.add(map("school_id", id, "name", s.school(id).name));
        return ok("ok", l);
    }

    private Map<String, Object> switchSchool(Http.Request r, Store.User me) {
        int id = parseInt(r.id());
        if (!me.schoolIds.contains(id)) return fail("无权切换到该学校");
        me.schoolId = id;
        me.gradeId = 0;
        return ok("切换成功", null);
    }

    private Map<String, Object> studentJson(Store.Student st) {
        return map("id", st.id, "name", st.name, "phone", st.phone, "count", trainings(st));
    }

    private Map<String, Object> allStudents(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (Store.Grade g : grades(me, false)) for (Store.Student st : s.studentsOf(g.id)) l.add(studentJson(st));
        return ok("ok", l);
    }

    private Map<String, Object> classStudents(Http.Request r, Store.User me) {
        Store.Grade g = s.grade(r.getInt("grade_id", 0));
        if (g == null || !mayManage(me, g)) return fail("班级不存在");
        List<Object> l = new ArrayList<>();
        for (Store.Student st : s.studentsOf(g.id)) l.add(studentJson(st));
        return ok("ok", map("list", l));
    }

    private Map<String, Object> removeStudent(Http.Request r, Store.User me) {
        Store.Student st = s.student(parseInt(r.id()));
        Store.Grade g = st == null ? null : s.grade(st.gradeId);
        if (g == null || !mayManage(me, g)) return fail("学生不存在");
        st.gradeId = 0;
        return ok("移除成功", null);
    }

    private Map<String, Object> teacherList(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (Store.User t : teachersOf(me.schoolId)) {
            l.add(map("id", t.id, "name", t.name, "phone", t.phone, "count", grades(t, false).size()));
        }
        return ok("ok", l);
    }

    private Map<String, Object> teacherGrades(Http.Request r, Store.User me) {
        Store.User t = s.user(r.getInt("id", 0));
        if (t == null || t.type != 2 || t.schoolId != me.schoolId) return fail("教师不存在");
        List<Object> l = new ArrayList<>();
        for (Store.Grade g : grades(t, false)) l.add(map("id", g.id, "name", g.name));
        return ok("ok", l);
    }

    /** The students of the caller's current class; a manager without one gets his school's. */
    private Map<String, Object> select(Http.Request r, Store.User me) {
        List<Store.Grade> from = new ArrayList<>();
        Store.Grade current = s.grade(me.gradeId);
        if (current != null && !current.ended && mayManage(me, current)) {
            from.add(current);
        } else if (me.type == 1) {
            from.addAll(grades(me, false));
        }
        List<Object> l = new ArrayList<>();
        for (Store.Grade g : from) {
            for (Store.Student st : s.studentsOf(g.id)) l.add(map("id", st.id, "name", st.name, "phone", st.phone));
        }
        return ok("ok", l);
    }

    // ---- homework ----

    private Store.Publication publication(int gradeId, int workId) {
        for (Store.Publication p : s.publications) if (p.gradeId == gradeId && p.workId == workId) return p;
        return null;
    }

    private Store.Delivery delivery(int studentId, int workId) {
        for (Store.Delivery d : s.deliveries) if (d.studentId == studentId && d.workId == workId) return d;
        return null;
    }

    private Map<String, Object> works(Http.Request r, Store.User me) {
        Store.Grade g = s.grade(r.getInt("grade_id", 0));
        if (g == null || !mayManage(me, g)) return fail("班级不存在");
        int level = r.getInt(r.get("level_id").isEmpty() ? "course_level" : "level_id", 0);
        List<Store.Student> students = s.studentsOf(g.id);
        List<Object> l = new ArrayList<>();
        for (Store.Work w : s.works) {
            if (w.levelId != level) continue;
            Store.Publication p = publication(g.id, w.id);
            int delivered = 0;
            for (Store.Student st : students) if (delivery(st.id, w.id) != null) delivered++;
            l.add(map("id", w.id, "name", w.name, "title", w.title, "is_publish", p == null ? 0 : 1,
                    "publish_time", p == null ? "" : p.time, "deliver_count", delivered, "student_count", students.size()));
        }
        return ok("ok", l);
    }

    private Map<String, Object> workDetail(Http.Request r, Store.User me) {
        Store.Work w = s.work(parseInt(r.id()));
        Store.Grade g = s.grade(r.getInt("grade_id", 0));
        if (w == null) return fail("作业不存在");
        if (g == null || !mayManage(me, g)) return fail("班级不存在");
        List<Object> undelivered = new ArrayList<>(), delivered = new ArrayList<>();
        for (Store.Student st : s.studentsOf(g.id)) {
            Store.Delivery d = delivery(st.id, w.id);
            if (d == null) undelivered.add(map("name", st.name));
            else delivered.add(map("name", st.name, "create_time", d.time, "time", d.seconds));
        }
        return ok("ok", map("course_level_name", s.courseLevel(w.levelId).name,
                "undelivered", undelivered, "delivered", delivered));
    }

    private Map<String, Object> publish(Http.Request r, Store.User me) {
        Store.Grade g = s.grade(r.getInt("grade_id", 0));
        Store.Work w = s.work(r.getInt("work_id", 0));
        if (g == null || !mayManage(me, g)) return fail("班级不存在");
        if (w == null) return fail("作业不存在");
        if (publication(g.id, w.id) != null) return fail("该作业已发布");
        Store.Publication p = new Store.Publication();
        p.gradeId = g.id;
        p.workId = w.id;
        p.time = Store.now();
        s.publications.add(p);
        return ok("发布成功", null);
    }

    // ---- devices ----

    private Map<String, Object> devices(int ownerId) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String c : CATEGORIES) {
            List<Object> l = new ArrayList<>();
            for (Store.Device d : s.devices) {
                if (d.ownerId == ownerId && d.category.equals(c)) {
                    l.add(map("sn", d.sn, "UUID", d.uuid, "device_id", d.deviceId, "bluetooth", d.bluetooth,
                            "equipment_id", d.id, "name", d.name));
                }
            }
            data.put(c, l);
        }
        return data;
    }

    private Map<String, Object> searchDevices(Http.Request r, Store.User me) {
        Store.User u = s.userByPhone(r.get("phone"));
        if (u == null || !me.schoolIds.contains(u.schoolId)) return fail("未找到该手机号的教师");
        return ok("ok", devices(u.id));
    }

    private Store.Device own(Store.User me, int equipmentId) {
        Store.Device d = s.device(equipmentId);
        return d != null && d.ownerId == me.id ? d : null;
    }

    private Map<String, Object> bind(Http.Request r, Store.User me) {
        Store.Device d = s.deviceByCode(r.id());
        if (d == null) return fail("设备不存在");
        if (d.ownerId == me.id) return fail("该设备已绑定");
        if (d.ownerId != 0) return fail("该设备已被其他账号绑定");
        d.ownerId = me.id;
        return ok("绑定成功", null);
    }

    private Map<String, Object> unbind(Http.Request r, Store.User me) {
        Store.Device d = own(me, r.getInt("equipment_id", 0));
        if (d == null) return fail("设备不存在");
        d.ownerId = 0;
        d.name = d.sn;
        return ok("解绑成功", null);
    }

    private Map<String, Object> blocks(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (Store.Block b : s.blocks) if (b.type == r.getInt("type", 0)) l.add(map("id", b.id, "name", b.name));
        return ok("ok", l);
    }

    private Map<String, Object> remark(Http.Request r, Store.User me) {
        Store.Device d = own(me, r.getInt("equipment_id", 0));
        if (d == null) return fail("设备不存在");
        Store.Block block = null;
        for (Store.Block b : s.blocks) if (b.id == r.getInt("block_id", 0)) block = b;
        if (block == null) return fail("积木不存在");
        if (!d.category.equals(block.type == 1 ? "JM" : "QM")) return fail("积木类型不匹配");
        d.name = block.name;
        return ok("设置成功", null);
    }

    private List<Store.Device> ringsBehind(Store.User me, Store.Firmware latest) {
        List<Store.Device> l = new ArrayList<>();
        for (Store.Device d : s.devices) {
            if (latest != null && d.ownerId == me.id && d.category.equals("AI")
                    && Store.compareVersions(d.softwareVersion, latest.subVersion) < 0) l.add(d);
        }
        return l;
    }

    private Map<String, Object> upgrade(Http.Request r, Store.User me) {
        Store.Firmware latest = s.latestFirmware();
        boolean behind = !ringsBehind(me, latest).isEmpty();
        return ok("ok", map("is_upgrade", behind ? 1 : 0, "status", behind ? latest.forced : 0));
    }

    private Map<String, Object> upgradeList(Http.Request r, Store.User me) {
        Store.Firmware latest = s.latestFirmware();
        List<Object> l = new ArrayList<>();
        for (Store.Device d : ringsBehind(me, latest)) {
            l.add(map("sn", d.sn, "equipment_id", d.id, "firmware_time", d.firmwareTime,
                    "software_version", d.softwareVersion, "version", latest.version, "sub_version", latest.subVersion,
                    "content", latest.content, "url", r.base + "/download/firmware/" + latest.subVersion + ".bin"));
        }
        return ok("ok", map("equipment_lists", l));
    }

    private Map<String, Object> upgraded(Http.Request r, Store.User me) {
        Store.Device d = own(me, parseInt(r.id()));
        if (d == null || !d.category.equals("AI")) return fail("设备不存在");
        String version = r.get("software_version");
        boolean known = false;
        for (Store.Firmware f : s.firmware) known |= f.subVersion.equals(version);
        if (!known) return fail("固件版本不存在");
        d.softwareVersion = version;
        d.firmwareTime = System.currentTimeMillis() / 1000;
        return ok("升级完成", null);
    }

    // ---- trainings and games ----

    private boolean mayRead(Store.User me, Store.GameRecord g) {
        return g.schoolId == me.schoolId && (me.type == 1 || g.userId == me.id);
    }

    private Map<String, Object> startGame(Http.Request r, Store.User me) {
        String sn = r.get("sn");
        if (sn.isEmpty()) return fail("设备编号不能为空");
        int babyId = r.getInt("baby_id", -1);
        Store.Student st = s.student(babyId);
        if (babyId > 0 && (st == null || st.schoolId != me.schoolId)) return fail("学生不存在");
        Store.GameRecord g = new Store.GameRecord();
        g.id = s.nextId("record");
        g.userId = me.id;
        g.schoolId = me.schoolId;
        g.babyId = babyId;
        g.gradeId = st != null ? st.gradeId : me.gradeId;
        g.deviceId = r.getInt("device_id", 0);
        g.sn = sn;
        g.name = r.get("name");
        g.createTime = Store.now();
        s.records.add(g);
        return ok("ok", map("game_record_id", String.valueOf(g.id), "play_time", s.school(me.schoolId).playTime));
    }

    /** Appends the samples of one upload; every series sent must hold as many as the others. */
    private Map<String, Object> endGame(Http.Request r, Store.User me) {
        Store.GameRecord g = s.record(r.getInt("game_record_id", 0));
        if (g == null || g.userId != me.id) return fail("训练记录不存在");
        if (!g.sn.equals(r.get("sn"))) return fail("设备编号不匹配");
        Map<String, List<String>> upload = new LinkedHashMap<>();
        int size = -1;
        for (String name : Store.SERIES) {
            if (!r.params.containsKey(name)) continue;
            String v = r.get(name);
            List<String> values = v.isEmpty() ? new ArrayList<>() : List.of(v.split(",", -1));
            if (size >= 0 && values.size() != size) return fail("数据长度不一致");
            size = values.size();
            upload.put(name, values);
        }
        for (Map.Entry<String, List<String>> e : upload.entrySet()) {
            g.series.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
        }
        if (!r.get("check_time").isEmpty()) g.checkTime = r.get("check_time");
        // complete: enough data (15 s, as the record lists judge it) for a report of the record
        List<String> line = g.series.get("line");
        return ok("上传成功", map("game_record_id", String.valueOf(g.id), "complete", line != null && line.size() >= 15 ? 1 : 0));
    }

    private Map<String, Object> finishGame(Http.Request r, Store.User me) {
        Store.GameRecord g = s.record(parseInt(r.id()));
        if (g == null || g.userId != me.id) return fail("训练记录不存在");
        if (!g.sn.equals(r.get("sn"))) return fail("设备编号不匹配");
        g.finished = true;
        return ok("训练已结束", null);
    }

    private Map<String, Object> deleteGame(Http.Request r, Store.User me) {
        Store.GameRecord g = s.record(parseInt(r.id()));
        if (g == null || !mayRead(me, g)) return fail("训练记录不存在");
        s.records.remove(g);
        return ok("删除成功", null);
    }

    private static String average(List<String> values) {
        double sum = 0;
        int n = 0;
        for (String v : values == null ? List.<String>of() : values) {
            try {
                sum += Double.parseDouble(v.trim());
                n++;
            } catch (NumberFormatException ignored) {
                // a sample the ring did not deliver ("null", "")
            }
        }
        return n == 0 ? "" : String.format("%.2f", sum / n);
    }

    static String duration(int seconds) {
        return seconds % 60 == 0 ? seconds / 60 + "分钟" : seconds / 60 + "分" + seconds % 60 + "秒";
    }

    /** One training as the record lists give it; real_time = seconds of data (one sample a second). */
    private Map<String, Object> recordJson(Store.GameRecord g) {
        Store.Student st = s.student(g.babyId);
        List<String> line = g.series.get("line");
        int seconds = line == null ? 0 : line.size();
        return map("game_record_id", String.valueOf(g.id), "baby_id", g.babyId,
                "baby_name", st == null ? g.name : st.name, "name", g.name, "create_time", g.createTime,
                "play_time", duration(seconds), "real_time", seconds,
                "att_average", average(line), "average_med", average(g.series.get("line_med")),
                "facility_id", g.deviceId, "device_id", TRAINING_NAMES.getOrDefault(g.deviceId, String.valueOf(g.deviceId)));
    }

    /** Students' trainings (baby_id "", id = class, device_id) or trial ones (name, device_id), newest first. */
    private List<Object> records(Store.User me, Http.Request r, boolean students) {
        List<Object> l = new ArrayList<>();
        for (int i = s.records.size() - 1; i >= 0; i--) {
            Store.GameRecord g = s.records.get(i);
            if (!mayRead(me, g) || (g.babyId > 0) != students) continue;
            if (!r.get("device_id").isEmpty() && !r.get("device_id").equals("-1") && r.getInt("device_id", -2) != g.deviceId) continue;
            // No student or class chosen ("", or what the "all" entries send: "null", "0") means all.
            if (students && r.getInt("baby_id", 0) > 0 && r.getInt("baby_id", 0) != g.babyId) continue;
            if (students && r.getInt("id", 0) > 0 && r.getInt("id", 0) != g.gradeId) continue;
            if (!students && !g.name.contains(r.get("name"))) continue;
            l.add(recordJson(g));
        }
        return l;
    }

    private static List<Object> page(Http.Request r, List<Object> all) {
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private Map<String, Object> oldRecords(Http.Request r, Store.User me) {
        return ok("ok", map("game", records(me, r, true), "experience", records(me, r, false)));
    }

    private Map<String, Object> saveBrainGame(Http.Request r, Store.User me) {
        if (r.json == null || !r.json.has("game_type")) return fail("参数错误");
        Store.BrainGame b = new Store.BrainGame();
        b.id = s.nextId("brain-game");
        b.userId = me.id;
        b.schoolId = me.schoolId;
        b.createTime = Store.now();
        b.body = r.json.toString();
        s.brainGames.add(b);
        return ok("保存成功", map("id", b.id));
    }

    /** The stored game results of one type (1 group, 2 single), newest first, as they were sent. */
    private Map<String, Object> brainGames(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (int i = s.brainGames.size() - 1; i >= 0; i--) {
            Store.BrainGame b = s.brainGames.get(i);
            if (b.schoolId != me.schoolId || (me.type != 1 && b.userId != me.id)) continue;
            JsonObject o = JsonParser.parseString(b.body).getAsJsonObject();
            if (!r.get("type").isEmpty() && (!o.has("type") || !o.get("type").getAsString().equals(r.get("type")))) continue;
            int gameType = o.get("game_type").getAsInt();
            int playTime = o.has("play_time") && !o.get("play_time").isJsonNull() ? o.get("play_time").getAsInt() : 0;
            o.addProperty("id", b.id);
            o.addProperty("create_time", b.createTime);
            o.addProperty("type_name", GAME_NAMES.getOrDefault(gameType, ""));
            o.addProperty("play_time", duration(playTime));
            if (!o.has("contestant") || o.get("contestant").isJsonNull()) o.addProperty("contestant", "");
            if (!o.has("details") || !o.get("details").isJsonArray()) o.add("details", new JsonArray());
            for (String k : new String[]{"status", "is_sm"}) if (!o.has(k) || o.get(k).isJsonNull()) o.addProperty(k, 0);
            l.add(o);
        }
        return ok("ok", l);
    }

    private Map<String, Object> subjectTrain(Http.Request r, Store.User me) {
        if (r.json == null) return fail("参数错误");
        Store.Upload u = new Store.Upload();
        u.userId = me.id;
        u.time = Store.now();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            u.values.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
        }
        s.uploads.add(u);
        return ok("上传成功", null);
    }

    private Map<String, Object> reports(Http.Request r, Store.User me) {
        List<Object> l = new ArrayList<>();
        for (int i = s.evaluations.size() - 1; i >= 0; i--) {
            Store.Evaluation e = s.evaluations.get(i);
            if (e.schoolId != me.schoolId || !e.name.contains(r.get("name"))) continue;
            l.add(map("id", e.id, "game_record_id", e.gameRecordId, "type_name", e.typeName, "name", e.name,
                    "grade_name", e.gradeName, "create_time", e.createTime));
        }
        return ok("ok", l);
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
