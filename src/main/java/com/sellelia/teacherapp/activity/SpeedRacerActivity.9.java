package com.sellelia.teacherapp.activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.FourSpeedRacerAwardAdapter;
import com.sellelia.teacherapp.adapter.OneSpeedRacerAwardAdapter;
import com.sellelia.teacherapp.adapter.TwoSpeedRacerAwardAdapter;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;

public class SpeedRacerActivity extends BaseActivity<SpeedActivityBinding> implements
        GameSpeedRacerOperator.SpeedRacerBleConnectDetail, EasyPermissions.PermissionCallbacks, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private boolean isSmSc = false;//true 时长模式  false 圈速模式
    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();//智能小车链接集合
    private int duration = 0;
    public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();//游戏记录集合
    private GameDataDao gameDataDao;
    /**
     * The lists gameData0s to gameData3s belong to the cars at speedList indexes 0 to 3 and become
     * teams 1 to 4.
     */
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();//游戏数据组别1_1
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();//游戏数据组别1_2
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();//游戏数据组别1_3
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();//游戏数据组别1_4
    private Dialog overRecordDialog;//结束弹窗
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();//奖励集合
    private RingDataHandler ringDataHandler;

    private ArrayList<SpeedRacerCompleteBean> newObject=new ArrayList<>();//去除掉无效数据剩下的小车数据
    /**
     * This is set again on every call to showSpeedRaceDialog.
     */
    private boolean isAllNumOne=false;//是否都参赛且专注力都是0
    /**
     * This builds one result entry per entered car from speedList indexes 0 to 3, ranks the
     * entries, shows the award dialog and sends the results. speedList must hold at least four
     * cars.
     */
    private void showSpeedRaceDialog() {
        isAllNumOne=false;//默认都没有专注力为0
        if (awardsLists.size()>0){
            Log.i("SpeedRacerActivity", "showSpeedRaceDialog: 清除列表");
            awardsLists.clear();
        }
        //停止后获取上圈的数据集合
        //遍历错误码数量和专注力数据
        int quanCount0 = 0;
        float attAverage0 = 0.0f;
        DecimalFormat decimalFormat0;
        boolean iset0=false;
        String meter0="";
        // A car counts as entered when it has a ring name or has retired. Only entered cars are
        // added to awardsLists, so its size ranges from 0 to 4.
        if (!TextUtils.isEmpty(speedList.get(0).getRingName())||speedList.get(0).isRetire()) iset0=true;
        //第一辆车安 1 组数据
        quanCount0=speedList.get(0).getQuanCount();
        meter0=speedList.get(0).getMeter();
        if (gameData0s != null && gameData0s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData0s);
            if (ints[2] == 0 || ints[2] <= 0) {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第1个: 全是0");
                normalObject3.setAttAttAverage(attAverage0);
                normalObject3.setIntoGame(iset0);
                normalObject3.setTeamName(1);
                normalObject3.setException(0);
                normalObject3.setRingName(speedList.get(0).getRingName());
                normalObject3.setQuanCount(quanCount0);
                normalObject3.setMeter(meter0);
                if (iset0==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            } else {
                // The average is ints[0] divided by ints[2], for example 250 / 4 = 62.5. A
                // non-positive divisor takes the other branch, so the average stays 0.
                attAverage0 = ints[0] / (float) ints[2];
                decimalFormat0 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                //返回的value是String -- 转为float
                attAverage0 = Float.valueOf(decimalFormat0.format(attAverage0));
                Log.i("SpeedRacerActivity", "列表第1个: " + attAverage0);
                SpeedRacerCompleteBean normalObject0 = new SpeedRacerCompleteBean();
                normalObject0.setAttAttAverage(attAverage0);
                normalObject0.setIntoGame(iset0);
                normalObject0.setTeamName(1);
                normalObject0.setException(0);
                normalObject0.setRingName(speedList.get(0).getRingName());
                normalObject0.setQuanCount(quanCount0);
                normalObject0.setMeter(meter0);
                //游戏过程中异常, 如果是编号为空，不进入游戏统计
                if (iset0==true) awardsLists.add(normalObject0);
            }
        } else if (gameData0s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第1个: 为0");
            normalObject1.setAttAttAverage(attAverage0);
            normalObject1.setIntoGame(iset0);
            normalObject1.setTeamName(1);
            normalObject1.setRingName(speedList.get(0).getRingName());
            normalObject1.setException(0);
            normalObject1.setQuanCount(quanCount0);
            normalObject1.setMeter(meter0);
            if (iset0==true) awardsLists.add(normalObject1);
        }
        //遍历错误码数量和专注力数据
        int quanCount1 = 0;
        float attAverage1 = 0.0f;
        DecimalFormat decimalFormat1;
        boolean iset1=false;
        String meter1="";
        if (!TextUtils.isEmpty(speedList.get(1).getRingName())||speedList.get(1).isRetire()) iset1=true;
        //第2辆车，第2组数据
        quanCount1=speedList.get(1).getQuanCount();
        meter1=speedList.get(1).getMeter();
        if (gameData1s != null && gameData1s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData1s);
            if (ints[2] != 0 && ints[2] > 0) {
                attAverage1 = ints[0] / (float) ints[2];
                decimalFormat1 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                attAverage1 = Float.valueOf(decimalFormat1.format(attAverage1));
                Log.i("SpeedRacerActivity", "列表第2个: " + attAverage1);
                SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
                normalObject1.setAttAttAverage(attAverage1);
                normalObject1.setIntoGame(iset1);
                normalObject1.setTeamName(2);
                normalObject1.setRingName(speedList.get(1).getRingName());
                normalObject1.setQuanCount(quanCount1);
                normalObject1.setException(0);
                normalObject1.setMeter(meter1);
                if (iset1==true) awardsLists.add(normalObject1);
            } else {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第2个: 全是0");
                normalObject3.setAttAttAverage(0);
                normalObject3.setIntoGame(iset1);
                normalObject3.setTeamName(2);
                normalObject3.setRingName(speedList.get(1).getRingName());
                normalObject3.setQuanCount(quanCount1);
                normalObject3.setException(0);
                normalObject3.setMeter(meter1);
                if (iset1==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            }
        } else if (gameData1s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第2个: 为0");
            normalObject1.setAttAttAverage(attAverage1);
            normalObject1.setIntoGame(iset1);
            normalObject1.setTeamName(2);
            normalObject1.setRingName(speedList.get(1).getRingName());
            normalObject1.setQuanCount(quanCount1);
            normalObject1.setException(0);
            normalObject1.setMeter(meter1);
            if (iset1==true) awardsLists.add(normalObject1);
        }
        //遍历错误码数量和专注力数据
        int quanCount2 = 0;
        float attAverage2 = 0.0f;
        boolean iset2=false;
        DecimalFormat decimalFormat2;
        String meter2="";
        if (!TextUtils.isEmpty(speedList.get(2).getRingName())||speedList.get(2).isRetire()) iset2=true;
        //第3辆车，组别3
        quanCount2=speedList.get(2).getQuanCount();
        meter2=speedList.get(2).getMeter();
        if (gameData2s != null && gameData2s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData2s);
            if (ints[2] != 0 && ints[2] > 0) {
                attAverage2 = ints[0] / (float) ints[2];
                decimalFormat2 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                attAverage2 = Float.valueOf(decimalFormat2.format(attAverage2));
                Log.i("SpeedRacerActivity", "列表第3个: " + attAverage2);
                SpeedRacerCompleteBean normalObject2 = new SpeedRacerCompleteBean();
                normalObject2.setAttAttAverage(attAverage2);
                normalObject2.setIntoGame(iset2);
                normalObject2.setTeamName(3);
                normalObject2.setRingName(speedList.get(2).getRingName());
                normalObject2.setQuanCount(quanCount2);
                normalObject2.setException(0);
                normalObject2.setMeter(meter2);
                if (iset2==true) awardsLists.add(normalObject2);
            } else {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第3个: 全是0");
                normalObject3.setAttAttAverage(attAverage2);
                normalObject3.setIntoGame(iset2);
                normalObject3.setTeamName(3);
                normalObject3.setRingName(speedList.get(2).getRingName());
                normalObject3.setQuanCount(quanCount2);
                normalObject3.setException(0);
                normalObject3.setMeter(meter2);
                if (iset2==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            }
        } else if (gameData2s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第3个: 为0");
            normalObject1.setAttAttAverage(attAverage2);
            normalObject1.setIntoGame(iset2);
            normalObject1.setTeamName(3);
            normalObject1.setRingName(speedList.get(2).getRingName());
            normalObject1.setQuanCount(quanCount2);
            normalObject1.setException(0);
            normalObject1.setMeter(meter2);
            if (iset2==true) awardsLists.add(normalObject1);
        }
        //遍历错误码数量和专注力数据
        int quanCount3 = 0;
        float attAverage3 = 0.0f;
        DecimalFormat decimalFormat3;
        boolean iset3 = false;
        String meter3="";
        if (!TextUtils.isEmpty(speedList.get(3).getRingName())||speedList.get(3).isRetire()) iset3=true;
        //智能小车4号
        quanCount3=speedList.get(3).getQuanCount();
        meter3=speedList.get(3).getMeter();
        if (gameData3s != null && gameData3s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum1(gameData3s);
            if (ints[2] != 0 && ints[2] > 0) {
                attAverage3 = ints[0] / (float) ints[2];
                Log.i("SpeedRacerActivity", "列表第4个: " + attAverage3);
                decimalFormat3 = new DecimalFormat("#.0");
                //创建DecimalFormat对象时，可以使用预定义的模式字符串创建。
                //例如，"#.0"表示保留一位小数
                attAverage3 = Float.valueOf(decimalFormat3.format(attAverage3));
                Log.i("SpeedRacerActivity", "列表第4个: " + attAverage3);
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                normalObject3.setAttAttAverage(attAverage3);
                normalObject3.setIntoGame(iset3);
                normalObject3.setTeamName(4);
                normalObject3.setRingName(speedList.get(3).getRingName());
                normalObject3.setQuanCount(quanCount3);
                normalObject3.setException(0);
                normalObject3.setMeter(meter3);
                if (iset3==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            } else {
                SpeedRacerCompleteBean normalObject3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第4个: 全是0");
                normalObject3.setAttAttAverage(attAverage3);
                normalObject3.setIntoGame(iset3);
                normalObject3.setTeamName(4);
                normalObject3.setRingName(speedList.get(3).getRingName());
                normalObject3.setQuanCount(quanCount3);
                normalObject3.setException(0);
                normalObject3.setMeter(meter3);
                if (iset3==true) awardsLists.add(normalObject3);//游戏过程中异常, 如果是编号为空，不进入游戏统计
            }
        } else if (gameData3s.size() == 0) {
            SpeedRacerCompleteBean normalObject1 = new SpeedRacerCompleteBean();
            Log.i("SpeedRacerActivity", "列表第4个: 为0");
            normalObject1.setAttAttAverage(attAverage3);
            normalObject1.setIntoGame(iset3);
            normalObject1.setTeamName(4);
            normalObject1.setRingName(speedList.get(3).getRingName());
            normalObject1.setQuanCount(quanCount3);
            normalObject1.setException(0);
            normalObject1.setMeter(meter3);
            if (iset3==true) awardsLists.add(normalObject1);
        }
        Log.i("SpeedRacerActivity", "showSpeedRaceDialog:圈数 "+quanCount0+"__"+quanCount1+"__"+quanCount2+"__"+quanCount3);
        Log.i("SpeedRacerActivity", "awardsLists列表: " + awardsLists.size() + "___" + awardsLists.toString());
        //对分数进行排序
        int size = awardsLists.size();
        // items has one slot per listed car and is filled in the current awardsLists order.
        Float[] items = new Float[size];
        Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean awardsLists.size(): "+size);
        if (isSmSc){
            //时长模式
            for (int i=0;i<awardsLists.size();i++){
                Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean: "+Float.valueOf(awardsLists.get(i).getMeter())+"__"+awardsLists.get(i).getMeter());
                // The duration-mode score is laps plus the meter value parsed as a float, for
                // example 3 laps and "0.45" give 3.45. getMeter() must hold a number string; the
                // reset below sets "0.00".
                float mete=awardsLists.get(i).getQuanCount()+Float.valueOf(awardsLists.get(i).getMeter());
                items[i]=mete;
            }
        }else{
            for (int i=0;i<awardsLists.size();i++){
                Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean: "+Float.valueOf(awardsLists.get(i).getQuanCount())+"__"+awardsLists.get(i).getQuanCount());
                items[i]=(float) awardsLists.get(i).getQuanCount();
            }
        }
        // The ranks are computed here, before the sort below, so each entry in integers belongs to
        // the car at the same index of the unsorted awardsLists, which is in car order 1 to 4 with
        // non-entered cars skipped.
        Integer[] integers = ToolUtil.calculateRankingFloat(items);
        // This is true only when all four cars entered and every average is still 0. In that case
        // the list stays in car order 1 to 4 without sorting, and the flag is passed only to the
        // four-car adapter.
        if (attAverage0==0.0f&&attAverage1==0.0f&&attAverage2==0.0f&&attAverage3==0.0f&&(iset0&&iset1&&iset2&&iset3)){
            //都参赛了，专注力都是0
            isAllNumOne=true;
            Log.i("SpeedRacerActivity", "awardsLists列表: 都参赛了 专注力都是0");
        }else{
            isAllNumOne=false;
            Log.i("SpeedRacerActivity", "awardsLists列表: 圈数不一样  按照圈数排名");
            // The arguments are compared in reverse, so the best car comes first. Duration mode
            // sorts by meter alone, while lap mode sorts by lap count. Collections.sort is stable,
            // so ties keep car order.
            Collections.sort(awardsLists, new Comparator<SpeedRacerCompleteBean>() {
                @Override
                public int compare(SpeedRacerCompleteBean todoBean, SpeedRacerCompleteBean h5ToddoBean) {
                    if (isSmSc){
                        //比较时长
                        Log.i("SpeedRacerActivity", "comparde: "+h5ToddoBean.getMeter()+"__"+Float.valueOf( h5ToddoBean.getMeter())+"__"+todoBean.getMeter()+"__"+Float.valueOf(todoBean.getMeter()));
                        return Float.compare(Float.valueOf(h5ToddoBean.getMeter()), Float.valueOf(todoBean.getMeter()));
                    }else {
                        //比较圈数
                        return h5ToddoBean.getQuanCount()-todoBean.getQuanCount();
                    }
                }
            });
        }
        // In duration mode the attention values are detached from their cars. The entries that are
        // not exceptions get the averages in descending order by list position, so the first shown
        // car gets the highest average, whichever car earned it.
        if (isSmSc){
            //时长模式, 按照专注力数据进行排序
            if (newObject.size()>0){
                newObject.clear();
            }
            // A copy is filtered so that awardsLists keeps its sorted order and its exception
            // entries for the refill below.
            newObject.addAll(awardsLists);
            forList(newObject);
            Log.i("SpeedRacerActivity", "剔除异常后的数据: "+newObject.size()+"___"+newObject.toString());
            Log.i("SpeedRacerActivity", "剔除异常后的原始数组数据: "+awardsLists.size()+"___"+awardsLists.toString());
            // floats gets one value per entry left in newObject after forList. The refill loop
            // below reads floats[count] once for each entry whose isException() is not 1, so those
            // two counts must match.
            float[] values = new float[newObject.size()];
            for (int i=0;i<newObject.size();i++){
                values[i]=newObject.get(i).getAttAttAverage();
            }
            float[] floats = ToolUtil.sortDescending(values);
            for (int i = 0; i < floats.length; i++) {
                Log.i("SpeedRacerActivity", "降序后的专注力数组数据: " + floats[i]);
            }
            int count=0;
            //重新装入原列表
            for (int i=0;i<awardsLists.size();i++){
                if (awardsLists.get(i).isException()==1){
                    Log.i("SpeedRacerActivity", "异常数据: "+count);
                }else {
                    Log.i("SpeedRacerActivity", "重新装入数据: "+count+"___"+floats[count]);
                    awardsLists.get(i).setAttAttAverage(floats[count]);
                    count++;
                }
            }
            Log.i("SpeedRacerActivity", "重新排列后的数组数据: " + awardsLists.toString());
        }
        // The dialog is created once and reused, so the adapter and click listener are replaced on
        // every call.
        if (overRecordDialog == null) {
            overRecordDialog = MyDialog.showConnectDialog(SpeedRacerActivity.this, R.layout.speed_over_awards_dialog, false);
        }
        RecyclerView mRecyclerView = overRecordDialog.findViewById(R.id.recyclerview);
        // Returning true consumes every touch, so the award list cannot be scrolled or tapped.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView timer=overRecordDialog.findViewById(R.id.time_text);
        Log.i("SpeedRacerActivity", "showSpeedRaceDialog:duration "+duration);
        timer.setText("比赛时长："+ToolUtil.timeToms(duration,1));
        mRecyclerView.setLayoutManager(new CustomLinearManager(SpeedRacerActivity.this, RecyclerView.HORIZONTAL, false));
        Log.i("SpeedRacerActivity", "showSpeedRaceDialog: "+awardsLists.size());
        // The adapter is chosen by entry count. Two and three cars share
        // TwoSpeedRacerAwardAdapter, one car gets no ranks, and with zero entries no new adapter
        // is set.
        if (awardsLists.size() == 1) {
            OneSpeedRacerAwardAdapter twoSpeedRacerAwardAdapter = new OneSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            twoSpeedRacerAwardAdapter.setData(awardsLists,isSmSc);
            mRecyclerView.setAdapter(twoSpeedRacerAwardAdapter);
        }else if (awardsLists.size() == 2) {
            TwoSpeedRacerAwardAdapter twoSpeedRacerAwardAdapter = new TwoSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            twoSpeedRacerAwardAdapter.setData(awardsLists, integers,isSmSc);
            mRecyclerView.setAdapter(twoSpeedRacerAwardAdapter);
        }else if (awardsLists.size() == 3) {
            TwoSpeedRacerAwardAdapter twoSpeedRacerAwardAdapter = new TwoSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            twoSpeedRacerAwardAdapter.setData(awardsLists, integers,isSmSc);
            mRecyclerView.setAdapter(twoSpeedRacerAwardAdapter);
        } else if (awardsLists.size() == 4) {
            FourSpeedRacerAwardAdapter fourSpeedRacerAwardAdapter = new FourSpeedRacerAwardAdapter(SpeedRacerActivity.this);
            fourSpeedRacerAwardAdapter.setData(awardsLists,isAllNumOne,integers,isSmSc);
            mRecyclerView.setAdapter(fourSpeedRacerAwardAdapter);
        }
        overRecordDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overRecordDialog.dismiss();
                //删除智能小车注意力数据
                deleteStringBuildData();
                Log.i("SpeedRacerActivity", "删除数据库数据3: ");
                //清理数据库
                gameDataDao.deleteAll();
                //退出后智能小车的数据
                awardsLists.clear();
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                // Removing entries through the iterator empties the map; ConcurrentHashMap allows
                // removal while iterating.
                Iterator<Map.Entry<String, String>> iterator = gameRecordIdHashMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    String key = next.getKey();
                    iterator.remove();
                }
                // After 1600 ms every pending callback and message on the handler is removed,
                // including any posted during that wait.
                ringDataHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ringDataHandler.removeCallbacksAndMessages(null); // 移除所有消息和回调
                    }
                }, 1600);
                // Only cars that are both disconnected and retired lose their ring, toy, laps and
                // meter. The control and response flags are reset for every car.
                for (int i=0;i<speedList.size();i++){
                    //未连接且退赛的小车清空数据
                    if (!speedList.get(i).isConnectStatus()&&speedList.get(i).isRetire()){
                        Log.i("SpeedRacerActivity", "awardsLists列表-结束清空的列表索引: "+i+"__"+(speedList.get(i).isConnectStatus()?"连接的":"未连接的")+"__"+(speedList.get(i).isRetire()?"是退赛的":"不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setMeter("0.00");
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    }
                    speedList.get(i).setOpenCotrol(false);//开始游戏后才可以控制智能小车移动
                    speedList.get(i).setResetQuanCountReponse(false);
                    speedList.get(i).setGyro(false);
                    speedList.get(i).setReConnectToyReponse(false);
                }
                //智能小车重置
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //重置页面小车数据
                        toH5Code12(12, -1);
                    }
                });
                sendResetQuanCountCmd();
            }
        });
        if (overRecordDialog != null && !overRecordDialog.isShowing()) {
            overRecordDialog.show();
        }
        // This sorts the rank array in place, after the adapters above were handed it. The ranks
        // sent to the server are therefore in ascending order and no longer line up with
        // awardsLists by index.
        Arrays.sort(integers);
        for (int i = 0; i < integers.length; i++) {
            Log.i("SpeedRacerActivity", "SpeedRacerToHttpBean升序后: " + integers[i]);
        }
        //向服务器发送，成绩排行，排名，按照原来列表
        toSendHttpData(awardsLists,integers);
    }
}
