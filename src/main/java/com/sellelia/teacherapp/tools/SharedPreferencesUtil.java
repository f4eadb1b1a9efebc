/*
 * Stores and reads small app settings in private SharedPreferences files, one named file per
 * setting, under either a fixed key or a key the caller passes (device code, toy code, game id).
 * Each save writes synchronously with commit, except the ring list, which is serialized to JSON
 * with Gson and written with apply. Each getter returns a fixed default when nothing was saved:
 * true for the first-run style flags and the teacher flag, false for rename and permission, an
 * empty string for most text, 0 for times, -1 for toy type, 1 for LED status. SpaceOneCmdTimerTask
 * reads the toy type and LED status here on every tick, so saving them changes the next command it
 * builds.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sellelia.teacherapp.bean.AlldeviceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPreferencesUtil {
    /**
     * Each of these public static strings holds a value equal to its own name.
     */
    public static String jm1 = "jm1";
    public static String jm2 = "jm2";
    public static String kl = "kl";
    public static String pp = "pp";
    public static String rc = "rc";
    public static String ring = "ring";
    public static String sc = "sc";
    public static String sm = "sm";
    public static String sp = "sp";
    public static String suv = "suv";
    public static String sw = "sw";
    public static String ufo = "ufo";
    public static String wwj = "wwj";
    public static String zq = "zq";

    /**
     * commit writes to storage before returning, so a read made right after this call sees the new
     * flag.
     */
    public static void saveFirstPermission(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("FIRST_TO_PERMISSION", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first_permission", first);
        editor.commit();
    }

    public static boolean getFirstPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("FIRST_TO_PERMISSION", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as not yet handled until
        // saveFirstPermission(context, false) is called.
        boolean is_first_permission = sp.getBoolean("first_permission", true);//read stroage
        return is_first_permission;
    }


    /**
     * The device code is the key, so each device keeps its own start time in START_TIME, and
     * saving again for the same code replaces the old value.
     */
    public static void saveStartTime(Context context, String devi_code, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("START_TIME", Context.MODE_PRIVATE).edit();
        editor.putLong(devi_code, time);
        editor.commit();
    }

    public static long getStartTime(Context context, String devi_code) {
        SharedPreferences sp = context.getSharedPreferences("START_TIME", Context.MODE_PRIVATE);
        // Returns 0 for a device code that was never saved.
        long start_time = sp.getLong(devi_code, 0);//read stroage
        return start_time;
    }

    public static void saveGps(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("first_gps", Context.MODE_PRIVATE).edit();
        editor.putBoolean("gps", first);
        editor.commit();
    }

    public static boolean getGps(Context context) {
        SharedPreferences sp = context.getSharedPreferences("first_gps", Context.MODE_PRIVATE);
        // Defaults to true when the gps flag was never written.
        boolean is_first_permission = sp.getBoolean("gps", true);//read stroage
        return is_first_permission;
    }

    public static void saveFirstLogin(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE).edit();
        editor.putBoolean("login", first);
        editor.commit();
    }

    public static boolean getFirstLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LOGIN_INFO", Context.MODE_PRIVATE);
        // Defaults to true until a value is saved by saveFirstLogin.
        boolean is_first_permission = sp.getBoolean("login", true);//read stroage
        return is_first_permission;
    }

    public static void saveLoginToken(Context context, String access_token) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_ACCESS_TOKEN", Context.MODE_PRIVATE).edit();
        editor.putString("access_token", access_token);
        editor.commit();
    }


    public static String getLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("LOGIN_ACCESS_TOKEN", Context.MODE_PRIVATE);
        // Returns an empty string when no token has been saved.
        String is_first_permission = sp.getString("access_token", "");//read stroage
        return is_first_permission;
    }


    public static void saveIsTeacher(Context context, boolean first) {
        SharedPreferences.Editor editor = context.getSharedPreferences("TEACHER_OR_MANAGER", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_teacher", first);
        editor.commit();
    }

    public static boolean getIsTeacher(Context context) {
        SharedPreferences sp = context.getSharedPreferences("TEACHER_OR_MANAGER", Context.MODE_PRIVATE);
        // Defaults to true, so the role reads as teacher until false is saved.
        boolean is_brithday = sp.getBoolean("is_teacher", true);//read stroage
        return is_brithday;
    }


    public static int getSelectToyType(Context context) {
        SharedPreferences sp = context.getSharedPreferences("Select_TOY_Type", Context.MODE_PRIVATE);
        // Defaults to -1, which matches none of the 0, 10 and 1 branches in
        // SpaceOneCmdTimerTask.run, so that task falls through to its last branch.
        int is_brithday = sp.getInt("toy_type", -1);//read stroage
        return is_brithday;
    }

    public static void saveSelectToyType(Context context, int toy_type) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Select_TOY_Type", Context.MODE_PRIVATE).edit();
        editor.putInt("toy_type", toy_type);
        editor.commit();
    }

    public static void saveUserId(Context context, String access_user_id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("USER_MANAGE_ID", Context.MODE_PRIVATE).edit();
        editor.putString("user_id", access_user_id);
        editor.commit();
    }


    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("USER_MANAGE_ID", Context.MODE_PRIVATE);
        String is_brithday = sp.getString("user_id", "");//read stroage
        return is_brithday;
    }


    /**
     * Uses apply instead of commit: the disk write is queued in the background, but the in-memory
     * preferences update at once, so getMultiLineRingList in the same process sees the new list
     * straight away.
     */
    public static void SaveMultiLineRingArrayList(Context context, ArrayList<AlldeviceBean.DataDTO.AIDTO> aiList) {
        SharedPreferences pref = context.getSharedPreferences("MULTILINE_CHOOSERING_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson mGson = new Gson();
        String jsonString = mGson.toJson(aiList);
        editor.putString("RING_LIST", jsonString);
        editor.apply();
    }

    public static ArrayList<AlldeviceBean.DataDTO.AIDTO> getMultiLineRingList(Context context) {

        ArrayList<AlldeviceBean.DataDTO.AIDTO> notes;
        SharedPreferences pref = context.getSharedPreferences("MULTILINE_CHOOSERING_ID", Context.MODE_PRIVATE);
        Gson mGson = new Gson();
        // An empty string is the default; Gson returns null for empty input, so this method
        // returns null rather than an empty list when nothing was saved.
        String json = pref.getString("RING_LIST", "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AIDTO
        // objects instead of generic maps.
        Type type = new TypeToken<ArrayList<AlldeviceBean.DataDTO.AIDTO>>() {
        }.getType();
        notes = mGson.fromJson(json, type);
        return notes;

    }

    public static void saveLedStatus(Context context, int num) {
        SharedPreferences.Editor editor = context.getSharedPreferences("BLE_LED_SWITCH_STATUS", Context.MODE_PRIVATE).edit();
        editor.putInt("switch_led", num);
        editor.commit();
    }

    public static int getLedStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("BLE_LED_SWITCH_STATUS", Context.MODE_PRIVATE);
        // Defaults to 1; SpaceOneCmdTimerTask treats 1 as LED on and every other value as off.
        int is_brithday = sp.getInt("switch_led", 1);//read stroage
        return is_brithday;
    }

    /**
     * The toy code is the key, so each toy keeps its own value, stored as a string.
     */
    public static void saveToyTemp(Context context, String kl_toy_code, String device_temp) {
        SharedPreferences.Editor editor = context.getSharedPreferences("TOY_TEMP_VALUE", Context.MODE_PRIVATE).edit();
        editor.putString(kl_toy_code, device_temp);
        editor.commit();
    }

    public static String getToyTemp(Context context, String kl_toy_code) {
        SharedPreferences sp = context.getSharedPreferences("TOY_TEMP_VALUE", Context.MODE_PRIVATE);
        // Returns an empty string for a toy code that has no saved value.
        String is_brithday = sp.getString(kl_toy_code, "");
        return is_brithday;
    }

    public static void saveOtherPhoneDevice(Context context, String is_other_phone) {
        SharedPreferences.Editor editor = context.getSharedPreferences("OtherPhone_DEVICE", Context.MODE_PRIVATE).edit();
        editor.putString("is_other_phone", is_other_phone);
        editor.commit();
    }


    /**
     * Returns an empty string when nothing was saved.
     */
    public static String getIsOtherPhoneDevice(Context context) {
        SharedPreferences sp = context.getSharedPreferences("OtherPhone_DEVICE", Context.MODE_PRIVATE);//read stroage
        return sp.getString("is_other_phone", "");
    }


    public static void saveOkRename(Context context, boolean is_other_phone) {
        SharedPreferences.Editor editor = context.getSharedPreferences("JM_IS_RENAME", Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_rename", is_other_phone);
        editor.commit();
    }

    public static boolean getOkRename(Context context) {
        SharedPreferences sp = context.getSharedPreferences("JM_IS_RENAME", Context.MODE_PRIVATE);//read stroage
        // Defaults to false, unlike the first-run style flags above.
        return sp.getBoolean("is_rename", false);
    }

    public static void saveOkPermission(Context context, boolean is_other_phone) {
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_Permisstion", Context.MODE_PRIVATE).edit();
        editor.putBoolean("have_permission", is_other_phone);
        editor.commit();
    }

    public static boolean getOkPermission(Context context) {
        SharedPreferences sp = context.getSharedPreferences("APP_Permisstion", Context.MODE_PRIVATE);//read stroage
        // Defaults to false until saveOkPermission(context, true) is called.
        return sp.getBoolean("have_permission", false);
    }


    public static void saveGroupNameLeft(Context context, String families) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GROUP_NAME_LEFT", Context.MODE_PRIVATE).edit();
        editor.putString("groupname_left", families);
        editor.commit();
    }

    public static String getGroupNameLeft(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GROUP_NAME_LEFT", Context.MODE_PRIVATE);//read stroage
        // Returns a built-in default team name when no left name has been saved.
        return sp.getString("groupname_left", "草莓队");
    }

    public static void saveGroupNameRight(Context context, String families) {
        SharedPreferences.Editor editor = context.getSharedPreferences("GROUP_NAME_RIGHT", Context.MODE_PRIVATE).edit();
        editor.putString("groupname_right", families);
        editor.commit();
    }

    public static String getGroupNameRight(Context context) {
        SharedPreferences sp = context.getSharedPreferences("GROUP_NAME_RIGHT", Context.MODE_PRIVATE);//read stroage
        // Returns a built-in default team name when no right name has been saved.
        return sp.getString("groupname_right", "西瓜队");
    }


    /**
     * The game id is the key, so each game keeps its own run time, and saving again for that id
     * replaces it.
     */
    public static void saveClimbCurrentRunGameTime(Context context, String game_id, long current_time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("CLIMB_CURRENT_RUN_TIME", Context.MODE_PRIVATE).edit();
        editor.putLong(game_id, current_time);
        editor.commit();
    }


    public static long getClimbCurrentRunGameTime(Context context, String game_id) {
        SharedPreferences sp = context.getSharedPreferences("CLIMB_CURRENT_RUN_TIME", Context.MODE_PRIVATE);
        // Returns 0 for a game id that has no saved time.
        long is_brithday = sp.getLong(game_id, 0);//read stroage
        return is_brithday;
    }

}
