/*
 * Static helpers shared by the game screens: unit and date conversion, input filters, bitmap and
 * QR rendering, Bluetooth command logging, score ranking, and the connection-state checks behind
 * the tug-of-war, skating and other brain-control games. The tug-of-war counting checks treat a
 * list of TugOfWarConnectStatusBean as fixed slots: indices 0 to 2 are the left team and 5 to 7
 * the right. getGameStatus runs those checks in a set order to pick a status code and update the
 * start-game views. The player and device selection dialogs keep their choices in public static
 * fields that their click listeners update and pass back through callback interfaces, so opening a
 * dialog overwrites what an earlier one stored. Uploads of award results and command logs go
 * through Retrofit with RxJava, run on the io scheduler, and only log their outcome on the main
 * thread.
 */
package com.sellelia.teacherapp.tools;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.jakewharton.rxbinding.view.RxView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.App;
import com.sellelia.teacherapp.activity.SkatingActivity;
import com.sellelia.teacherapp.adapter.ClimbSelectRingAdapter;
import com.sellelia.teacherapp.adapter.ClimbSelectToyAdapter;
import com.sellelia.teacherapp.adapter.GameStudentItemAdapter;
import com.sellelia.teacherapp.adapter.SpaceSelectRingAdapter;
import com.sellelia.teacherapp.adapter.SpeedRacerSelectRingAdapter;
import com.sellelia.teacherapp.adapter.SpeedRacerSelectToyAdapter;
import com.sellelia.teacherapp.adapter.TugofwarGameStudentItemAdapter;
import com.sellelia.teacherapp.bean.AllStudentBean;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.bean.AwardToHttpBean;
import com.sellelia.teacherapp.bean.AwardsBean;
import com.sellelia.teacherapp.bean.BleConnectStatus;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.bean.ClimbConnectStatusBean;
import com.sellelia.teacherapp.bean.SaiCheBean;
import com.sellelia.teacherapp.bean.SkatingConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.ToySearchBean;
import com.sellelia.teacherapp.bean.TugOfWarConnectStatusBean;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Holds no instance state: every member is static. The mutable static fields below are shared by
 * every caller in the process.
 */
public class ToolUtil {


    private static final String TAG = "ToolUtil";

    /**
     * Colours the status bar with the colour resource `color` and asks for dark status-bar icons.
     * `color` is a resource id passed to ContextCompat.getColor, not an ARGB value. Below API 21
     * nothing changes.
     */
    public static void initSystemBar(Activity activity,int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.setStatusBarColor(ContextCompat.getColor(activity,color));//设置状态栏颜色
            View decor = window.getDecorView();
            // ORs the light-status-bar flag into the current flags so earlier system-UI settings
            // survive. The platform honours this flag from API 23, so on API 21 and 22 only the
            // colour changes.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * px转dp
     */
    public static int pxToDp(Context context, int pxValue) {
        Resources r = context.getResources();
        final float scale = r.getDisplayMetrics().density;
        // Divides by density and rounds to the nearest whole number: 45 px at density 2.0 gives
        // 22.5, which rounds to 23.
        return Math.round(pxValue / scale);
    }

    /**
     * dp转px
     * @return px值
     */
    public static int dpToPx(Context context, int dpValue) {
        Resources r = context.getResources();

        // applyDimension returns a float that the cast truncates: 10 dp at density 1.5 gives 15,
        // while 7 dp at 1.5 gives 10.5 and becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue,r.getDisplayMetrics());
    }

    /**
     * 统计左边当前游戏退赛人数
     */
    public static int isRetireLeft(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        // Counts only slots 0 to 2. A slot counts when it has a ring name, is connected, has ring
        // control open and is marked retired. The list needs at least three elements, or get
        // throws IndexOutOfBoundsException.
        int retireNum = 0;
        for (int j = 0; j < 3; j++) {
            if (!TextUtils.isEmpty(insertGameDataToDatabase.get(j).getRingName()) &&
                    insertGameDataToDatabase.get(j).isConnectStatus() &&
                    insertGameDataToDatabase.get(j).isOpenRingControl() &&
                    insertGameDataToDatabase.get(j).isRetire()) {
                retireNum += 1;
            }

        }
        return retireNum;
    }

    /**
     *  统计左边当前连接上并开始游戏人数
     */
    public static int isConnectAndOpenControlLeft(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        // Uses the same slot range and tests as isRetireLeft minus the retired test, so for the
        // same list the retired count can never exceed this one.
        int connectNum = 0;
        for (int j = 0; j < 3; j++) {
            if (!TextUtils.isEmpty(insertGameDataToDatabase.get(j).getRingName()) &&
                    insertGameDataToDatabase.get(j).isConnectStatus() &&
                    insertGameDataToDatabase.get(j).isOpenRingControl()) {
                connectNum += 1;
            }
        }
        return connectNum;
    }

    /**
     * Scans every index, not just the team slots. Returns true as soon as any slot is connected,
     * has a player chosen and has ring control open; an empty list gives false.
     */
    public static boolean isGameing(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        for (TugOfWarConnectStatusBean tugOfWarConnectStatusBean : insertGameDataToDatabase) {
            if (tugOfWarConnectStatusBean.isConnectStatus() &&
                    tugOfWarConnectStatusBean.isSelectPlayer() && tugOfWarConnectStatusBean.isOpenRingControl()) {
                return true;
            }
        }
        return false;
    }


    /**
     * True if any slot in the whole list is connected, regardless of player or control state.
     */
    public static boolean isConnected(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        for (TugOfWarConnectStatusBean tugOfWarConnectStatusBean : insertGameDataToDatabase) {
            if (tugOfWarConnectStatusBean.isConnectStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 计算专注总和
     * @return 0--总和   1--60以上总和   2--不是0的总秒数--记录
     *          3--零秒个数
     */
    public static int[] attAndSum(List<GameDataInfoBean> gameDataInfoBeans) {
        // Reads each att string with Integer.valueOf, so a non-numeric or null att throws
        // NumberFormatException. Example: atts "70", "0", "50" give {120, 70, 2, 1}. Both non-zero
        // values are summed and counted, only 70 passes the strictly-greater-than-60 test, and the
        // single zero is counted in the last slot.
        int sumAllAtt = 0;
        int _more60Att = 0;
        int _record = 0;
        int _0Data = 0;
        for (GameDataInfoBean gameDataInfoBean : gameDataInfoBeans) {
            // Negative values also take this branch: they lower the sum and still raise the record
            // count.
            if (Integer.valueOf(gameDataInfoBean.getAtt()) != 0) {
                if (Integer.valueOf(gameDataInfoBean.getAtt()) > 60) {
                    _more60Att = _more60Att + Integer.valueOf(gameDataInfoBean.getAtt());
                }
                sumAllAtt = sumAllAtt + Integer.valueOf(gameDataInfoBean.getAtt());
                _record++;
            } else {
                if (Integer.valueOf(gameDataInfoBean.getAtt()) == 0) {
                    _0Data++;
                }
            }
        }
        return new int[]{sumAllAtt, _more60Att, _record,_0Data};
    }

    /**
     *  统计右边当前游戏退赛人数
     */
    public static int isRetireRight(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        // Right-team counterpart of isRetireLeft over slots 5 to 7, with the same four tests. The
        // list must hold at least eight elements.
        int returnRight = 0;
        for (int j = 5; j < 8; j++) {
            if (!TextUtils.isEmpty(insertGameDataToDatabase.get(j).getRingName()) &&
                    insertGameDataToDatabase.get(j).isConnectStatus() &&
                    insertGameDataToDatabase.get(j).isOpenRingControl() &&
                    insertGameDataToDatabase.get(j).isRetire()) {
                returnRight += 1;
            }
        }
        return returnRight;
    }
    /**
     *  统计右边当前连接上并开始游戏人数
     */
    public static int isConnectAndOpenControlRight(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        // Right-team counterpart of isConnectAndOpenControlLeft over slots 5 to 7, with the same
        // ring-name, connection and control tests.
        int connectNumR = 0;
        for (int j = 5; j < 8; j++) {
            if (!TextUtils.isEmpty(insertGameDataToDatabase.get(j).getRingName()) &&
                    insertGameDataToDatabase.get(j).isConnectStatus() &&
                    insertGameDataToDatabase.get(j).isOpenRingControl()) {
                connectNumR += 1;
            }
        }
        return connectNumR;
    }

    /**
     * 获取当前已选择的左边角色数量
     */
    public static int isSelectPlayerNumLeft(List<TugOfWarConnectStatusBean> tugOfWarConnectStatusBeans) {
        // Counts slots 0 to 2 whose player is selected. Connection is not checked, so a chosen
        // player on a disconnected ring still counts.
        int retireSelectPlayerNum = 0;
        for (int i = 0; i < 3; i++) {
            if (tugOfWarConnectStatusBeans.get(i).isSelectPlayer()) {
                retireSelectPlayerNum++;
            }
        }
        Log.i(TAG, "cadll isSelectPlayerNumLeft: " + retireSelectPlayerNum);
        return retireSelectPlayerNum;
    }

    /**
     * 已连接上右边数量
     */
    public static int isConnectNumRight(List<TugOfWarConnectStatusBean> globalConnectStatus) {
        // Counts slots 5 to 7 that are connected, whatever their player or control state.
        int rightConnectStausNum = 0;
        for (int i = 5; i < 8; i++) {
            if (globalConnectStatus.get(i).isConnectStatus()) {
                rightConnectStausNum++;
            }
        }
        Log.i(TAG, "cadll isConnectNumRight: " + rightConnectStausNum);
        return rightConnectStausNum;
    }

    /**
     * 已选右边角色数
     */
    public static int isSelectPlayerNumRight(List<TugOfWarConnectStatusBean> stillTuo) {
        // Counts slots 5 to 7 with a selected player, ignoring connection state.
        int retireSelectPlayerNum = 0;
        for (int i = 5; i < 8; i++) {
            if (stillTuo.get(i).isSelectPlayer()) {
                retireSelectPlayerNum++;
            }
        }
        Log.i(TAG, "cadll isSelectPlayerNumRight: " + retireSelectPlayerNum);
        return retireSelectPlayerNum;
    }

    /**
     * 左边选择了赛手并连接上未开始游戏
     */
    public static boolean isConnecedSelectPlayerNoOpencontrolLeft(List<TugOfWarConnectStatusBean> globalConnectStatus) {
        // Returns at the first left slot that is connected with a player chosen but control not
        // yet opened. The log line is written only for that slot.
        for (int j = 0; j < 3; j++) {
            if (globalConnectStatus.get(j).isConnectStatus() &&
                    globalConnectStatus.get(j).isSelectPlayer() &&
                    !globalConnectStatus.get(j).isOpenRingControl()) {
                Log.i(TAG, "训练状态 isConnecedSelectPlayerNoOpencontrolLeft: " + globalConnectStatus.get(j).isConnectStatus() + "__" + globalConnectStatus.get(j).isSelectPlayer() + "__" + globalConnectStatus.get(j).isOpenRingControl());
                return true;
            }

        }
        return false;
    }
    /**
     * 右边选择了赛手并连接上未开始游戏
     */
    public static boolean isConnecedSelectPlayerNoOpencontrolRight(List<TugOfWarConnectStatusBean> globalConnectStatus) {
        // Right-side mirror of isConnecedSelectPlayerNoOpencontrolLeft, over slots 5 to 7.
        for (int j = 5; j < 8; j++) {
            if (globalConnectStatus.get(j).isConnectStatus() &&
                    globalConnectStatus.get(j).isSelectPlayer() &&
                    !globalConnectStatus.get(j).isOpenRingControl()) {
                Log.i(TAG, "训练状态 isConnecedSelectPlayerNoOpencontrolRight: " + globalConnectStatus.get(j).isConnectStatus() + "__" + globalConnectStatus.get(j).isSelectPlayer() + "__" + globalConnectStatus.get(j).isOpenRingControl());
                return true;
            }
        }
        return false;
    }

    /**
     * 左右都连接上并选择了赛手且游戏开始中
     */
    public static boolean isConnecedSelectPlayerOpenControl(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        boolean isSelectPlayerConneded = false;
        Log.i(TAG, "isConnecedAndSelectPlayer: " + insertGameDataToDatabase.size());
        for (int i = 0; i < insertGameDataToDatabase.size(); i++) {
            //3个左边并且锁定了，可以游戏了
            if ((i == 0 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 1 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 2 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && insertGameDataToDatabase.get(i).isOpenRingControl())) {
                //正常
                if ((i == 5 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && insertGameDataToDatabase.get(i).isOpenRingControl())
                        ||
                        (i == 6 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && insertGameDataToDatabase.get(i).isOpenRingControl())
                        ||
                        (i == 7 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && insertGameDataToDatabase.get(i).isOpenRingControl())) {
                    return true;
                }
            }

        }
        return isSelectPlayerConneded;
    }
    /**
     * 连接上选择了角色等待开始的
     */
    public static boolean isConnecedSelectPlayerNoOpencontrol(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        boolean isConnecedSelectPlayerNoOpencontrol = false;
        for (int i = 5; i < 8; i++) {
            //3个左边并且锁定了，可以游戏了
            if ((i == 0 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 1 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 2 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())) {
                //正常
                if ((i == 5 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                        ||
                        (i == 6 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                        ||
                        (i == 7 && insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())) {
                    isConnecedSelectPlayerNoOpencontrol = true;
                    break;
                }
            }

        }
        if (isConnecedSelectPlayerNoOpencontrol) {
            Log.i(TAG, "训练状态 isConnecedSelectPlayerNoOpencontrol: 是");
        }
        return isConnecedSelectPlayerNoOpencontrol;
    }

    /**
     * Builds ringSize fresh tug-of-war slots. Each is disconnected, with no player or ring,
     * attendance and power "0", and start and end times set to now in milliseconds. The avatar
     * comes from itemDrawable[j], so a ringSize above that array's eight entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public static ArrayList<TugOfWarConnectStatusBean> initRingData(int ringSize) {
        ArrayList<TugOfWarConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            TugOfWarConnectStatusBean gameDataFormatBean = new TugOfWarConnectStatusBean();
            gameDataFormatBean.setId(-1);
            gameDataFormatBean.setRetire(false);
            // Start and end come from two separate currentTimeMillis calls, so they can differ by
            // a millisecond.
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setOkScanned(false);
            gameDataFormatBean.setGame_record_id("");
            gameDataFormatBean.setPlayerName("");
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setOpenRingControl(false);
            gameDataFormatBean.setSelectPlayer(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setIs_student(false);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setReconnect(false);
            gameDataFormatBean.setToyDeviceId(13);//拔河游戏设备id
            gameDataFormatBean.setAtt("0");
            gameDataFormatBean.setRingPower("0");
            // With eight slots, indices 0 to 4 get a left-team avatar and 5 to 7 a right-team one,
            // matching the team split used by the counting helpers.
            gameDataFormatBean.setDrawableResource(ToolUtil.itemDrawable[j]);
            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }

    /**
     * True when any skating slot is connected; an empty list gives false.
     */
    public static boolean isConnecedBySkating(List<SkatingConnectStatusBean> globalConnectStatus) {
        for (SkatingConnectStatusBean connectStatusBean : globalConnectStatus) {
            if (connectStatusBean.isConnectStatus()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Counts skating slots that are not connected: a list of four with one connected gives 3.
     */
    public static int disConnectCountSkating(List<SkatingConnectStatusBean> globalConnectStatus) {
        int disconnectAiCount = 0;
        for (SkatingConnectStatusBean connectStatusBean : globalConnectStatus) {
            if (!connectStatusBean.isConnectStatus()) {
                disconnectAiCount++;
            }
        }
        return disconnectAiCount;
    }

    public static boolean isConnecedAndSelectPlayerNoOpenControlBySkating(List<SkatingConnectStatusBean> globalConnectStatus) {
        //        有连接上选择了赛手但是没有开始游戏
        for (SkatingConnectStatusBean connectStatusBean : globalConnectStatus) {
            if (connectStatusBean.isConnectStatus() &&
                    connectStatusBean.isSelectPlayer() && !connectStatusBean.isOpenRingControl()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取游戏训练状态
     */
    public static boolean isTrainedBySkating(List<SkatingConnectStatusBean> globalConnectStatus) {
        // Looks only at the open-control flag, so a slot counts even if its connection flag has
        // dropped.
        for (SkatingConnectStatusBean connectStatusBean : globalConnectStatus) {
            if (connectStatusBean.isOpenRingControl()) {
                Log.i(TAG, "allSelecttoy: 有连接中的");
                return true;
            }
        }
        return false;
    }


    /** 初始化蓝牙信息 */
    public static BluetoothAdapter initBluetooth(Activity context) {
        // 初始化蓝牙管理器
        BluetoothAdapter bluetoothAdapter;
        // The adapter is looked up through the application instance. The Activity is used only to
        // show the toast when the device has no Bluetooth adapter, and callers must handle the
        // null returned in that case.
        final BluetoothManager bluetoothManager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Toast.makeText(context, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            return null;
        }else {
            return bluetoothAdapter;
        }
    }
    //禁止输入空格
    public static void setEditTextInputSpace(EditText editText) {
        // Returning "" discards the inserted text and returning null keeps it. The test compares
        // the whole inserted source, so a single typed space or newline is blocked, while pasted
        // text that merely contains spaces passes unchanged.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        // setFilters replaces the EditText's whole filter array, so any length filter set earlier
        // is dropped. The same holds for setEditTextInputSpeChat.
        editText.setFilters(new InputFilter[]{filter});

    }

    //禁止输入特殊字符
    public static void setEditTextInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            // The character class of ASCII and full-width punctuation is compiled once per filter
            // instance, not on every keystroke.
            Pattern p = Pattern.compile(regEx);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher m = p.matcher(source.toString());
                // If the inserted text contains even one listed character, the whole insertion is
                // discarded, not just the matching characters.
                if (m.find()) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});

    }

    /**
     * 文件转字节数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Always encodes as PNG, whatever the source was. PNG is lossless, so the quality value
        // 100 has no effect.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling comes after compress has written every pixel into the stream, so the bytes are
        // complete. Callers must not draw or reuse bmp afterwards when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so this step cannot lose data that
        // toByteArray already returned.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, so line breaks are
     * dropped. An IOException is printed and whatever was read so far is returned, which is "" if
     * the asset could not be opened.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * Shared selection state. selectPosition is written by showSpaceSelectRingDialog.
     * defaultSelectBitmapIndex, selectResourceBimap, isTiyan and babyId are written by
     * showSelectPlayerSkatingDialog and its listeners and read when the player is added.
     */
    public static int selectPosition = 0;
    public static int defaultSelectBitmapIndex = 0;
    public static int selectResourceBimap = 0;
    /**
     * volatile, so a value written by the dialog's click listeners is visible to any other thread
     * that reads it.
     */
    public static volatile boolean isTiyan = true;
    public static int babyId = -1;
    public static int[] skating_heads = {R.mipmap.skating_head1, R.mipmap.skating_head2, R.mipmap.skating_head3,
            R.mipmap.skating_head4};
    public static int[] skating_item_bgs = {R.mipmap.skating_item1_bg, R.mipmap.skating_item2_bg,
            R.mipmap.skating_item3_bg, R.mipmap.skating_item4_bg};
    /**
     * Avatar cycle for the skating dialog. Its length of four bounds the wrap-around of the left
     * and right arrows, and entry 0 is the default for new skating slots.
     */
    public static int[] itemSkatingGifs = {R.drawable.skating_gif1, R.drawable.skating_gif2, R.drawable.skating_gif3,
            R.drawable.skating_gif5};
    public static int[] itemLeftDrawableCircle = {R.mipmap.item_left1_circle, R.mipmap.item_left2_circle,
            R.mipmap.item_left3_circle};
    public static int[] itemRightDrawableCircle = {R.mipmap.item_right1_circle, R.mipmap.item_right2_circle,
            R.mipmap.item_right3_circle};
    /**
     * Three avatars per team for the tug-of-war dialog. Entry 1 is the default both when the
     * dialog opens and when isDefaultImage is set.
     */
    public static int[] itemLeftDrawable = {R.drawable.item_left1, R.drawable.item_left2, R.drawable.item_left3};
    public static int[] itemRightDrawable = {R.drawable.item_right1, R.drawable.item_right2, R.drawable.item_right3};
    /**
     * One avatar per tug-of-war slot for initRingData: five left-team entries for indices 0 to 4,
     * then three right-team entries for 5 to 7.
     */
    public static int[] itemDrawable = {R.drawable.item_left2, R.drawable.item_left2, R.drawable.item_left2,
            R.drawable.item_left2, R.drawable.item_left2, R.drawable.item_right2, R.drawable.item_right2,
            R.drawable.item_right2};

    /**
     * 获取App版本名称
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package lookup throws or the version name is null or empty, so
        // callers never receive null.
        String versionName = "";
        try {
            // ---get the package info ---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    // 判断是否有SDcard
    public static boolean hasSdcard() {
        // True only for MEDIA_MOUNTED. A read-only mount reports a different state and counts as
        // no card.
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * 获取系统状态栏高度
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen; the height then stays 0.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getWindowWidth(Context context )
    {
        // Width in pixels from the resources' DisplayMetrics, which follow the current
        // orientation.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getWindowHeight(Context context )
    {
        // Height in pixels from the same DisplayMetrics as getWindowWidth.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images that already fit the requested box keep a factor of 1. Example: 4000 x 3000 with
        // a 1000 x 1000 request gives a width ratio of 4 and a height ratio of 3. The smaller
        // value, 3, is returned, so both decoded sides stay at or above the target.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
            // 一定都会大于等于目标的宽和高。
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // Rounding can yield 0 when one side is far below its target, for example a width of 300
        // against 1000. BitmapFactory treats any sample size below 1 as 1.
        return inSampleSize;
    }

    public static String getFloatOne(int temperature) {
        // 格式化为不带小数的字符串
        DecimalFormat format = new DecimalFormat("##0");
        // The pattern "##0" prints an int with no grouping separator and at least one digit: 36
        // gives "36", 0 gives "0", and 1234 gives "1234".
        String str_temp = format.format(temperature);

        return  str_temp;
    }
    /**
     * @return 一个月多少天
     */
    public static int getMonthLastDay(int year, int month) {
        // month is 1-based on input and is shifted to Calendar's 0-based field. Day 1 is set after
        // year and month, so today's day (such as 31) cannot push the month forward. Rolling the
        // day back from 1 wraps within the same month to its last day without touching month or
        // year. For example, month 2 of a leap year gives 29 and month 4 gives 30.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month - 1);
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return a.get(Calendar.DATE);
    }
    public static int getArrayMaxData(int[] data) {
        // data must hold at least one element: data[0] is read before the loop, so an empty array
        // throws ArrayIndexOutOfBoundsException. A one-element array returns that element.
        int max = data[0];
        //遍历所有的元素
        for (int i = 1; i < data.length; i++) {
            //有比max更大的记录元素
            if (data[i] > max) {
                max = data[i];
            }
        }
        return max;
    }
    /**
     * Patterns for the timeTODate family. They are public and not final, so reassigning one
     * changes the output of every formatter built afterwards.
     */
    public static  String dateFormat = "yyyy.MM.dd";
    public static  String dateFormat1 = "yyyy-MM-dd";
    public static  String dateFormat2 = "yyyy";

    /**
     * 传入的是秒
     */
    public static String timeTODate1(long time){

        // time is in seconds since the epoch and is scaled to milliseconds. The day is rendered
        // with dateFormat in the device's default time zone, so the same instant can give a
        // different day on a device set to another zone.
        Date date=new Date(time*1000);//秒
        SimpleDateFormat format=new SimpleDateFormat(dateFormat);
        String l = format.format(date);
        Log.i(TAG, "timeTODate1: "+time +"___"+date.toString()+"__"+l);
        return l;
    }
    // -- 去掉浮点数据小数点后面0的问题
    public static  String setTrimZero(String value) {
        if (value.indexOf(".") > 0){
            value = value.replaceAll("0+?$", "");//去掉多余的0
            value = value.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return value;
    }
    /**
     传入的是秒
     */
    public static String timeTODate(String time) {
        // Long.parseLong throws NumberFormatException for a non-numeric or null time. The seconds
        // are scaled to milliseconds, then formatted, parsed back and formatted again. The round
        // trip yields the same day string, and null comes back only if that parse fails.
        Long currentTime=Long.parseLong(time);
        //转换时间格式
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date date;
        try {
            date = formatter.parse(formatter.format(Long.valueOf(currentTime * 1000)));
            Log.i(TAG, "timeTODate2: "+time +"___"+currentTime+"__"+formatter.format(date));
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }
    /**
     * Same seconds-to-day conversion as timeTODate(String), but it takes a numeric argument and
     * uses the dateFormat1 pattern.
     */
    public static String firmtimeTODate(long currentTime) {
        //转换时间格式
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat1);
        Date date;
        try {
            date = formatter.parse(formatter.format(Long.valueOf(currentTime * 1000)));
            Log.i(TAG, "timeTODate2: "+currentTime+"__"+formatter.format(date));
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     *
     传入时间戳，不乘以1000
     */
    public static String timeTODate(long currentTime) {
        //转换时间格式
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat1);
        // The argument type decides the units. A long picks this overload, which takes
        // milliseconds, while a String picks the seconds version above.
        Date date;
        try {
            date = formatter.parse(formatter.format(Long.valueOf(currentTime)));
            Log.i(TAG, "timeTODate2: "+currentTime+"__"+formatter.format(date));
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     传入的是秒
     */
    public static String timeTODateYear(long currentTime) {
        //转换时间格式
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat2);
        // Renders only the year of a seconds timestamp, using dateFormat2.
        Date date;
        try {
            date = formatter.parse(formatter.format(Long.valueOf(currentTime * 1000)));
            Log.i(TAG, "timeTODate2: "+currentTime+"__"+formatter.format(date));
            return formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;

    }
    /*
     * 将dp转换成对应的像素值，保证在不同设备上view的尺寸能够保证一致。
     */
    public static int dpToPx(Resources res, int dp) {
        // Same conversion as dpToPx(Context, int) but taking Resources directly; the float result
        // is truncated, not rounded.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, res.getDisplayMetrics());
        return (int) px;
    }

    /**
     * Every value in this block and in the per-game block further down differs from every other,
     * so none of these codes collide.
     */
    public static final int GET_DB_WHAT = 0X378;//数据读取
    public static final int GAME_GET_DB_WHAT = 0X8AE;//数据读取
    public static final int INSERT_DB_WHAT = 0X29a;//数据插入
    public static final int DISCONNECT_GET_DB_WHAT = 0X3e7;//断开连接
    public static final int DISCONNECT__GAME_GET_DB_WHAT = 0X2B67;//游戏断开连接
    public static final int SEND_BLE_DATA_WHAT = 0X309;//发送蓝牙数据

    /**
     * ACTION_CALL dials immediately and needs the CALL_PHONE permission granted at run time;
     * without it startActivity throws SecurityException.
     */
    public static void callPhone(Activity activity, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        activity.startActivity(intent);
    }

    /**
     * Returns the package's versionName string, read the same way as in getAppVersionName. Only
     * NameNotFoundException is caught, and it yields "".
     */
    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            versionCode = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 临时保存教具sn码
     */
    public static void tempSpSaveToySn(String ring, String sw, String sc, String suv,
                                       String ufo, String pp, String kl, String jm1,
                                       String jm2, String zq, String sp, String rc,
                                       String wwj,String sm) {
        // Each argument is stored under its matching SharedPreferencesUtil key through the
        // application instance, so no Activity is needed.
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.ring, ring);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.sw, sw);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.sc, sc);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.suv, suv);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.ufo, ufo);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.pp, pp);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.kl, kl);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.jm1, jm1);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.jm2, jm2);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.zq, zq);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.rc, rc);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.sp, sp);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.wwj, wwj);
        SharedPreferencesUtil.saveToyTemp(App.getInstance(), SharedPreferencesUtil.sm, sm);
    }

    public static boolean isNetworkConnected(Context context) {
        // Returns false when the connectivity service or the active network is missing. Otherwise
        // it returns isAvailable of the active network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        if (cm.getActiveNetworkInfo() == null) return false;
        return cm.getActiveNetworkInfo().isAvailable();
    }

    /**
     * 保存drawable
     */
    public static void saveDrawableById(Context context, int drawable_id, String filename, Bitmap.CompressFormat format) {
        // Chains the three helpers below: resource id to Drawable, Drawable to Bitmap, then Bitmap
        // to a cache file that is also added to the media store. The resource must decode to a
        // BitmapDrawable, or drawableToBitmap throws ClassCastException.
        Drawable drawable = idToDrawable(context, drawable_id);
        Bitmap bitmap = drawableToBitmap(drawable);
        saveBitmap(context, bitmap, filename, format);
    }

    /**
     * id识别成drawable
     */
    public static Drawable idToDrawable(Context context, int drawable_id) {
        Resources resource = context.getResources();
        Drawable drawable = resource.getDrawable(drawable_id);
        return drawable;
    }

    /**
     * 左边选择了赛手并连接上并且开始游戏了
     */
    public static boolean isConnecedSelectPlayerOpencontrolLeft(List<TugOfWarConnectStatusBean> globalConnectStatus) {
        // Left-team counterpart over slots 0 to 2: returns true at the first slot that is
        // connected, has a player and has control open.
        for (int j = 0; j < 3; j++) {
            if (globalConnectStatus.get(j).isConnectStatus() &&
                    globalConnectStatus.get(j).isSelectPlayer() &&
                    globalConnectStatus.get(j).isOpenRingControl()) {
                return true;
            }

        }
        return false;
    }

    public static boolean isConnecedSelectPlayerOpencontrolRight(List<TugOfWarConnectStatusBean> globalConnectStatus) {
        // Right-team version of the check above, over slots 5 to 7. getGameStatus needs both sides
        // true for code 5.
        for (int j = 5; j < 8; j++) {
            if (globalConnectStatus.get(j).isConnectStatus() &&
                    globalConnectStatus.get(j).isSelectPlayer() &&
                    globalConnectStatus.get(j).isOpenRingControl()) {
                return true;
            }
        }
        return false;
    }
    /**
     * BleConnectStatus version of isConnected: true if any entry reports a connection.
     */
    public static boolean isConneced(List<BleConnectStatus> globalConnectStatus) {
        for (BleConnectStatus ringAiBeans : globalConnectStatus) {
            if (ringAiBeans.isConnectStatus()) {
                return true;
            }
        }
        return false;
    }
    /**
     * drawable转bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable gives null. Any other non-bitmap drawable, such as a vector or shape,
        // fails the cast with ClassCastException. The result is the drawable's own bitmap, not a
        // copy.
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        return bd.getBitmap();
    }

    /**
     * 保存bitmap
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        // Writes the bitmap at quality 100 to filename in the app cache directory, truncating any
        // file of that name. It then inserts the file into the media store and broadcasts a media
        // scan for it. A write failure is only logged; the media-store step still runs, and its
        // FileNotFoundException is printed.
        Log.i(TAG, "saveBitmap: 保存..." + filename);
        //输出图片的文件路径
        File file = new File(context.getCacheDir(), filename);
        Log.i(TAG, "saveBitmap: " + file.toString());

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            Log.i(TAG, "saveBitmap: 888");
            out.close();
        } catch (IOException e) {
            Log.i(TAG, "saveBitmap: 99");
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(context
                    .getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        Log.i(TAG, "saveBitmap: 保存成功");
    }

    /**
     * 有连接上但未选择赛手的
     */
    public static boolean haveConneced(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        // True at the first slot, including slots 3 and 4, that is connected without a selected
        // player. Control state is not checked.
        boolean isConneced = false;
        for (int i = 0; i < insertGameDataToDatabase.size(); i++) {
            if (insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer()) {
                isConneced = true;
                break;
            }
        }
        return isConneced;
    }


    /**
     * Per-game codes for the boat, climb, speed, space, skating and tug-of-war screens. Each is
     * named as an insert or read code, like the general codes above.
     */
    public static final int BoatINSERT_DB_WHAT = 33333;//数据插入
    public static final int BoatGAME_GET_DB_WHAT = 0X56CE;//数据读取

    public static final int ClimbINSERT_DB_WHAT = 777777;//数据插入
    public static final int ClimbGAME_GET_DB_WHAT = 999999;//数据读取
    public static final int SpeedINSERT_DB_WHAT = 0X1046A;//数据插入
    public static final int SpeedGAME_GET_DB_WHAT = 88888;//数据读取
    public static final int SpaceINSERT_DB_WHAT = 444444;//数据插入
    public static final int SpaceGAME_GET_DB_WHAT = 333333;//数据读取

    public static final int SkatingINSERT_DB_WHAT = 0X270f;//数据插入
    public static final int TugOfWarINSERT_DB_WHAT = 0X15b3;//数据插入
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";// 替换成你自己的AppId

    public static final int SHARE_CODE = 6000;//分享

    /**
     * 根据左右两边的专注值计算对应的数值
     */
    public static int getAmp(int bleAtt, int tugOfWarAtt) {

        // Combines the two attention values into one number. bleAtt is banded into 60 and up, 40
        // to 59, and 1 to 39, then tugOfWarAtt is banded the same way. Each band pair has its own
        // linear formula on the absolute difference, and every (int) cast truncates toward zero.
        if (bleAtt >= 60) {//左

            if (tugOfWarAtt >= 60) {//右
                // Both values high: 80 and 70 differ by 10, giving 100 - 5 = 95.
                return 100 - (int) (0.5 * Math.abs(bleAtt - tugOfWarAtt));

            } else if (tugOfWarAtt < 60 && tugOfWarAtt >= 40) {
                // bleAtt high, the other 40 to 59: 80 and 50 differ by 30, giving 100 - 15 = 85.
                return 100 - (int) (0.5 * Math.abs(bleAtt - tugOfWarAtt));

            } else if (tugOfWarAtt >= 40) {

                return 0;

            } else {
                // Other value below 40, zero and negatives included: 80 and 20 differ by 60, and
                // 63.75 - 11.25 = 52.5 truncates to 52.
                return (int) (63.75 - 0.1875 * Math.abs(bleAtt - tugOfWarAtt));
            }

        } else if (bleAtt >= 40 && bleAtt < 60) {
            if (tugOfWarAtt >= 60) {
                // bleAtt 40 to 59 against a high value: 50 and 70 differ by 20, giving 70 - 5 =
                // 65.
                return 70 - (int) (0.25 * Math.abs(bleAtt - tugOfWarAtt));

            } else if (tugOfWarAtt < 60 && tugOfWarAtt >= 40) {
                // Both in the middle band: 50 and 45 differ by 5, and 0.75 x 5 = 3.75 truncates to
                // 3, giving 72.
                return 75 - (int) (0.75 * Math.abs(bleAtt - tugOfWarAtt));

            } else if (tugOfWarAtt >= 40) {
                return 0;

            } else {
                // Middle against a value below 40: 50 and 30 differ by 20, giving (int)(55 - 5) =
                // 50.
                return (int) (55 - 0.25 * Math.abs(bleAtt - tugOfWarAtt));

            }


        } else if (bleAtt < 40 && bleAtt > 0) {//左
            if (tugOfWarAtt >= 60) {//右
                // bleAtt 1 to 39 against a high value: 20 and 70 differ by 50, and 53.75 - 9.375 =
                // 44.375 becomes 44.
                return (int) (53.75 - 0.1875 * Math.abs(bleAtt - tugOfWarAtt));

            } else if (tugOfWarAtt < 60 && tugOfWarAtt >= 40) {
                // Low against middle: 20 and 50 differ by 30, so 47.5 - 11.25 = 36.25 becomes 36.
                return (int) (47.5 - 0.375 * Math.abs(bleAtt - tugOfWarAtt));

            } else if (tugOfWarAtt >= 40) {
                return 0;

            } else {
                // Both low: 20 and 10 differ by 10, so 30 - 7.5 = 22.5 becomes 22. A non-positive
                // tugOfWarAtt also lands here.
                return (int) (30 - 0.75 * Math.abs(bleAtt - tugOfWarAtt));

            }

        } else if (bleAtt <= 0 && tugOfWarAtt <= 0) {
            //左右都断开连接
            return 0;
        }

        // Reached only when bleAtt is 0 or below while tugOfWarAtt is above 0. For example, 0 and
        // 70 give 100 - 70 = 30.
        return 100 - Math.abs(bleAtt - tugOfWarAtt);

    }

    /**
     * True as soon as any entry has control open, with no check on connection or student.
     */
    public static boolean isTrained(List<BleConnectStatus> globalConnectStatus) {
        for (BleConnectStatus ringAiBeans : globalConnectStatus) {
            if (ringAiBeans.isOpenRingControl()) {
                Log.i(TAG, "allSelecttoy: 有连接中的");
                return true;
            }
        }
        return false;
    }


    private static SimpleDateFormat logSd = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss SSS");

    /**
     * Current time as text through the shared logSd formatter, milliseconds included; sendLogInfo
     * uses it to stamp every uploaded line.
     */
    public static String currentTimeToHttp() {
        Date date = new Date();
        return logSd.format(date);
    }

    /**
     * 发送蓝牙log信息
     */
    public static void sendLogInfo(BleDevice bleDevice, String data) {
        // Does nothing unless App.isOpenLogid is on. The branches test data for fixed substrings
        // in order, and only the first match is handled, so a frame containing two patterns is
        // reported under the earlier one. A frame matching none is neither logged nor uploaded.
        // Each handled match writes a local MyLog entry and uploads a labelled copy through
        // dataJsonToHttpBg, with the saved login token, App.schoolId, the device name and a
        // timestamp.
        if (App.isOpenLogid) {
            if (!TextUtils.isEmpty(data) && data.contains("aacc03000000fffd")) {
                // The first pattern also requires a device name: with an empty name it only logs
                // locally and uploads nothing.
                if (!TextUtils.isEmpty(bleDevice.getName())) {
                    // Device names containing AI1 get a different label for the same frame; the
                    // upload arguments are otherwise the same as in the else branch.
                    if (bleDevice.getName().contains("AI1")) {
                        //发送脑机数据 --
                        MyLog.i(App.getInstance(), "发送蓝牙指令 :二代脑机 打开所有数据帧--", "脑机编号：" + bleDevice.getName() + "    " + data);
                        dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  打开所有数据帧___ " + data);
                    } else {
                        //发送脑机数据 --
                        MyLog.i(App.getInstance(), "发送蓝牙指令 :合并指令--", "脑机编号：" + bleDevice.getName() + "    " + data);
                        dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  合并指令___ " + data);
                    }
                } else {
                    MyLog.i(App.getInstance(), "发送蓝牙指令 :脑机编号为空--", "");
                }
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc03ff")) {
                //发送教具UUID
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 教具UUID————", "脑机编号：" + bleDevice.getName() + "    " + data);
                // From here on the device name is not checked. A null name appears as "null" in
                // the local log text and is passed unchanged as the upload's device id.
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  教具UUID___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000134")) {
                //发送关闭陀螺仪
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 关闭陀螺仪————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  关闭陀螺仪___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000034")) {
                //发送打开陀螺仪
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 打开陀螺仪————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  打开陀螺仪___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc03000114d0")) {
                //发送RF重连教具
                MyLog.i(App.getInstance(), "发送蓝牙指令 : RF重连教具————", "脑机编号：" + bleDevice.getName() + "    " + data);
                // This branch alone also writes to logcat, in addition to MyLog and the upload.
                Log.i(TAG, "sendLogInfo: RF重连教具");
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  RF重连教具___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000007f5")) {
                //发送开启脑控
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 开启脑控————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  开启脑控___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000009f3")) {
                //发送关闭脑控
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 关闭脑控————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  关闭脑控___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000031")) {
                //发送关闭蓝牙
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 关闭蓝牙————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  关闭蓝牙___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000000fc")) {
                //发送关闭数据帧
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 关闭数据帧————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  关闭数据帧___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc03000001ec")) {
                //发送打开LED灯
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 打开LED灯————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  打开LED灯___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc03000000ec")) {
                //发送关闭LED灯
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 关闭LED灯————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  关闭LED灯___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030090020a")) {
                //发送单脑机专注力一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 单脑机专注力一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  单脑机专注力一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030080020a")) {
                //发送单脑机放松度一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 单脑机放松度一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  单脑机放松度一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030001020a")) {
                //发送智脑水舞一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑水舞一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑水舞一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030002020a")) {
                //发送智脑恐龙一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑恐龙一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑恐龙一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030004020a")) {
                //发送智脑赛车一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑赛车一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑赛车一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030005020a")) {
                //发送智脑碰碰车一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑碰碰车一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑碰碰车一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030006020a")) {
                //发送智脑SUV一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑SUV一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑SUV一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030009020a")) {
                //发送智脑UFO一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑UFO一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑UFO一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030012020a")) {
                //发送智脑积木教具一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑积木教具一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑动力积木教具一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc030013020a")) {
                //发送智脑启蒙积木教具一对一连接
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 智脑启蒙积木教具一对一连接————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  智脑启蒙积木教具一对一连接___ " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aacc0300000008f4")) {
                //发送暂停脑控
                MyLog.i(App.getInstance(), "发送蓝牙指令 : 暂停脑控————", "脑机编号：" + bleDevice.getName() + "    " + data);
                dataJsonToHttpBg(SharedPreferencesUtil.getLoginToken(App.getInstance()), "" + App.schoolId, bleDevice.getName(), currentTimeToHttp() + " ", "write  暂停脑控 " + data);
            }
        }


    }

    public static void getDataLogInfo(BleDevice bleDevice, String data) {

        // Receive-side counterpart of sendLogInfo. It classifies incoming frames by substring in
        // the same first-match order, but only writes local MyLog entries and uploads nothing.
        // Nothing happens when App.isOpenLogid is off or data is empty.
        if (App.isOpenLogid) {
            if (!TextUtils.isEmpty(data) && data.contains("aaddff")) {
                //接收打开所有数据帧响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 :打开所有数据帧响应---", "脑机编号：" + bleDevice.getName() + "   " + data);

            } else if (!TextUtils.isEmpty(data) && data.contains("aadd5a" )) {
                //接受脑环关机响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 :脑环关机响应--- ", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd08")) {
                //接收暂停脑控响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 暂停脑控响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd0000")) {
                //接受关闭数据帧响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 关闭数据帧响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd8e")) {
                //接收教具uuid响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 教具uuid响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && (data.contains("aaee70") || data.contains("aaee71"))) {
                //接收教具已断开响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 教具已断开响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd0a")) {
                //接收有效应答
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 一对一有效应答响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd07")) {
                //开启脑控响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 开启脑控响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aaddec")) {
                //LED灯响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : LED灯响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd34")) {
                //陀螺仪响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 陀螺仪响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aaddd0")) {
                //RF重连教具响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : RF重连教具响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd31")) {
                //关闭蓝牙响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 关闭蓝牙响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd09")) {
                //关闭脑控响应
                MyLog.i(App.getInstance(), "接收蓝牙指令 : 关闭脑控响应---", "脑机编号：" + bleDevice.getName() + "   " + data);
            } else if (!TextUtils.isEmpty(data) && data.contains("aadd8a")) {

            }


        }
    }


    public static void dataJsonToHttpBg(String loginToken, String schoolId, String deviceId, String gameTime, String gameInfo) {
        // Fire-and-forget upload: the request is subscribed on the io scheduler and observed on
        // the main thread, where every outcome, errors included, is only logged. Callers get no
        // signal of success or failure.
        RetrofitInstanceUtils.getInstance()
                .getRetrofit()
                .create(RetrofitService.class)
                .sendLogToBg(loginToken, schoolId, deviceId, gameTime, gameInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "dataJson onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "dataJson onNext: " + jsonObject.toString());
                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "dataJson onError: " + e.toString());
                    }


                    @Override
                    public void onComplete() {
                        Log.i(TAG, "dataJson onComplete: ");
                    }
                });

    }

    /**
     * True if any slot has control open, whatever its connection or player state; the tug-of-war
     * counterpart of isTrained.
     */
    public static boolean isGame(List<TugOfWarConnectStatusBean> gameDataFormatBeans) {
        boolean isGame = false;
        for (int i = 0; i < gameDataFormatBeans.size(); i++) {
            if (gameDataFormatBeans.get(i).isOpenRingControl()) {
                isGame = true;
                break;
            }
        }
        return isGame;
    }

    /**
     * True at the first entry that has a student chosen and a connection but control still closed.
     */
    public static boolean isConnecedAndSelectStudent(List<BleConnectStatus> gameDataFormatBeans) {
        for (BleConnectStatus bleConnectStatus : gameDataFormatBeans) {
            //有连接中的
            if (bleConnectStatus.isSelectStudent() && bleConnectStatus.isConnectStatus() && !bleConnectStatus.isOpenRingControl()) {
                return true;
            }
        }

        return false;
    }

    /**
     *  * 获取图片宽高比例值
     */
    public static float getImageAspectRatio(Bitmap bitmap) {
        // Width divided by height as floats: 1920 x 1080 gives about 1.78.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float aspectRatio = (float)width / (float) height;



        Log.i(TAG, "convertd getImageAspectRatio: "+width+"__"+height+"___"+aspectRatio );


        return aspectRatio;
    }

    public static void setImageViewAspectRatio(Context context,ImageView imageView,float aspectRatio) {
        // Sizes the view to half of the screen width left after removing 60 dp, and derives the
        // height from the ratio. Example: 1080 px wide at density 3.0 removes 180 px, so the width
        // is 450, and with ratio 1.5 the height is 300. The view must already have layout params,
        // or params is null.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        Log.i(TAG, "convertd width: "+getWindowWidth(context));
        params.height = (int) ((getWindowWidth(context) -ToolUtil.dp2px(context,60))/2/aspectRatio);
        params.width = (getWindowWidth(context) -ToolUtil.dp2px(context,60))/2;
        imageView.setLayoutParams(params);
    }

    public static boolean isConnecedAndSelectStudentAndControl(List<BleConnectStatus> gameDataFormatBeans) {
        for (BleConnectStatus bleConnectStatus : gameDataFormatBeans) {
            // Same tests as isConnecedAndSelectStudent, except that control must be open.
            if (bleConnectStatus.isSelectStudent() && bleConnectStatus.isConnectStatus() && bleConnectStatus.isOpenRingControl()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Counts entries that report a connection; the log line fires once per connected entry.
     */
    public static int isConnectedCount(List<BleConnectStatus> gameDataFormatBeans) {
        int connectedAiCount = 0;
        for (BleConnectStatus bleConnectStatus : gameDataFormatBeans) {
            //有连接中的
            if (bleConnectStatus.isConnectStatus()) {
                Log.i(TAG, "isConnectedCount: ");
                connectedAiCount++;
            }
        }
        return connectedAiCount;
    }
    /**
     * 获取当前已连接上的左边数量
     */
    public static int isConnectNumLeft(List<TugOfWarConnectStatusBean> globalConnectStatus) {
        // Left-team counterpart of isConnectNumRight over slots 0 to 2, counting connections only.
        int leftConnectStaus = 0;
        for (int i = 0; i < 3; i++) {
            if (globalConnectStatus.get(i).isConnectStatus()) {
                leftConnectStaus++;
            }
        }
        Log.i(TAG, "cadll isConnectNumLeft: "+leftConnectStaus);
        return leftConnectStaus;
    }

    /**
     * 判断是否连接上未开始游戏
     */
    public static boolean isConnecedNoSelectplayerNoOpencontrol(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        // True at the first slot among 0, 1, 2, 5, 6 and 7 that is connected with no player and
        // control closed. Slots 3 and 4, and any beyond 7, never match. Each index test is checked
        // before get, so a list shorter than eight causes no index error.
        boolean isSelectPlayerConneded = false;
        for (int i = 0; i < insertGameDataToDatabase.size(); i++) {
            if ((i == 0 && insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 1 && insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 2 && insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 5 && insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 6 && insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())
                    ||
                    (i == 7 && insertGameDataToDatabase.get(i).isConnectStatus() && !insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl())) {
                isSelectPlayerConneded = true;
                break;
            }

        }
        return isSelectPlayerConneded;
    }

    /**
     * Counts entries with control open, ignoring connection state.
     */
    public static int isStartControlCount(List<BleConnectStatus> gameDataFormatBeans) {
        int controlCount = 0;
        for (BleConnectStatus bleConnectStatus : gameDataFormatBeans) {
            //有开启脑控的
            if (bleConnectStatus.isOpenRingControl()) {
                Log.i(TAG, "isStartControlCount: ");
                controlCount++;
            }
        }
        return controlCount;
    }

    /**
     * Returns a count of entries with a student chosen, not a yes-or-no answer.
     */
    public static int isAllSelectStudent(List<BleConnectStatus> gameDataFormatBeans) {
        int selectStudentCount = 0;
        for (BleConnectStatus bleConnectStatus : gameDataFormatBeans) {
            //有选择学生的
            if (bleConnectStatus.isSelectStudent()) {
                Log.i(TAG, "allSelecttoy: 有连接中的");
                selectStudentCount++;
            }
        }
        return selectStudentCount;
    }

    /**
     * Passes the first click through and drops further clicks for one second after it, so a quick
     * double tap runs action1 once. It uses the RxJava 1 binding, and the subscription is not
     * handed back.
     */
    public static  void throttleClick(View view, Action1<Void> action1) {
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(action1);
    }

    /**
     * Callback fired by showSelectPlayerTugofwarDialog when the add button passes validation. The
     * dialog is handed over still showing, so the receiver decides when to dismiss it. Guest mode
     * arrives with isStudent false, babyId -1 and the typed name.
     */
    public interface TugofWarPlayerSelectPosition{
        void selectPlayerPosition(Dialog dialog,boolean isStudent,int babyId, int defaultSelectLeftDrawableIndex, int defaultSelectRightDrawableIndex, int selectResourceDrawable, String textName );
    }

    /**
     * Skating counterpart of TugofWarPlayerSelectPosition, fired by showSelectPlayerSkatingDialog
     * with a single avatar index and resource.
     */
    public interface SkatingPlayerSelectPosition{
        void skatingSelectPlayerPosition(Dialog dialog, boolean isStudent, int babyId, int defaultSelectBitmapIndex, int selectResourceBimap, String textName);
    }

    /**
     * convert dp to its equivalent px
     *
     * 将dp转换为与之相等的px
     */
    public  static int dp2px(Context context, float dipValue) {
        // Float-input variant of dpToPx. The result is truncated: 2.5 dp at density 3.0 gives 7.5,
        // which becomes 7.
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
        return value;
    }

    /**
     * State for the tug-of-war player dialog, reset each time it opens. Both side indices start at
     * 1, the middle avatar of three.
     */
    public static   int defaultSelectLeftDrawableIndex = 1;//默认头像选择
    public static   int defaultSelectRightDrawableIndex = 1;//默认头像选择
    public static   int selectResourceDrawable = 0;//默认头像选择
    /**
     * Written by the tug-of-war dialog's radio buttons and student picker, and read when its add
     * button is pressed.
     */
    public static  volatile boolean tugofwarIsTiyan = true;
    public static int tugofwarBabyId = -1;
    /**
     * 初始化阅读dialog
     */
    public static Dialog initAgreeDialog(Activity mContext) {
        Dialog agreeyDialog;
        // The agree, USB and firmware-failure dialogs differ only in the layout passed to
        // MyDialog.nonCancelDialog.
        agreeyDialog = MyDialog.nonCancelDialog(mContext, R.layout.dialog_agree);
        return agreeyDialog;
    }

    public static Dialog initUsbDialog(Activity mContext) {
        Dialog agreeyDialog;
        agreeyDialog = MyDialog.nonCancelDialog(mContext, R.layout.dialog_usb);
        return agreeyDialog;
    }
    public static Dialog initFireWareFailDialog(Activity mContext) {
        Dialog agreeyDialog;
        agreeyDialog = MyDialog.nonCancelDialog(mContext, R.layout.dialog_fireware_fail);
        return agreeyDialog;
    }

    /**
     * Builds a dialog from a layout id. The transparent window background lets the layout draw its
     * own shape. With both cancel options off, neither the back key nor an outside touch closes
     * it; only code can.
     */
    public static Dialog nonCancelDialog(Activity mContext, int layout) {
        Dialog dialog =new Dialog(mContext);
        dialog.setContentView(layout);
        //设置成透明
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Skating counterpart of initRingData. Every slot starts with the first skating avatar, toy
     * device id 14, zeroed speed, attention, finish time and x positions, and start and end times
     * of now. No avatar array limits ringSize here.
     */
    public static ArrayList<SkatingConnectStatusBean> initRingDataSkating(int ringSize) {
        ArrayList<SkatingConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            SkatingConnectStatusBean gameDataFormatBean = new SkatingConnectStatusBean();
            gameDataFormatBean.setId(-1);
            gameDataFormatBean.setRetire(false);
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setOkScanned(false);
            gameDataFormatBean.setGame_record_id("");
            gameDataFormatBean.setPlayerName("");
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setOpenRingControl(false);
            gameDataFormatBean.setSelectPlayer(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setReconnect(false);
            gameDataFormatBean.setXEnd(false);
            gameDataFormatBean.setAnimatorSpeed(0);
            gameDataFormatBean.setAtt(0);
            gameDataFormatBean.setFinishTime(0L);
            gameDataFormatBean.setToyDeviceId(14);
            gameDataFormatBean.setRingPower("0");
            gameDataFormatBean.setxStartPosition(0);
            gameDataFormatBean.setIs_student(false);
            gameDataFormatBean.setxEndPosition(0);
            gameDataFormatBean.setDrawableResource(itemSkatingGifs[0]);
            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }

    public static void showSelectPlayerSkatingDialog(Activity context, boolean isStudent, boolean showRadioGroup, boolean isDefaultImage,
                                                     List<SkatingConnectStatusBean> globalConnectStatus, List<AllStudentBean.DataDTO> students,
                                                     String name, int drawableResource, int playerType,
                                                     SkatingPlayerSelectPosition skatingPlayerSelectPosition) {
        // Resets the shared skating selection before the listeners below read and update it, so
        // values left by an earlier dialog are cleared.
        defaultSelectBitmapIndex = 0;
        selectResourceBimap = 0;
        babyId = -1;
        Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View viewDialog = View.inflate(context, R.layout.dialog_select_player_skating, null);
        LinearLayout close = viewDialog.findViewById(R.id.close);
        ImageView right_select = viewDialog.findViewById(R.id.right_select);
        ImageView player_image = viewDialog.findViewById(R.id.player_image);
        ImageView left_select = viewDialog.findViewById(R.id.left_select);
        // With isDefaultImage false, the current avatar is looked up by resource id. If
        // drawableResource matches no entry, the index and resource keep their reset value 0 and
        // no image is loaded.
        if (!isDefaultImage) {
            //根据传入的头像资源找到对应的索引
            for (int j = 0; j < itemSkatingGifs.length; j++) {
                if (drawableResource == itemSkatingGifs[j]) {
                    defaultSelectBitmapIndex = j;
                    selectResourceBimap = itemSkatingGifs[j];
                    player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), drawableResource));
                }
            }
        } else {
            defaultSelectBitmapIndex = 0;
            selectResourceBimap = itemSkatingGifs[0];
            player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemSkatingGifs[0]));
        }
        left_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Circular step back: from index 0 it wraps to the last of the four avatars.
                defaultSelectBitmapIndex--;
                if (defaultSelectBitmapIndex == -1) {
                    defaultSelectBitmapIndex = itemSkatingGifs.length - 1;
                }
                selectResourceBimap = itemSkatingGifs[defaultSelectBitmapIndex];
                player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemSkatingGifs[defaultSelectBitmapIndex]));
            }
        });
        right_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Circular step forward: after the last avatar it returns to index 0.
                defaultSelectBitmapIndex++;
                if (defaultSelectBitmapIndex == itemSkatingGifs.length) {
                    defaultSelectBitmapIndex = 0;
                }
                Log.i(TAG, "onClidck: " + defaultSelectBitmapIndex);
                selectResourceBimap = itemSkatingGifs[defaultSelectBitmapIndex];
                player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemSkatingGifs[defaultSelectBitmapIndex]));
            }
        });
        RadioButton radio_tiyan = viewDialog.findViewById(R.id.radio_tiyan);
        RadioButton radio_student = viewDialog.findViewById(R.id.radio_student);
        EditText playername = viewDialog.findViewById(R.id.playername);
        LinearLayout select_student = viewDialog.findViewById(R.id.select_student);
        TextView student_name = viewDialog.findViewById(R.id.student_name);
        LinearLayout all_student_list_root = viewDialog.findViewById(R.id.all_student_list_root);
        RecyclerView all_student_list = viewDialog.findViewById(R.id.all_student_list);
        all_student_list.setLayoutManager(new CustomLinearManager(context, LinearLayoutManager.VERTICAL, false));
        GameStudentItemAdapter studentAdapter = new GameStudentItemAdapter(context);
        all_student_list.setAdapter(studentAdapter);
        studentAdapter.setData(students, globalConnectStatus);
        studentAdapter.setOnItemClickListener(new GameStudentItemAdapter.OnItemClickListener() {
            @Override
            public void selectStudentIndex(int position) {
                // position indexes the same students list handed to the adapter, so that list must
                // not change while the dialog is open.
                babyId = students.get(position).getId();
                student_name.setText("" + students.get(position).getName());
                all_student_list_root.setVisibility(View.GONE);
                isTiyan = false;
            }
        });
        // playerType picks the initial radio choice, but the isStudent block right after sets the
        // same views and flag again, so isStudent decides what is finally shown.
        if (playerType == 0) {
            radio_tiyan.setChecked(true);
            radio_tiyan.setTextColor(Color.WHITE);
            radio_student.setChecked(false);
            radio_student.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.GONE);
            playername.setVisibility(View.VISIBLE);
            isTiyan = true;
        } else {
            radio_student.setChecked(true);
            radio_student.setTextColor(Color.WHITE);
            radio_tiyan.setChecked(false);
            radio_tiyan.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.VISIBLE);
            playername.setVisibility(View.GONE);
            isTiyan = false;
        }
        if (isStudent) {
            playername.setText("");
            radio_student.setChecked(true);
            radio_student.setTextColor(Color.WHITE);
            radio_tiyan.setChecked(false);
            radio_tiyan.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.VISIBLE);
            playername.setVisibility(View.GONE);
            isTiyan = false;
        } else {
            // Only the guest branch pre-fills the name field, and "" + name turns a null name into
            // the text "null".
            playername.setText("" + name);
            radio_tiyan.setChecked(true);
            radio_tiyan.setTextColor(Color.WHITE);
            radio_student.setChecked(false);
            radio_student.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.GONE);
            playername.setVisibility(View.VISIBLE);
            isTiyan = true;
        }
        student_name.setText("");
        // Pre-fills the student label only when name exactly equals a student's name. Otherwise
        // the label stays empty, and the add button asks for a student in student mode.
        for (int j = 0; j < students.size(); j++) {
            if (students.get(j).getName().equals(name)) {
                student_name.setText("" + name);
                break;
            }
        }
        select_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker only when there is at least one student; otherwise a toast says
                // the class has no students.
                if (students != null && students.size() > 0) {
                    all_student_list_root.setVisibility(View.VISIBLE);
                } else {
                    all_student_list_root.setVisibility(View.GONE);
                    MyToast.showModelToast(context, "该班级还没有学生");
                }
            }
        });
        RadioGroup radio_group = viewDialog.findViewById(R.id.radio_group);
        // With showRadioGroup false, the user cannot switch between guest and student, so the mode
        // chosen above is fixed.
        if (showRadioGroup) {
            radio_group.setVisibility(View.VISIBLE);
        } else {
            radio_group.setVisibility(View.GONE);
        }
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps the checked state, text colours, visible input and isTiyan in step.
                // Switching to guest also closes the student list.
                if (checkedId == R.id.radio_student) {
                    radio_student.setChecked(true);
                    radio_student.setTextColor(Color.WHITE);
                    radio_tiyan.setChecked(false);
                    radio_tiyan.setTextColor(Color.parseColor("#A9A9CB"));
                    select_student.setVisibility(View.VISIBLE);
                    playername.setVisibility(View.GONE);
                    isTiyan = false;
                } else if (checkedId == R.id.radio_tiyan) {
                    radio_tiyan.setChecked(true);
                    radio_tiyan.setTextColor(Color.WHITE);
                    radio_student.setChecked(false);
                    radio_student.setTextColor(Color.parseColor("#A9A9CB"));
                    select_student.setVisibility(View.GONE);
                    playername.setVisibility(View.VISIBLE);
                    all_student_list_root.setVisibility(View.GONE);
                    isTiyan = true;
                }
            }
        });
        //没有学生时只能选择体验
        if (students.size() <= 0) {
            // With no students, the student option is disabled and guest mode is forced,
            // overriding both isStudent and playerType.
            radio_student.setChecked(false);
            radio_student.setEnabled(false);
            isTiyan = true;
        }
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Half the screen width, measured on the application instance, centred, with height from
        // the content.
        lp.width = getWindowWidth(App.getInstance()) / 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) viewDialog.findViewById(R.id.add_player)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates the input of the current mode, then calls back with the avatar choice.
                // The dialog stays open and the callback receives it to dismiss. Guest mode always
                // sends babyId -1.
                if (isTiyan) {
                    if (TextUtils.isEmpty(playername.getText().toString().trim())) {
                        MyToast.showModelToast(context, "请输入参赛选手名称");
                        return;
                    }
                    skatingPlayerSelectPosition.skatingSelectPlayerPosition(dialog, false, -1,
                            defaultSelectBitmapIndex, selectResourceBimap,
                            playername.getText().toString().trim());
                } else {
                    if (TextUtils.isEmpty(student_name.getText().toString().trim())) {
                        MyToast.showModelToast(context, "请选择学生");
                        return;
                    }
                    skatingPlayerSelectPosition.skatingSelectPlayerPosition(dialog, true, babyId,
                            defaultSelectBitmapIndex, selectResourceBimap,
                            student_name.getText().toString().trim());
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showSelectPlayerTugofwarDialog(Activity context, int listPosition, boolean isStudent, boolean showRadioGroup,
                                                      boolean isDefaultImage, List<TugOfWarConnectStatusBean> globalConnectStatus,
                                                      List<AllStudentBean.DataDTO> students, String name, int drawableResource,
                                                      int playerType, TugofWarPlayerSelectPosition tugofWarPlayerSelectPosition) {
        Log.i(TAG, "SelectPlayerDialog1: " + isStudent + "__" + showRadioGroup);
        // Resets the shared tug-of-war selection. Index 1 is the middle of the three avatars per
        // team.
        defaultSelectLeftDrawableIndex = 1;
        defaultSelectRightDrawableIndex = 1;
        selectResourceDrawable = 0;
        tugofwarBabyId = -1;
        Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View viewDialog = View.inflate(context, R.layout.dialog_select_player_tugofwar, null);
        LinearLayout close = viewDialog.findViewById(R.id.close);
        ImageView right_select = viewDialog.findViewById(R.id.right_select);
        ImageView player_image = viewDialog.findViewById(R.id.player_image);
        ImageView left_select = viewDialog.findViewById(R.id.left_select);
        //位置0-4为左边队伍，其余为右边队伍
        if (listPosition <= 4) {
            // listPosition 0 to 4 uses the left-team avatars and anything higher the right-team
            // ones. Only that side's index and resource are set; the other side's index keeps its
            // reset value 1.
            if (!isDefaultImage) {
                for (int j = 0; j < itemLeftDrawable.length; j++) {
                    if (drawableResource == itemLeftDrawable[j]) {
                        defaultSelectLeftDrawableIndex = j;
                        selectResourceDrawable = itemLeftDrawable[j];
                        player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), drawableResource));
                    }
                }
            } else {
                // Default image for the team is entry 1 of its array, matching the reset index.
                player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemLeftDrawable[1]));
                defaultSelectLeftDrawableIndex = 1;
                selectResourceDrawable = itemLeftDrawable[1];
            }
        } else {
            if (!isDefaultImage) {
                for (int j = 0; j < itemRightDrawable.length; j++) {
                    if (drawableResource == itemRightDrawable[j]) {
                        defaultSelectRightDrawableIndex = j;
                        selectResourceDrawable = itemRightDrawable[j];
                        player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), drawableResource));
                    }
                }
            } else {
                player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemRightDrawable[1]));
                defaultSelectRightDrawableIndex = 1;
                selectResourceDrawable = itemRightDrawable[1];
            }
        }
        right_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each arrow moves only the index of the side this slot belongs to, wrapping
                // around the three entries.
                if (listPosition <= 4) {
                    defaultSelectLeftDrawableIndex++;
                    if (defaultSelectLeftDrawableIndex == itemLeftDrawable.length) {
                        defaultSelectLeftDrawableIndex = 0;
                    }
                    Log.i(TAG, "onClidck: " + defaultSelectLeftDrawableIndex);
                    selectResourceDrawable = itemLeftDrawable[defaultSelectLeftDrawableIndex];
                    player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemLeftDrawable[defaultSelectLeftDrawableIndex]));
                } else {
                    defaultSelectRightDrawableIndex++;
                    if (defaultSelectRightDrawableIndex == itemRightDrawable.length) {
                        defaultSelectRightDrawableIndex = 0;
                    }
                    selectResourceDrawable = itemRightDrawable[defaultSelectRightDrawableIndex];
                    player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemRightDrawable[defaultSelectRightDrawableIndex]));
                }
            }
        });
        left_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listPosition <= 4) {
                    defaultSelectLeftDrawableIndex--;
                    if (defaultSelectLeftDrawableIndex == -1) {
                        defaultSelectLeftDrawableIndex = itemLeftDrawable.length - 1;
                    }
                    selectResourceDrawable = itemLeftDrawable[defaultSelectLeftDrawableIndex];
                    player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemLeftDrawable[defaultSelectLeftDrawableIndex]));
                } else {
                    defaultSelectRightDrawableIndex--;
                    if (defaultSelectRightDrawableIndex == -1) {
                        defaultSelectRightDrawableIndex = itemRightDrawable.length - 1;
                    }
                    selectResourceDrawable = itemRightDrawable[defaultSelectRightDrawableIndex];
                    player_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), itemRightDrawable[defaultSelectRightDrawableIndex]));
                }
            }
        });
        RadioButton radio_tiyan = viewDialog.findViewById(R.id.radio_tiyan);
        RadioButton radio_student = viewDialog.findViewById(R.id.radio_student);
        EditText playername = viewDialog.findViewById(R.id.playername);
        // Sets AdnNameLengthFilter as the name field's only input filter, replacing any set by the
        // layout.
        playername.setFilters(new InputFilter[]{new AdnNameLengthFilter()});
        LinearLayout select_student = viewDialog.findViewById(R.id.select_student);
        TextView student_name = viewDialog.findViewById(R.id.student_name);
        LinearLayout all_student_list_root = viewDialog.findViewById(R.id.all_student_list_root);
        RecyclerView all_student_list = viewDialog.findViewById(R.id.all_student_list);
        all_student_list.setLayoutManager(new CustomLinearManager(context, LinearLayoutManager.VERTICAL, false));
        TugofwarGameStudentItemAdapter studentAdapter = new TugofwarGameStudentItemAdapter(context);
        all_student_list.setAdapter(studentAdapter);
        studentAdapter.setData(students, globalConnectStatus);
        studentAdapter.setOnItemClickListener(new TugofwarGameStudentItemAdapter.OnItemClickListener() {
            @Override
            public void selectStudentIndex(int position) {
                // Same student pick as in the skating dialog, but it writes the tug-of-war fields
                // tugofwarBabyId and tugofwarIsTiyan.
                tugofwarBabyId = students.get(position).getId();
                student_name.setText("" + students.get(position).getName());
                all_student_list_root.setVisibility(View.GONE);
                tugofwarIsTiyan = false;
            }
        });
        // As in the skating dialog, the isStudent block below sets the same views again, so this
        // playerType choice is overridden.
        if (playerType == 0) {
            Log.i(TAG, "showSelectPlayerDialog: 0--__" + isDefaultImage);
            radio_tiyan.setChecked(true);
            radio_tiyan.setTextColor(Color.WHITE);
            radio_student.setChecked(false);
            radio_student.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.GONE);
            playername.setVisibility(View.VISIBLE);
            tugofwarIsTiyan = true;
        } else {
            Log.i(TAG, "showSelectPlayerDialog: 1--__" + isDefaultImage);
            radio_student.setChecked(true);
            radio_student.setTextColor(Color.WHITE);
            radio_tiyan.setChecked(false);
            radio_tiyan.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.VISIBLE);
            playername.setVisibility(View.GONE);
            tugofwarIsTiyan = false;
        }
        if (isStudent) {
            playername.setText("");
            radio_student.setChecked(true);
            radio_student.setTextColor(Color.WHITE);
            radio_tiyan.setChecked(false);
            radio_tiyan.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.VISIBLE);
            playername.setVisibility(View.GONE);
            tugofwarIsTiyan = false;
        } else {
            playername.setText("" + name);
            radio_tiyan.setChecked(true);
            radio_tiyan.setTextColor(Color.WHITE);
            radio_student.setChecked(false);
            radio_student.setTextColor(Color.parseColor("#A9A9CB"));
            select_student.setVisibility(View.GONE);
            playername.setVisibility(View.VISIBLE);
            tugofwarIsTiyan = true;
        }
        student_name.setText("");
        for (int j = 0; j < students.size(); j++) {
            if (students.get(j).getName().equals(name)) {
                student_name.setText("" + name);
                break;
            }
        }
        select_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(TAG, "onClicdk: xuanzhe");
                if (students != null && students.size() > 0) {
                    all_student_list_root.setVisibility(View.VISIBLE);
                } else {
                    all_student_list_root.setVisibility(View.GONE);
                    MyToast.showModelToast(context, "该班级还没有学生");
                }
            }
        });
        RadioGroup radio_group = viewDialog.findViewById(R.id.radio_group);
        if (showRadioGroup) {
            radio_group.setVisibility(View.VISIBLE);
        } else {
            radio_group.setVisibility(View.GONE);
        }
        //没有学生时只能选择体验
        if (students.size() <= 0) {
            // Here the no-students override runs before the radio listener is registered, whereas
            // the skating dialog registers its listener first.
            radio_student.setChecked(false);
            radio_student.setEnabled(false);
            tugofwarIsTiyan = true;
        }
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_student) {
                    radio_student.setChecked(true);
                    radio_student.setTextColor(Color.WHITE);
                    radio_tiyan.setChecked(false);
                    radio_tiyan.setTextColor(Color.parseColor("#A9A9CB"));
                    select_student.setVisibility(View.VISIBLE);
                    playername.setVisibility(View.GONE);
                    tugofwarIsTiyan = false;
                } else if (checkedId == R.id.radio_tiyan) {
                    radio_tiyan.setChecked(true);
                    radio_tiyan.setTextColor(Color.WHITE);
                    radio_student.setChecked(false);
                    radio_student.setTextColor(Color.parseColor("#A9A9CB"));
                    select_student.setVisibility(View.GONE);
                    playername.setVisibility(View.VISIBLE);
                    all_student_list_root.setVisibility(View.GONE);
                    tugofwarIsTiyan = true;
                }
            }
        });
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Two thirds of the screen width, wider than the skating dialog's half.
        lp.width = getWindowWidth(App.getInstance()) * 2 / 3;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ((TextView) viewDialog.findViewById(R.id.add_player)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both side indices go to the callback. Only the one matching listPosition can
                // have moved; the other is still 1.
                if (tugofwarIsTiyan) {
                    if (TextUtils.isEmpty(playername.getText().toString().trim())) {
                        MyToast.showModelToast(context, "请输入参赛选手名称");
                        return;
                    }
                    tugofWarPlayerSelectPosition.selectPlayerPosition(dialog, false, -1,
                            defaultSelectLeftDrawableIndex, defaultSelectRightDrawableIndex,
                            selectResourceDrawable, playername.getText().toString().trim());
                } else {
                    if (TextUtils.isEmpty(student_name.getText().toString().trim())) {
                        MyToast.showModelToast(context, "请选择学生");
                        return;
                    }
                    tugofWarPlayerSelectPosition.selectPlayerPosition(dialog, true, tugofwarBabyId,
                            defaultSelectLeftDrawableIndex, defaultSelectRightDrawableIndex,
                            selectResourceDrawable, student_name.getText().toString().trim());
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Reusable detail lists for the two award uploads: tugArrayList for tug-of-war and arrayList
     * for the other game. Each upload clears its list and refills it before sending.
     */
    private static ArrayList<AwardToHttpBean.DetailsDTO> tugArrayList = new ArrayList<>();
    private static ArrayList<AwardToHttpBean.DetailsDTO> arrayList = new ArrayList<>();

    public static void toPostAwardListHttpTugOfwar(ArrayList<TugOfWarConnectStatusBean> gameAllDataList, String schoolId, int dataTimes, int eventType,
                                                   List<AwardsBean> awardsBeans, ConcurrentHashMap<String, Boolean> awardStrategyMap, int playTime) {
        // Builds the tug-of-war award payload with game_type 1 and is_sm 0, joins the player
        // names, and attaches one detail per award entry. It then posts the payload in the
        // background and only logs the reply.
        AwardToHttpBean awardToHttpBean = new AwardToHttpBean();
        awardToHttpBean.setType(dataTimes);
        awardToHttpBean.setGame_type(1);
        awardToHttpBean.setPlayTime(playTime);
        awardToHttpBean.setStatus(eventType);
        awardToHttpBean.setIs_sm(0);

        StringBuffer stringBuffer = new StringBuffer();
        // Skips empty names and adds a comma after every name except at the list's last index, so
        // a trailing comma remains when the last slots are empty. The split and rejoin below
        // remove it, because split drops trailing empty strings. Example: names A, empty, B, empty
        // give "A,B," and then "A,B".
        for (int j = 0; j < gameAllDataList.size(); j++) {
            if (!TextUtils.isEmpty(gameAllDataList.get(j).getPlayerName())) {
                if (j == gameAllDataList.size() - 1) {
                    stringBuffer.append(gameAllDataList.get(j).getPlayerName());
                } else {
                    stringBuffer.append(gameAllDataList.get(j).getPlayerName());
                    stringBuffer.append(",");
                }
            }
        }
        String[] s = stringBuffer.toString().split(",");
        StringBuffer stringBuffer2 = new StringBuffer();
        for (int j = 0; j < s.length; j++) {
            if (j == s.length - 1) {
                stringBuffer2.append(s[j]);
            } else {
                stringBuffer2.append(s[j]);
                stringBuffer2.append(",");
            }
        }
        awardToHttpBean.setContestant(stringBuffer2.toString());
        if (tugArrayList != null & tugArrayList.size() > 0) {
            tugArrayList.clear();
        }
        for (int i = 0; i < awardsBeans.size(); i++) {
            AwardsBean awardsBean = awardsBeans.get(i);
            AwardToHttpBean.DetailsDTO detailsDTO = new AwardToHttpBean.DetailsDTO();
            // The award's finish time is narrowed to int by the cast.
            detailsDTO.setPlayTime((int) awardsBean.getFinishTime());
            detailsDTO.setAttAverage("" + awardsBean.getAttAttAverage());
            detailsDTO.setHeightValue("" + awardsBean.getHighAttAttAverage());
            detailsDTO.setImg("" + awardsBean.getDrawableIndex());
            detailsDTO.setTeamName(awardsBean.getGroupname());
            // status is 1 only when the award's ring name is non-empty and maps to true in
            // awardStrategyMap. A null map, a missing key or false all give 0.
            String toyId = awardsBean.getRingName();
            if (!TextUtils.isEmpty(toyId)){
                if (awardStrategyMap!=null &&  awardStrategyMap.containsKey(toyId)) {
                    if (awardStrategyMap.get(toyId)) {
                        detailsDTO.setStatus(1);
                    } else {
                        detailsDTO.setStatus(0);
                    }
                } else {
                    detailsDTO.setStatus(0);
                }
            }else{
                detailsDTO.setStatus(0);
            }

            detailsDTO.setName(awardsBean.getPlayerName() + "");
            tugArrayList.add(detailsDTO);
        }
        awardToHttpBean.setDetails(tugArrayList);
        RetrofitInstanceUtils.getInstance()
                .getRetrofit()
                .create(RetrofitService.class)
                .getBrainGameAwardRxForPost(schoolId, awardToHttpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "toPostAwardListHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "toPostAwardListHttp onNext: " + jsonObject.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "toPostAwardListHttp onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "toPostAwardListHttp onComplete: ");
                    }
                });

    }

    /**
     * 获取当前游戏准备状态
     */
    public static int getGameStatus(List<TugOfWarConnectStatusBean> globalConnectStatus, View btm, View tipsComnnect, View startGame, View timeLayout,View numLayout) {
        // The checks run in a fixed order, and the first match sets the code; 8 means none
        // matched. Views change only when tipsComnnect, startGame, timeLayout and numLayout are
        // all non-null, but the code is returned either way, so passing null views gives a plain
        // status query.
        int gameWaring = 8;
        if (isConnecedSelectPlayerNoOpencontrol(globalConnectStatus)) {//连接上并选择了选手
            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ){
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                startGame.setBackgroundResource(R.mipmap.start_game_bg);
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }
            Log.i(TAG, "训练状态 连接上选择了赛手");
            gameWaring = 1;
        }else if (isConnecedSelectPlayerOpenControl(globalConnectStatus)) {//左右都选择了赛手并连接上并且开始游戏了
            Log.i(TAG, "训练状态 开始了游戏");
            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ){
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                startGame.setBackgroundResource(R.mipmap.start_game_hui_bg);
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }
            gameWaring = 2;
        }else if (isConnecedNoSelectplayerNoOpencontrol(globalConnectStatus)) { //有连接但未选择
            Log.i(TAG, "训练状态 只连接上还未选赛手");

            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ) {
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                if (isConnecedSelectPlayerNoOpencontrolLeft(globalConnectStatus) && isConnecedSelectPlayerNoOpencontrolRight(globalConnectStatus)) {
                    startGame.setBackgroundResource(R.mipmap.start_game_bg);
                }else{
                    startGame.setBackgroundResource(R.mipmap.start_game_hui_bg);
                }
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }
            gameWaring = 3;
        }else if (isConnecedSelectPlayerNoOpencontrolLeft(globalConnectStatus) && isConnecedSelectPlayerNoOpencontrolRight(globalConnectStatus)) {    //两边都连接上并选择了赛手
            Log.i(TAG, "训练状态 两边都连接上并选择了赛手");
            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ){
                Log.i(TAG, "训练状态 不为空");
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                startGame.setBackgroundResource(R.mipmap.start_game_bg);
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }else{
                Log.i(TAG, "训练状态 为空");
            }
            gameWaring = 4;
        } else if (isConnecedSelectPlayerOpencontrolLeft(globalConnectStatus) && isConnecedSelectPlayerOpencontrolRight(globalConnectStatus)) {       //正在游戏中
            Log.i(TAG, "训练状态 正在游戏中");
            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ) {
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                startGame.setBackgroundResource(R.mipmap.start_game_hui_bg);
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }
            gameWaring = 5;
        }
        else if (haveConneced(globalConnectStatus)) {
            // Code 6: some slot, slots 3 and 4 included, is connected without a player.
            Log.i(TAG, "训练状态 其他情况中的有连接上的");
            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ) {
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                startGame.setBackgroundResource(R.mipmap.start_game_hui_bg);
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }
                gameWaring = 6;
        }else if (haveConnecedAndPlayerName(globalConnectStatus)) {
            Log.i(TAG, "训练状态 其他情况中的有连接上的且选择了赛手");

            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ) {
                tipsComnnect.setVisibility(View.GONE);
                startGame.setVisibility(View.VISIBLE);
                startGame.setBackgroundResource(R.mipmap.start_game_hui_bg);
                timeLayout.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.VISIBLE);
            }
            gameWaring = 7;
        } else {
            Log.i(TAG, "训练状态 其他情况");
            if (tipsComnnect!=null && startGame!=null && timeLayout!=null && numLayout!=null ){
                tipsComnnect.setVisibility(View.VISIBLE);
                numLayout.setVisibility(View.GONE);
            }
        }
        return gameWaring;
    }

    /**
     * True at the first slot in the whole list that is connected, has a player and has control
     * closed.
     */
    public static boolean haveConnecedAndPlayerName(List<TugOfWarConnectStatusBean> insertGameDataToDatabase) {
        boolean isSelectPlayerConneded = false;
        for (int i = 0; i < insertGameDataToDatabase.size(); i++) {
            if (insertGameDataToDatabase.get(i).isConnectStatus() && insertGameDataToDatabase.get(i).isSelectPlayer() && !insertGameDataToDatabase.get(i).isOpenRingControl()) {//选择了选手
                isSelectPlayerConneded = true;
                break;
            }
        }
        return isSelectPlayerConneded;
    }

    /**
     * Writes the bitmap at quality 100 to filename in the cache directory, truncating any existing
     * file. It returns the File even when writing failed, so callers that need the data must check
     * the file. The bitmap stays usable.
     */
    public static File saveBitmapToFile(Context context,Bitmap bitmap,String filename, Bitmap.CompressFormat format) {
        Log.i(TAG, "getSnapshot: 保存..." + filename);
        //输出图片的文件路径
        File file = new File(context.getCacheDir(), filename);
        Log.i(TAG, "getSnapshot: " + file.toString());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            Log.i(TAG, "getSnapshot: 888");
            out.close();
        } catch (IOException e) {
            Log.i(TAG, "getSnapshot: 99");
            e.printStackTrace();
        }
        Log.i(TAG, "getSnapshot: 保存成功");
        return file;
    }
    /**
     * Same write as saveBitmapToFile, but the bitmap is recycled in the finally block whether or
     * not the write succeeded, so callers must not use it afterwards.
     */
    public static File saveBitmapToFile1(Context context,Bitmap bitmap,String filename, Bitmap.CompressFormat format) {
        Log.i(TAG, "getSnapshot: 保存..." + filename);
        //输出图片的文件路径
        File file = new File(context.getCacheDir(), filename);
        Log.i(TAG, "getSnapshot: " + file.toString());
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            Log.i(TAG, "getSnapshot: 888");
            out.close();
            bitmap.recycle();
        } catch (IOException e) {
            Log.i(TAG, "getSnapshot: 99");
            e.printStackTrace();
        }finally {
            bitmap.recycle();
        }
        Log.i(TAG, "getSnapshot: 保存成功");
        return file;
    }
    /**
     * Skating version of isGameing: the first slot that is connected, has a player and has control
     * open ends the search.
     */
    public static boolean skatingIsGameing(List<SkatingConnectStatusBean> insertGameDataToDatabase) {
        for (SkatingConnectStatusBean skatingConnectStatusBean : insertGameDataToDatabase) {
            if (skatingConnectStatusBean.isConnectStatus() &&
                    skatingConnectStatusBean.isSelectPlayer() && skatingConnectStatusBean.isOpenRingControl()) {
                Log.i(TAG, "skatingIsGameing: "+skatingConnectStatusBean.getRingName());
                return true;
            }

        }
        return false;
    }

    /**
     * True if any skating slot is connected.
     */
    public static boolean skatingIsConnected(List<SkatingConnectStatusBean> insertGameDataToDatabase) {
        for (SkatingConnectStatusBean skatingConnectStatusBean : insertGameDataToDatabase) {
            if (skatingConnectStatusBean.isConnectStatus()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前游戏准备状态
     */
    public static int getSkatingGameStatus(List<SkatingConnectStatusBean> globalConnectStatus, View contentSkating, View startGame, View start_game_model) {
        // Updates the skating views; the returned int keeps its initial 0 on every path. With no
        // connected slot, the content view is hidden and the start-model view shown.
        int gameWaring = 0;
        if (isConnecedBySkating(globalConnectStatus)) { //有连接上的
            if (contentSkating != null) {
                contentSkating.setVisibility(View.VISIBLE);
            }
            // The start button is lit when some slot is connected with a player chosen and control
            // closed while no slot has control open. Failing that, SkatingActivity.isStartGaming
            // hides the content and start-model views; any other case greys the button.
            if (isConnecedAndSelectPlayerNoOpenControlBySkating(globalConnectStatus) && !isTrainedBySkating(globalConnectStatus)) {//有连接上并选择了赛手但没有开启脑控
                if (startGame != null){
                    Log.i(TAG, "训练状态 有连接上的选择赛手没有开启脑控");
                    startGame.setBackgroundResource(R.mipmap.start_game_bg);

                }
                if (start_game_model!=null) {
                    start_game_model.setVisibility(View.VISIBLE);
                }
            } else if (SkatingActivity.isStartGaming) {
                Log.i(TAG, "训练状态 游戏中");

                if (contentSkating != null) {
                    contentSkating.setVisibility(View.GONE);
                }
                if (start_game_model!=null) {
                    start_game_model.setVisibility(View.GONE);
                }

            } else {//其他情况

                if (startGame != null) {
                    Log.i(TAG, "训练状态 其他情况");
                    startGame.setBackgroundResource(R.mipmap.start_game_hui_bg);

                }
                if (start_game_model!=null) {
                    start_game_model.setVisibility(View.VISIBLE);
                }
            }
        } else {

            Log.i(TAG, "训练状态 没有连接上的");
            if (contentSkating != null) {
                contentSkating.setVisibility(View.GONE);
            }
            if (start_game_model!=null) {
                start_game_model.setVisibility(View.VISIBLE);
            }
        }
        return gameWaring;
    }
    public static void toPostAwardListHttp(String schoolId, int dataTimes, int eventType,
                                                   List<AwardsBean> awardsBeans, ConcurrentHashMap<String, Boolean> awardStrategyMap, int playTime) {
        // Award upload for the other game: game_type 2, empty team names, and contestant names
        // taken from every award entry.
        AwardToHttpBean awardToHttpBean = new AwardToHttpBean();
        awardToHttpBean.setType(dataTimes);
        awardToHttpBean.setGame_type(2);
        awardToHttpBean.setPlayTime(playTime);
        awardToHttpBean.setStatus(eventType);
        awardToHttpBean.setIs_sm(0);

        StringBuffer stringBuffer = new StringBuffer();
        // Unlike the tug-of-war version, empty names are not skipped. Names A, empty, B give
        // "A,,B", which the split and rejoin keep as is, while an empty last name leaves a
        // trailing comma that they remove. A null name is appended as "null".
        for (int j = 0; j < awardsBeans.size(); j++) {
            if (j == awardsBeans.size() - 1) {
                stringBuffer.append(awardsBeans.get(j).getPlayerName());
            } else {
                stringBuffer.append(awardsBeans.get(j).getPlayerName());
                stringBuffer.append(",");
            }
        }

        String[] s = stringBuffer.toString().split(",");
        StringBuffer stringBuffer2 = new StringBuffer();
        for (int j = 0; j < s.length; j++) {
            if (j == s.length - 1) {
                stringBuffer2.append(s[j]);
            } else {
                stringBuffer2.append(s[j]);
                stringBuffer2.append(",");
            }
        }
        awardToHttpBean.setContestant(stringBuffer2.toString());

        if (arrayList != null & arrayList.size() > 0) {
            arrayList.clear();
        }
        for (int i = 0; i < awardsBeans.size(); i++) {
            AwardsBean awardsBean = awardsBeans.get(i);
            AwardToHttpBean.DetailsDTO detailsDTO = new AwardToHttpBean.DetailsDTO();
            detailsDTO.setPlayTime((int) awardsBean.getFinishTime());
            detailsDTO.setAttAverage("" + awardsBean.getAttAttAverage());
            detailsDTO.setHeightValue("" + awardsBean.getHighAttAttAverage());
            detailsDTO.setImg("" + awardsBean.getDrawableIndex());
            detailsDTO.setTeamName("");
            String toyId = awardsBean.getRingName();
            if (!TextUtils.isEmpty(toyId)){
                if (awardStrategyMap!=null &&  awardStrategyMap.containsKey(toyId)) {
                    if (awardStrategyMap.get(toyId)) {
                        detailsDTO.setStatus(1);
                    } else {
                        detailsDTO.setStatus(0);
                    }
                } else {
                    detailsDTO.setStatus(0);
                }
            }else{
                detailsDTO.setStatus(0);
            }

            detailsDTO.setName(awardsBean.getPlayerName() + "");
            arrayList.add(detailsDTO);
        }
        awardToHttpBean.setDetails(arrayList);
        Log.i(TAG, "showAwardsDialog: "+awardToHttpBean.toString());
        RetrofitInstanceUtils.getInstance()
                .getRetrofit()
                .create(RetrofitService.class)
                .getBrainGameAwardRxForPost(schoolId, awardToHttpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "toPostAwardListHttp onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i(TAG, "toPostAwardListHttp onNext: " + jsonObject.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "toPostAwardListHttp onError: " + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "toPostAwardListHttp onComplete: ");
                    }
                });

    }

    /**
     * 计算专注总和--自由模式
     * @return 0--总和   1--60以上总和   2--不是0的总秒数--记录
     *           3--是0的总秒数
     */
    public static int[] speedAttAndSum1(List<GameDataInfoBean> gameDataInfoBeans) {
        // Same tally as attAndSum. Example: atts "61", "60", "0" give {121, 61, 2, 1}; 60 is not
        // counted in the second slot because that test is strictly greater than 60.
        int sumAllAtt = 0;
        int _more60Att = 0;
        int _record = 0;
        int _0Data = 0;
        for (GameDataInfoBean gameDataInfoBean : gameDataInfoBeans) {
            if (Integer.valueOf(gameDataInfoBean.getAtt()) != 0) {
                if (Integer.valueOf(gameDataInfoBean.getAtt()) > 60) {
                    _more60Att = _more60Att + Integer.valueOf(gameDataInfoBean.getAtt());
                }
                sumAllAtt = sumAllAtt + Integer.valueOf(gameDataInfoBean.getAtt());
                _record++;
            } else {
                if (Integer.valueOf(gameDataInfoBean.getAtt()) == 0) {
                    _0Data++;
                }
            }
        }
        return new int[]{sumAllAtt, _more60Att, _record,_0Data};
    }

    /**
     * 计算专注总和--人机对战
     * @return 0--总和   1--60以上总和   2--不是0的总秒数--记录
     *           3--是0的总秒数
     */
    public static int[] speedAttAndSum(List<GameDataInfoBean> gameDataInfoBeans) {
        // Same computation as speedAttAndSum1 and attAndSum; a non-numeric att throws
        // NumberFormatException.
        int sumAllAtt = 0;
        int _more60Att = 0;
        int _record = 0;
        int _0Data = 0;
        for (GameDataInfoBean gameDataInfoBean : gameDataInfoBeans) {
            if (Integer.valueOf(gameDataInfoBean.getAtt()) != 0) {
                if (Integer.valueOf(gameDataInfoBean.getAtt()) > 60) {
                    _more60Att = _more60Att + Integer.valueOf(gameDataInfoBean.getAtt());
                }
                sumAllAtt = sumAllAtt + Integer.valueOf(gameDataInfoBean.getAtt());
                _record++;
            } else {
                if (Integer.valueOf(gameDataInfoBean.getAtt()) == 0) {
                    _0Data++;
                }
            }
        }
        return new int[]{sumAllAtt, _more60Att, _record,_0Data};
    }

    public static byte[] intToTwoBytes(int value) {
        // Keeps only the low 16 bits of value, high byte first: 300 gives {0x01, 0x2C}, and 70000
        // (0x11170) gives {0x11, 0x70}. putShort writes the bit pattern, so values above 32767
        // encode their low bits rather than failing.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.BIG_ENDIAN); // 大端字节序
        buffer.putShort((short) value);
        return buffer.array();
    }

    /**
     * Selection state for the ring-and-toy dialog and the space ring dialog; -1 or "" means
     * nothing has been chosen.
     */
    public static int ringSelectIndex = -1;
    public static int toySelectIndex = -1;
    public static int clickPosition = -1;
    public static String ring_sn = "";

    public static void showSelectRingAndToyDialog(Activity shuimuSpeedActivity, List<AlldeviceBean.DataDTO.AIDTO> boatBottomRing, List<SaiCheBean> boatBottomToy, RingToySelectPosition ringToySelectPosition) {
        // Resets both picks, so the connect listener ignores taps until a ring and a toy are
        // chosen in this dialog.
        ringSelectIndex = -1;
        toySelectIndex = -1;
        Dialog dialog = new Dialog(shuimuSpeedActivity, R.style.NormalDialogStyle);
        View viewDialog = View.inflate(shuimuSpeedActivity, R.layout.dialog_selectringandtoy, null);
        TextView to_cancel = viewDialog.findViewById(R.id.to_cancel);
        TextView to_connect = viewDialog.findViewById(R.id.to_connect);
        //脑机列表
        CustomLinearManager layoutManager1 = new CustomLinearManager(shuimuSpeedActivity, LinearLayoutManager.VERTICAL, false);
        RecyclerView ring_recyclerview = viewDialog.findViewById(R.id.ring_recyclerview);
        ring_recyclerview.setLayoutManager(layoutManager1);
        SpeedRacerSelectRingAdapter ringAdapter = new SpeedRacerSelectRingAdapter(App.getInstance());
        ring_recyclerview.setAdapter(ringAdapter);
        ringAdapter.setData(boatBottomRing);
        ringAdapter.setOnItemClickListener(new SpeedRacerSelectRingAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int position, String sn) {
                ringSelectIndex = position;
                ringAdapter.updateSelectPosition(ringSelectIndex);
                // Each pick restyles the connect button through updateTextBg, which tests both
                // shared indices.
                updateTextBg(to_connect);
            }
        });
        //选择教具列表
        CustomLinearManager layoutManager2 = new CustomLinearManager(shuimuSpeedActivity, LinearLayoutManager.VERTICAL, false);
        RecyclerView toy_recyclerview = viewDialog.findViewById(R.id.toy_recyclerview);
        toy_recyclerview.setLayoutManager(layoutManager2);
        SpeedRacerSelectToyAdapter toyAdapter = new SpeedRacerSelectToyAdapter(App.getInstance());
        toy_recyclerview.setAdapter(toyAdapter);
        toyAdapter.setData(boatBottomToy);
        toyAdapter.setOnItemClickListener(new SpeedRacerSelectToyAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int selectIndex, String sn) {
                toySelectIndex = selectIndex;
                toyAdapter.updateSelectPosition(toySelectIndex);
                updateTextBg(to_connect);
            }
        });
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Fixed width of 632 dp converted to px; the height follows the content.
        lp.width = ToolUtil.dp2px(App.getInstance(), 632);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        to_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel clears the picks, so a later read of the static indices sees nothing
                // chosen.
                ringSelectIndex = -1;
                toySelectIndex = -1;
            }
        });
        to_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until both lists have a selection; then the dialog is dismissed
                // and the callback gets both indices.
                if (ringSelectIndex != -1 && toySelectIndex != -1) {
                    dialog.dismiss();
                    ringToySelectPosition.selectPosition(ringSelectIndex, toySelectIndex);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static String timeToms(int time, int mod) {
        // Splits seconds into whole minutes and leftover seconds and formats them by mod; any mod
        // other than 1 to 5 returns "". For 125 seconds (2 and 5): mod 1 gives "2分5秒", mod 2
        // "02m05s", mod 3 "02:05", mod 4 "02分种05秒" and mod 5 "0205". Minutes are not capped, so
        // 3725 seconds gives 62 minutes.
        int mm = time / 60;
        int ss = time % 60;

        String result = "";
        // All four branches of mod 1 build the same text, with no zero padding.
        if (mod == 1) {
            if (mm < 10 && ss < 10) {
                result = mm + "分" + ss + "秒";
            } else if (mm < 10 && ss >= 10) {
                result = mm + "分" + ss + "秒";
            } else if (mm >= 10 && ss >= 10) {
                result = mm + "分" + ss + "秒";
            } else {
                result = mm + "分" + ss + "秒";
            }
        } else if (mod == 2) {
            // Each part below 10 gets a leading 0 on its own; for example, 12 minutes 5 seconds
            // gives "12m05s".
            if (mm < 10 && ss < 10) {
                result = "0" + mm + "m" + "0" + ss + "s";
            } else if (mm < 10 && ss >= 10) {
                result = "0" + mm + "m" + ss + "s";
            } else if (mm >= 10 && ss >= 10) {
                result = mm + "m" + ss + "s";
            } else {
                result = mm + "m" + "0" + ss + "s";
            }
        } else if (mod == 3) {
            if (mm < 10 && ss < 10) {
                result = "0" + mm + ":" + "0" + ss;
            } else if (mm < 10 && ss >= 10) {
                result = "0" + mm + ":" + ss + "";
            } else if (mm >= 10 && ss >= 10) {
                result = mm + ":" + ss + "";
            } else {
                result = mm + ":" + "0" + ss;
            }
        } else if (mod == 4) {
            if (mm < 10 && ss < 10) {
                result = "0" + mm + "分种" + "0" + ss + "秒";
            } else if (mm < 10 && ss >= 10) {
                result = "0" + mm + "分种" + ss + "秒";
            } else if (mm >= 10 && ss >= 10) {
                result = mm + "分种" + ss + "秒";
            } else {
                result = mm + "分种" + "0" + ss + "秒";
            }
        } else if (mod == 5) {
            // mod 5 has no separator: 12 minutes 5 seconds gives "1205".
            if (mm < 10 && ss < 10) {
                result = "0" + mm + "0" + ss;
            } else if (mm < 10 && ss >= 10) {
                result = "0" + mm + ss + "";
            } else if (mm >= 10 && ss >= 10) {
                result = mm + "" + ss + "";
            } else {
                result = mm + "0" + ss;
            }
        }
        return result;


    }

    /**
     * Fresh boat-top slots: disconnected, no ring, attendance and power "0", start and end set to
     * now.
     */
    public static ArrayList<BoatTopConnectStatusBean> initBoatTopData(int ringSize) {
        ArrayList<BoatTopConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            BoatTopConnectStatusBean gameDataFormatBean = new BoatTopConnectStatusBean();
            gameDataFormatBean.setId(-1);
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setDisconnect(false);
            gameDataFormatBean.setGame_record_id("");
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setRetire(false);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setAtt("0");
            gameDataFormatBean.setRingPower("0");

            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }

    /**
     * Same defaults as initBoatTopData, applied to the bottom bean type.
     */
    public static ArrayList<BoatBottomConnectStatusBean> initBoatBottomData(int ringSize) {
        ArrayList<BoatBottomConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            BoatBottomConnectStatusBean gameDataFormatBean = new BoatBottomConnectStatusBean();
            gameDataFormatBean.setId(-1);
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setDisconnect(false);
            gameDataFormatBean.setGame_record_id("");
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setRetire(false);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setAtt("0");
            gameDataFormatBean.setRingPower("0");
            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }

    /**
     * On top of the common defaults it sets an empty toy name and UUID, quanCount 0, and the gyro,
     * reconnect, reset and open-control flags all false.
     */
    public static ArrayList<SpeedRacerConnectStatusBean> initSpeedRacerListData(int ringSize) {
        ArrayList<SpeedRacerConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            SpeedRacerConnectStatusBean gameDataFormatBean = new SpeedRacerConnectStatusBean();
            gameDataFormatBean.setId(-1);
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setDisconnect(false);
            gameDataFormatBean.setGame_record_id("");
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setRetire(false);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setToyName("");
            gameDataFormatBean.setToyUUid("");
            gameDataFormatBean.setQuanCount(0);
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setAtt("0");
            gameDataFormatBean.setRingPower("0");
            gameDataFormatBean.setResetQuanCountReponse(false);
            gameDataFormatBean.setGyro(false);
            gameDataFormatBean.setReConnectToyReponse(false);
            gameDataFormatBean.setOpenCotrol(false);
            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }

    /**
     * Space slots also start with attCount 0 and the gyro and control flags off.
     */
    public static ArrayList<SpaceConnectStatusBean> initSpaceListData(int ringSize) {
        ArrayList<SpaceConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            SpaceConnectStatusBean gameDataFormatBean = new SpaceConnectStatusBean();
            gameDataFormatBean.setId(-1);
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setDisconnect(false);
            gameDataFormatBean.setGame_record_id("");
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setRetire(false);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setAttCount(0);
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setAtt("0");
            gameDataFormatBean.setRingPower("0");
            gameDataFormatBean.setGyro(false);
            gameDataFormatBean.setOpenCotrol(false);
            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }

      /**
       * Uses the ringtoy_selecttoy_sure background only when both ringSelectIndex and
       * toySelectIndex are set, and the shape variant otherwise.
       */
      private static void updateTextBg(TextView  to_connect) {
        if (ringSelectIndex != -1 && toySelectIndex != -1) {
            to_connect.setBackgroundResource(R.drawable.ringtoy_selecttoy_sure);
        } else {
            to_connect.setBackgroundResource(R.drawable.ringtoy_selecttoy_sureshape);
        }
    }

    /**
     * Dense ranking, highest score first: equal scores share a rank, and the next distinct score
     * takes the following number. Example: scores 90, 80, 90, 70 sort to indices 0, 2, 1, 3 and
     * give ranks 1, 2, 1, 3. Ranks come back in input order. A null element throws
     * NullPointerException during the sort.
     */
    public static Integer[] calculateRankingFloat(Float[] scores) {
        int n = scores.length;
        Integer[] indices = new Integer[n];
        Integer[] ranks = new Integer[n];

        // 初始化索引数组
        for (int i = 0; i < n; i++) {
            indices[i] = i;
        }

        // 根据得分对索引进行排序，得分高的索引在前
        Arrays.sort(indices, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return Float.compare(scores[o2], scores[o1]);
            }
        });

        // 计算排名
        int rank = 1; // 排名从1开始
        for (int i = 0; i < n;) {
            // Runs of equal scores are found by comparing neighbours after the sort; count is the
            // length of the current run.
            double currentScore = scores[indices[i]];
            int count = 1;
            while (i + count < n && scores[indices[i + count]] == currentScore) {
                count++;
            }

            // 为当前得分相同的学生分配排名
            for (int j = 0; j < count; j++) {
                ranks[indices[i + j]] = rank;
            }

            // 准备处理下一个得分不同的学生
            rank++;
            // rank rises by one per group, not by group size, which makes the ranking dense: a tie
            // for first is followed by 2, not 3.
            i += count;
        }

        return ranks;
    }

    /**
     * Integer version of calculateRankingFloat with the same dense ranking. Double.compare on the
     * unboxed ints orders them exactly, highest first.
     */
    public static Integer[] calculateRanking(Integer[] scores) {
        int n = scores.length;
        Integer[] indices = new Integer[n];
        Integer[] ranks = new Integer[n];

        // 初始化索引数组
        for (int i = 0; i < n; i++) {
            indices[i] = i;
        }

        // 根据得分对索引进行排序，得分高的索引在前
        Arrays.sort(indices, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return Double.compare(scores[o2], scores[o1]);
            }
        });

        // 计算排名
        int rank = 1; // 排名从1开始
        for (int i = 0; i < n;) {
            // Comparing against a double unboxes the Integer, so two equal Integer objects outside
            // the cached range still group together.
            double currentScore = scores[indices[i]];
            int count = 1;
            while (i + count < n && scores[indices[i + count]] == currentScore) {
                count++;
            }

            // 为当前得分相同的学生分配排名
            for (int j = 0; j < count; j++) {
                ranks[indices[i + j]] = rank;
            }

            // 准备处理下一个得分不同的学生
            rank++;
            i += count;
        }

        return ranks;
    }

    /**
     * Resets clickPosition, selectPosition and ring_sn, shows the rings in a five-column grid, and
     * hands the chosen position to the callback.
     */
    public static void showSpaceSelectRingDialog(Context context, List<AlldeviceBean.DataDTO.AIDTO> brainList ,RingSpaceSelectPosition ringSpaceSelectPosition) {
        clickPosition = -1;
        selectPosition = 0;
        ring_sn = "";
        Dialog dialog = new Dialog(context, R.style.NormalDialogStyle);
        View viewDialog = View.inflate(context, R.layout.dialog_selectring, null);
        LinearLayout close = viewDialog.findViewById(R.id.close);
        TextView to_connect = viewDialog.findViewById(R.id.to_connect);
        GridLayoutManager manager = new GridLayoutManager(context,5);
        RecyclerView ring_recyclerview = viewDialog.findViewById(R.id.ring_recyclerview);
        ring_recyclerview.setLayoutManager(manager);
        SpaceSelectRingAdapter spaceSelectRingAdapter = new SpaceSelectRingAdapter(context);
        ring_recyclerview.setAdapter(spaceSelectRingAdapter);
        Log.i(TAG, "rxAllDeviceRequest1:showSelectRingDialog-- "+brainList.toString());
        spaceSelectRingAdapter.setData(brainList);
        spaceSelectRingAdapter.setOnItemClickListener(new SpaceSelectRingAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int position, String sn) {
                // A pick stores the position in both selectPosition and clickPosition, keeps the
                // serial in ring_sn, and restyles the connect button.
                selectPosition = position;
                ring_sn = sn;
                clickPosition = position;
                spaceSelectRingAdapter.updateSelectPosition(clickPosition);
                to_connect.setBackgroundResource(R.drawable.toy_sure_shape);
            }
        });
        to_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test uses ring_sn, so picking an item whose serial is empty counts as no
                // selection and shows the toast.
                if (TextUtils.isEmpty(ring_sn)){
                    MyToast.showModelToast(context,"请选择脑机");
                }else{
                    // The serial is read back from the list only for the log line; the callback
                    // receives just clickPosition.
                    String deviceId = brainList.get(clickPosition).getSn();
                    Log.i(TAG, "OneCmdTimerTask 开始扫描脑机索引："+clickPosition+"__编号："+deviceId);
                    ringSpaceSelectPosition.selectPosition(clickPosition);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ToolUtil.dp2px(App.getInstance(),503);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Pinned to the top of the screen, 503 dp wide.
        lp.gravity = Gravity.TOP;
        dialogWindow.setAttributes(lp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Callback with the index into brainList chosen in showSpaceSelectRingDialog.
     */
    public interface RingSpaceSelectPosition{
        void selectPosition(int position );
    }
    /**
     * Callback with indices into the ring list and the toy list of showSelectRingAndToyDialog.
     */
    public interface RingToySelectPosition{
        void selectPosition(int selectRingPosition,int selectToyPosition);
    }
    public static Bitmap createQRCode(String str, int width, int height) {
        try {
            // Encoding hints: UTF-8 text, the highest error-correction level H, and a quiet-zone
            // margin of one module.
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");// 字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION,ErrorCorrectionLevel.H); // 容错级别
            hst.put(EncodeHintType.MARGIN, 1); // 白边宽度
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, width, height, hst);
    
            // The matrix size is read back rather than assumed, because the writer can return a
            // size different from the one requested.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            // 下面这里按照二维码的算法，逐个生成二维码的图片，
            // 两个for循环是图片横列扫描的结果
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major fill: the pixel at column x, row y sits at y * w + x. Set
                        // modules become opaque black and the rest opaque white.
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }
    
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // 生成二维码图片的格式，使用ARGB_8888
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            // Any failure, such as a WriterException for content that does not fit or an invalid
            // argument, returns null, so callers must check the result.
            return null;
        }
    }
    public static float getArrayMaxFloatData(float[] data) {
        // Float version of getArrayMaxData; data must not be empty.
        float max = data[0];
        //遍历所有的元素
        for (int i = 1; i < data.length; i++) {
            //有比max更大的记录元素
            if (data[i] > max) {
                max = data[i];
            }
        }
        return max;
    }

    /**
     * Builds climb slots with toy and ring power "50", a game time of 600 seconds, and five time
     * options from "10" to "30". The first option is selected, matching currentTimeSelectIndex 0.
     */
    public static ArrayList<ClimbConnectStatusBean> initClimbListData(int ringSize) {
        ArrayList<ClimbConnectStatusBean> gameDataFormatBeans = new ArrayList<>();
        for (int j = 0; j < ringSize; j++) {
            ClimbConnectStatusBean gameDataFormatBean = new ClimbConnectStatusBean();
            gameDataFormatBean.setStarttime("" + System.currentTimeMillis());
            gameDataFormatBean.setEndtime("" + System.currentTimeMillis());
            gameDataFormatBean.setConnectStatus(false);
            gameDataFormatBean.setStartGame(false);
            gameDataFormatBean.setDisconnect(false);
            gameDataFormatBean.setOkWeared(false);
            gameDataFormatBean.setToyName("");
            gameDataFormatBean.setToyPower("50"); //第一次有默认
            gameDataFormatBean.setToyUUid("");
            gameDataFormatBean.setRingJumpStatus(0);
            gameDataFormatBean.setRingName("");
            gameDataFormatBean.setGameTime(60*10); //单位秒
            gameDataFormatBean.setCurrentGameRunTimeCount(0);
            gameDataFormatBean.setCurrentTimeSelectIndex(0);

            // Indices 0 to 2 each get their own default name; every slot from index 3 on gets the
            // fourth name.
            if (j == 0){
                gameDataFormatBean.setPlayName("车手一号");
            }else if (j == 1){
                gameDataFormatBean.setPlayName("车手二号");
            } else if (j == 2){
                gameDataFormatBean.setPlayName("车手三号");
            }else {
                gameDataFormatBean.setPlayName("车手四号");
            }
            // Each slot gets its own TimeDTO and option list, so changing one slot's selection
            // leaves the others untouched.
            ClimbConnectStatusBean.TimeDTO timeDTO = new ClimbConnectStatusBean.TimeDTO();
            ArrayList<ClimbConnectStatusBean.TimeDTO.TimeSelectDTO> list = new ArrayList<>();
            ClimbConnectStatusBean.TimeDTO.TimeSelectDTO timeSelectDTO = new ClimbConnectStatusBean.TimeDTO.TimeSelectDTO();
            timeSelectDTO.setTime("10");
            timeSelectDTO.setSelect(true);
            list.add(timeSelectDTO);
            ClimbConnectStatusBean.TimeDTO.TimeSelectDTO timeSelectDTO2 = new ClimbConnectStatusBean.TimeDTO.TimeSelectDTO();
            timeSelectDTO2.setTime("15");
            timeSelectDTO2.setSelect(false);
            list.add(timeSelectDTO2);
            ClimbConnectStatusBean.TimeDTO.TimeSelectDTO timeSelectDTO3 = new ClimbConnectStatusBean.TimeDTO.TimeSelectDTO();
            timeSelectDTO3.setTime("20");
            timeSelectDTO3.setSelect(false);
            list.add(timeSelectDTO3);
            ClimbConnectStatusBean.TimeDTO.TimeSelectDTO timeSelectDTO4 = new ClimbConnectStatusBean.TimeDTO.TimeSelectDTO();
            timeSelectDTO4.setTime("25");
            timeSelectDTO4.setSelect(false);
            list.add(timeSelectDTO4);
            ClimbConnectStatusBean.TimeDTO.TimeSelectDTO timeSelectDTO5 = new ClimbConnectStatusBean.TimeDTO.TimeSelectDTO();
            timeSelectDTO5.setTime("30");
            timeSelectDTO5.setSelect(false);
            list.add(timeSelectDTO5);
            timeDTO.setTimes(list);
            gameDataFormatBean.setTimeDTO(timeDTO);

            gameDataFormatBean.setRingPower("50");
            gameDataFormatBean.setGyro(false);
            gameDataFormatBean.setCodeAddress("");
            gameDataFormatBean.setReConnectToyReponse(false);
            gameDataFormatBean.setOpenControl(false);
            gameDataFormatBean.setAtt(0);
            gameDataFormatBean.setMed(0);
            gameDataFormatBean.setAlpha(0);
            gameDataFormatBean.setBeta(0);
            gameDataFormatBean.setGama(0);
            gameDataFormatBean.setTheta(0);
            gameDataFormatBean.setDelta(0);
            gameDataFormatBean.setMax(0);
            gameDataFormatBeans.add(gameDataFormatBean);
        }
        return gameDataFormatBeans;
    }
    /**
     * Selection state for the climb ring-and-toy dialog, kept apart from ringSelectIndex and
     * toySelectIndex so the two dialogs do not share picks.
     */
    public static int climbRingSelectIndex = -1;
    public static int climbToySelectIndex = -1;
    public static void showClimbSelectRingAndToyDialog(Activity climbLHrActivity, List<AlldeviceBean.DataDTO.AIDTO> climbAIDTOList, List<AlldeviceBean.DataDTO.RCDTO> rcList, ClimbRingToySelectPosition climbRingToySelectPosition) {
        // Same flow as showSelectRingAndToyDialog, using the climb adapters, climb styling and a
        // fixed 410 by 270 dp window.
        climbRingSelectIndex = -1;
        climbToySelectIndex = -1;
        Dialog dialog = new Dialog(climbLHrActivity, R.style.NormalDialogStyle);
        View viewDialog = View.inflate(climbLHrActivity, R.layout.dialog_climbselectringandtoy, null);
        TextView to_cancel = viewDialog.findViewById(R.id.to_cancel);
        TextView to_connect = viewDialog.findViewById(R.id.to_connect);
        //脑机列表
        CustomLinearManager layoutManager1 = new CustomLinearManager(climbLHrActivity, LinearLayoutManager.VERTICAL, false);
        RecyclerView ring_recyclerview = viewDialog.findViewById(R.id.ring_recyclerview);
        ring_recyclerview.setLayoutManager(layoutManager1);
        ClimbSelectRingAdapter ringAdapter = new ClimbSelectRingAdapter(App.getInstance());
        ring_recyclerview.setAdapter(ringAdapter);
        ringAdapter.setData(climbAIDTOList);
        ringAdapter.setOnItemClickListener(new ClimbSelectRingAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int position, String sn) {
                climbRingSelectIndex = position;
                ringAdapter.updateSelectPosition(climbRingSelectIndex);
                updateClimbTextBg(to_connect);
            }
        });
        //选择教具列表
        CustomLinearManager layoutManager2 = new CustomLinearManager(climbLHrActivity, LinearLayoutManager.VERTICAL, false);
        RecyclerView toy_recyclerview = viewDialog.findViewById(R.id.toy_recyclerview);
        toy_recyclerview.setLayoutManager(layoutManager2);
        ClimbSelectToyAdapter toyAdapter = new ClimbSelectToyAdapter(App.getInstance());
        toy_recyclerview.setAdapter(toyAdapter);
        toyAdapter.setData(rcList);
        toyAdapter.setOnItemClickListener(new ClimbSelectToyAdapter.OnItemClickListener() {
            @Override
            public void toSelectRing(int selectIndex, String sn) {
                climbToySelectIndex = selectIndex;
                toyAdapter.updateSelectPosition(climbToySelectIndex);
                updateClimbTextBg(to_connect);
            }
        });
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ToolUtil.dp2px(App.getInstance(), 410);
        lp.height = ToolUtil.dp2px(App.getInstance(), 270);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        to_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                climbRingSelectIndex = -1;
                climbToySelectIndex = -1;
            }
        });
        to_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (climbRingSelectIndex != -1 && climbToySelectIndex != -1) {
                    dialog.dismiss();
                    climbRingToySelectPosition.selectPosition(climbRingSelectIndex, climbToySelectIndex);
                }
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Sets the text colour as well as the background: white when both climb picks are made, grey
     * otherwise.
     */
    public static void updateClimbTextBg(TextView to_connect) {
        Log.i(TAG, "updateClimbTextBg: "+climbRingSelectIndex+"__"+climbToySelectIndex);
        if (climbRingSelectIndex != -1 && climbToySelectIndex != -1) {
            to_connect.setBackgroundResource(R.drawable.toy_climbsure_shape);
            to_connect.setTextColor(Color.parseColor("#ffffff"));
        } else {
            to_connect.setBackgroundResource(R.drawable.ringtoy_climbnosure_shape);
            to_connect.setTextColor(Color.parseColor("#7C8994"));
        }
    }
    /**
     * Callback with indices into climbAIDTOList and rcList.
     */
    public interface ClimbRingToySelectPosition{
        void selectPosition(int selectRingPosition,int selectToyPosition);
    }
    /**
     * Builds a new list on every call. It starts with an all-toys entry with id -1, followed by
     * each toy name with its id; list order is not id order.
     */
    public static  ArrayList<ToySearchBean>  addAllToy(){
        ArrayList<ToySearchBean> toySearchBeans = new ArrayList<>();
        toySearchBeans.add(new ToySearchBean("全部教具",-1));
        toySearchBeans.add(new ToySearchBean("智脑水舞",1));
        toySearchBeans.add(new ToySearchBean("智脑恐龙",6));
        toySearchBeans.add(new ToySearchBean("智脑碰碰车",5));
        toySearchBeans.add(new ToySearchBean("智脑赛车",2));
        toySearchBeans.add(new ToySearchBean("智脑赛车Pro",20));
        toySearchBeans.add(new ToySearchBean("智脑数码车",26));
        toySearchBeans.add(new ToySearchBean("智脑SUV",3));
        toySearchBeans.add(new ToySearchBean("智脑攀爬车",21));
        toySearchBeans.add(new ToySearchBean("智脑UFO",4));
        toySearchBeans.add(new ToySearchBean("启蒙积木",11));
        toySearchBeans.add(new ToySearchBean("动力积木",9));
        toySearchBeans.add(new ToySearchBean("智脑足球",12));
        toySearchBeans.add(new ToySearchBean("智脑娃娃机",18));
        toySearchBeans.add(new ToySearchBean("专注模式",7));
        toySearchBeans.add(new ToySearchBean("放松模式",0));
        return toySearchBeans;


    }

    /**
     * Returns a new array sorted from largest to smallest and leaves the input array untouched.
     * Boxing to Float lets Arrays.sort take a comparator.
     */
    public static float[] sortDescending(float[] array) {
        // 复制原数组，以免修改原始数据
        float[] copy = Arrays.copyOf(array, array.length);

        // 使用Float包装类以便于使用Arrays.sort
        Float[] floatArray = new Float[copy.length];
        for (int i = 0; i < copy.length; i++) {
            floatArray[i] = copy[i];
        }

        // 从大到小排序
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Comparator.reverseOrder belongs to the Java 8 library that Android offers from API
            // 24, which this version check tests.
            Arrays.sort(floatArray, Comparator.reverseOrder());
        }

        // 将排序结果赋值回复制的数组
        for (int i = 0; i < copy.length; i++) {
            copy[i] = floatArray[i];
        }

        return copy;
    }

}
