/*
 * Holds the app's fixed server addresses and its mutable global switches as static fields. The
 * base addresses point at the API, report pages, evaluation pages, web games, a media file and a
 * WebSocket server, while UrlOrigin holds relative API paths. Several strings end in a query key
 * or '?', so they form a complete query only once a value is appended.
 */
package com.sellelia.teacherapp.okhttp;

public class Constant {

    /**
     * This base ends with a slash and the UrlOrigin paths have none at the start, so plain
     * concatenation such as SERVER_URL + UrlOrigin.login yields a single slash and ends in
     * teacher/v1/login.
     */
    public static final String SERVER_URL = "http://api.edu-service.example/teacher/";
    public static final String intructionUrl = "http://report.edu-service.example/app/guide";
    /**
     * Both evaluation addresses end in school_id=, so a school id must be appended to form the
     * query.
     */
    public static final String cepinHurl = "http://testeval.edu-service.example/v2/?school_id=";
    public static final String cepinSurl = "http://meval.edu-service.example/?school_id=";
    public static final String minifivereportUrl = "http://report2app.edu-service.example";
    /**
     * Ends in '?', so callers append query parameters without adding the separator themselves.
     */
    public static final String report = "http://report.edu-service.example?";
    public static final String shareReport = "http://report.edu-service.example/share?";

    public static final String BoatingUrl = "https://games.edu-service.example/app_games/hxlz/";
    public static final String SpeedRacerUrl = "https://games.edu-service.example/app_games/jskb/";
    /**
     * Unlike the game addresses, which end in a slash, this names a single MP3 file.
     */
    public static final String SpeedRacerMediaUrl = "https://media.edu-service.example/sv/124cbd1f-19ab9719db7/124cbd1f-19ab9719db7.mp3";
    public static final String SpaceUrl = "https://games.edu-service.example/app_games/cctk/";
    /**
     * Uses the ws scheme with an explicit port, so it must be opened with a WebSocket client
     * rather than an HTTP request.
     */
    public static final String ws = "ws://203.0.113.10:9501";

    /**
     * Unlike the addresses, these switches are not final, so any code can change them at run time.
     */
    public static Boolean NODATADIALOG_SWITCH = true;
    //日志全局控制开关
    public static Boolean MYLOG_SWITCH = false;
    //日志写入文件开关
    public static Boolean MYLOG_WRITE_TO_FILE = false;
    //校准数据记录器开关
    public static Boolean RING_DATA_FILE_SWITCH = false;
    /**
     * 接口路径
     */
    public static class UrlOrigin {
        //登陆
        public static final String login = "v1/login";
        //退出登陆
        public static final String logout = "v1/logout";
        //获取短信
        public static final String smscode = "v1/smscode";
        //注册
        public static final String regis ="v1/logon";
        //修改密码
        public static final String forget = "v1/forget";
        //年级和班级
        //选择学校
        public static final String schools ="v1/schools";
        /**
         * grade and overallclass hold the same path, as do teachertwo and teacher, so changing one
         * leaves the other untouched.
         */
        public static final String grade = "v1/grade";
        //班级汇总
        public static final String overallclass = "v1/grade";
        //选择年级
        public static final String teachertwo = "v1/teacher";
        /**
         * Ends with status=, so a status value must be appended; it adds a query to the same
         * v1/grade path.
         */
        public static final String allclass = "v1/grade?status=";
        public static final String allstudent = "v1/student-lists";
        public static final String allteacher = "v1/teacher-lists";

        //老师
        public static final String select = "v1/select";
        public static final String change = "v1/change";
        public static final String teacher = "v1/teacher";

        public static final String version = "v1/version";

        public static final String report_list = "v1/report-list";
        public static final String info = "v1/info";
        public static final String students = "v1/students";
        public static final String add_remarks = "v1/add-remarks";
        public static final String get_uuid = "v1/get-uuid";
        public static final String feedback = "v1/feedback";
        public static final String test = "v1/test";
        public static final String edit = "v1/edit";
        public static final String cancel = "v1/cancel";
        public static final String equipment = "v1/equipment";
        public static final String teachergrade = "v1/teacher-grade";
        public static final String search_equipment = "v1/search-equipment";
        public static final String delete_equipment = "v1/delete-equipment";
        public static final String choose = "v1/choose";
        public static final String gradeend = "v1/gradeend";
        public static final String upgrade = "v1/upgrade";
        public static final String upgradelists = "v1/upgradelists";
        public static final String update_status = "v1/update-status";
        public static final String log = "v1/log";
        public static final String get_block = "v1/get-block";
        public static final String brain_game = "v1/brain-game";
        /**
         * Holds the same path as brain_game; likewise, student_work_detail repeats
         * get_course_work.
         */
        public static final String get_brain_game = "v1/brain-game";
        public static final String game_v2 = "v2/game";
        public static final String get_course_level = "v2/course-level";
        public static final String get_course_work = "v2/course-work";
        public static final String work_publish = "v2/work-publish";
        public static final String student_work_detail = "v2/course-work";
        public static final String addClimbDataInfo = "v1/subject-train";

        public static final String editname = "v1/editname";

        public static final String game = "v1/game";

        public static final String end_game = "v1/end-game";

        public static final String taste_v2 = "v2/taste-list";
    }
}
