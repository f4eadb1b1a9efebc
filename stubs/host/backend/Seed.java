/*
 * Stand-in for what the real teacher backend holds before any teacher uses it, that is what the
 * app's own calls can't create: the schools with their manager login, the devices with the codes
 * printed on their QR labels, the course levels and their lessons, the block names, the ring
 * firmware and the app releases. Everything else starts empty.
 */
package backend;

public class Seed {

    /** The manager login of both seed schools. */
    public static final String MANAGER_PHONE = "13800000000";
    public static final String MANAGER_PASSWORD = "123456";
    /** The 17-digit numbers a teacher registers with. */
    public static final String SCHOOL_NUM = "32010220190000001";
    public static final String SCHOOL2_NUM = "32010220190000002";

    /** Category, toy id the app uses for it, and how many of it the service holds. */
    private static final Object[][] DEVICES = {
            {"SW", 1, 2}, {"SC", 2, 2}, {"SU", 3, 2}, {"UF", 4, 2}, {"PP", 5, 2}, {"KL", 6, 2},
            {"JM", 9, 2}, {"QM", 11, 2}, {"ZQ", 12, 2}, {"WW", 18, 1}, {"SP", 20, 2}, {"RC", 21, 2},
            {"SM", 26, 2}};

    static void into(Store s) {
        s.clear();
        school(s, "阳光实验小学", SCHOOL_NUM, "2024-08-31");
        school(s, "星河第二小学", SCHOOL2_NUM, "2024-08-31");
        Store.User manager = new Store.User();
        manager.id = s.nextId("user");
        manager.phone = MANAGER_PHONE;
        manager.password = MANAGER_PASSWORD;
        manager.name = "王校长";
        manager.type = 1;
        manager.schoolIds.add(1);
        manager.schoolIds.add(2);
        manager.schoolId = 1;
        s.users.add(manager);

        String[][] levels = {{"启蒙级", "认识专注力", "安静的呼吸", "小小观察家"},
                {"进阶级", "专注力挑战", "放松与专注", "记忆小游戏"},
                {"挑战级", "持久专注", "情绪调节", "综合训练"}};
        for (String[] l : levels) {
            Store.CourseLevel level = new Store.CourseLevel();
            level.id = s.nextId("level");
            level.name = l[0];
            s.courseLevels.add(level);
            for (int i = 1; i < l.length; i++) {
                Store.Work w = new Store.Work();
                w.id = s.nextId("work");
                w.levelId = level.id;
                w.name = "第" + i + "课";
                w.title = l[i];
                s.works.add(w);
            }
        }

        for (int type = 1; type <= 2; type++) {
            for (int i = 1; i <= 6; i++) {
                Store.Block b = new Store.Block();
                b.id = s.nextId("block");
                b.type = type;
                b.name = (type == 1 ? "动力积木" : "启蒙积木") + i + "号";
                s.blocks.add(b);
            }
        }

        Store.Firmware old = firmware("1.8", "1.8.0", "首个正式版本", 1609430400L);
        Store.Firmware fw = firmware("2.0", "2.0.3", "提升连接稳定性，优化数据采集", 1704038400L);
        s.firmware.add(old);
        s.firmware.add(fw);

        // Rings: names with "AI1" speak the old command set; two carry the older firmware.
        String[] rings = {"AI2001", "AI2002", "AI2003", "AI2004", "AI2005", "AI1006"};
        for (int i = 0; i < rings.length; i++) {
            Store.Device d = device(s, "AI", 8, rings[i], i + 1);
            d.softwareVersion = i < 4 ? fw.subVersion : old.subVersion;
            d.firmwareTime = i < 4 ? fw.time : old.time;
        }
        for (Object[] kind : DEVICES) {
            for (int i = 1; i <= (Integer) kind[2]; i++) {
                device(s, (String) kind[0], (Integer) kind[1], String.format("%s%04d", kind[0], i), i);
            }
        }

        Store.AppRelease release = new Store.AppRelease();
        release.version = "1.0.0";
        release.size = "25.3";
        release.remarks = "首个版本";
        s.releases.add(release);
    }

    private static void school(Store s, String name, String num, String serviceTime) {
        Store.School school = new Store.School();
        school.id = s.nextId("school");
        school.name = name;
        school.num = num;
        school.serviceTime = serviceTime;
        school.playTime = 600;
        s.schools.add(school);
    }

    private static Store.Firmware firmware(String version, String subVersion, String content, long time) {
        Store.Firmware f = new Store.Firmware();
        f.version = version;
        f.subVersion = subVersion;
        f.content = content;
        f.time = time;
        return f;
    }

    /** Code: category and eight digits, e.g. "SW00000001"; MAC and UUID follow from the id. */
    private static Store.Device device(Store s, String category, int deviceId, String sn, int n) {
        Store.Device d = new Store.Device();
        d.id = s.nextId("device");
        d.category = category;
        d.deviceId = deviceId;
        d.sn = sn;
        d.name = sn;
        d.code = String.format("%s%08d", category, n);
        d.bluetooth = String.format("C4:7F:51:00:%02X:%02X", d.id / 256, d.id % 256);
        d.uuid = String.format("A0B1C2%04X", d.id);
        s.devices.add(d);
        return d;
    }
}
