/*
 * Application subclass that sets up process-wide state when the app starts. It records itself as a
 * static singleton, configures screen-size adaptation and builds the Room database that other code
 * reaches through getInstance().getDB(). Static concurrent maps and volatile flags hold live
 * device, game and timing data shared between screens, so any class can read or replace them
 * without holding a reference to this object. Resources are forced back to a default configuration
 * on every access, so text size ignores the system font setting.
 */
package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.ArraySet;
import android.util.Log;

import androidx.room.Room;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.BasicData;
import com.sellelia.teacherapp.bean.BoatBottomData;
import com.sellelia.teacherapp.bean.BoatTopData;
import com.sellelia.teacherapp.bean.ClimbData;
import com.sellelia.teacherapp.bean.SkatingData;
import com.sellelia.teacherapp.bean.SpeedRacerData;
import com.sellelia.teacherapp.bean.TugofwarData;
import com.sellelia.teacherapp.db.AppDatabase;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

public class App extends Application {

    public static int schoolId;
    private static final String TAG = "App";

    /**
     * Set in onCreate; until then getInstance returns null, so static code that runs before the
     * application is created cannot use it.
     */
    private static App stance;
    private AppDatabase db;

    /**
     * Each map is keyed by a string and can be updated from several threads. ConcurrentHashMap
     * allows this without external locking, while volatile only covers reassigning the field
     * itself.
     */
    public static volatile ConcurrentHashMap<String, BasicData> basicDataHashMap = new ConcurrentHashMap<>(); //所有的在线的手环数据
    public static volatile ConcurrentHashMap<String, SpeedRacerData> speedRacerDataHashMap = new ConcurrentHashMap<>();
    public static volatile ConcurrentHashMap<String, BoatTopData> boatTopDataHashMap = new ConcurrentHashMap<>(); //赛艇
    public static volatile ConcurrentHashMap<String, BoatBottomData> boatBottomDataHashMap = new ConcurrentHashMap<>();
    public static volatile ConcurrentHashMap<String, TugofwarData> tugofwarDataHashMap = new ConcurrentHashMap<>(); //拔河
    public static volatile ConcurrentHashMap<String, SkatingData> skatingDataHashMap = new ConcurrentHashMap<>(); //滑冰
    public static volatile ConcurrentHashMap<String, ClimbData> climbDataHashMap = new ConcurrentHashMap<>(); //爬楼梯
    public static volatile ArraySet<String> isHaveConnectingLists = new ArraySet<>(); //正在申请连接的list
    public static volatile boolean isExpire = false; //是否获取数据超时
    public static volatile boolean isAllStartControl = false; //体测时间控制
    /**
     * 600000 ms is ten minutes.
     */
    public static long totalStartTime = 600000; //总时间 毫秒
    public static boolean isOpenLogid = false; //是否打开调试日志

    public static volatile boolean okToConnect = true;
    public static volatile boolean intoZhinaoGame = false;

    /**
     * Maps the screen_type integer resource to a tablet flag: values 2 and 3 mean tablet, and 1 or
     * any other value means phone.
     */
    private boolean getScreenType() {
        int screenType = getResources().getInteger(R.integer.screen_type);
        boolean isPad;
        if (screenType == 1) {
            isPad = false;
        } else if (screenType == 2) {
            isPad = true;
        } else if (screenType == 3) {
            isPad = true;
        } else {
            isPad = false; // 默认类型
        }
        return isPad;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so that getInstance() already works for the logging and ToolUtil calls
        // below.
        stance = this;

        boolean screenType = getScreenType(); //true=平板，false=手机
        // Only logs; the computed flag is not stored anywhere. The window width is converted from
        // pixels to dp for the message.
        Log.i(TAG, "getScreenType: " + (screenType ? "是平板" : "是手机") + "__" + "屏幕宽度：" + ToolUtil.pxToDp(getInstance(), ToolUtil.getWindowWidth(getInstance())) + "dp");
        // Custom fragments are adapted too, and font scale is excluded from adaptation, which
        // matches the fixed font scale enforced in getResources.
        AutoSizeConfig.getInstance().setCustomFragment(true).setExcludeFontScale(true)
                .setOnAdaptListener(new onAdaptListener() {    //适配listener。方便调试
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
                    }

                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
                    }
                });
        // A single database instance for the process. allowMainThreadQueries lets DAO calls run on
        // the UI thread instead of throwing.
        db = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "ring_basic_data_db")
                .allowMainThreadQueries()
                .build();
    }

    public AppDatabase getDB() {
        return db;
    }

    public static App getInstance() {
        return stance;
    }

    // 禁止字体大小跟随系统字体大小变化
    @Override
    public Resources getResources() {
        // Runs on every call, so each lookup reapplies a configuration built by setToDefaults,
        // whose font scale is 1.0. getScreenType reads its integer through this same path.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }
}
