package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.BoatGameOverBottomAdapter;
import com.sellelia.teacherapp.adapter.BoatGameOverTopAdapter;
import com.sellelia.teacherapp.adapter.BottomAdapter;
import com.sellelia.teacherapp.adapter.TopAdapter;
import com.sellelia.teacherapp.bean.BoatBottomConnectStatusBean;
import com.sellelia.teacherapp.bean.BoatCompleteBean;
import com.sellelia.teacherapp.bean.BoatToHttpBean;
import com.sellelia.teacherapp.bean.BoatTopConnectStatusBean;
import com.sellelia.teacherapp.databinding.DragonBoatActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.tools.GameBoatOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for a two-team boat race with three lanes per team, receiving connection updates from
 * GameBoatOperator.
 */
public class DragonBoatActivity extends BaseActivity<DragonBoatActivityBinding> implements GameBoatOperator.BoatBleConnectDetail, EasyPermissions.PermissionCallbacks {
    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    /**
     * This flag is static, so it is shared by every instance of this activity.
     */
    public static volatile boolean isGameing;
    private GameDataDao gameDataDao;

    //顶部和底部的连接数据
    private ArrayList<BoatBottomConnectStatusBean> bottomLists;
    private ArrayList<BoatTopConnectStatusBean> topLists;

    /**
     * Per-lane samples: 0 to 2 belong to the top team and 3 to 5 to the bottom team; each award
     * list is built in this index order.
     */
    private ArrayList<GameDataInfoBean> gameData0s;
    private ArrayList<GameDataInfoBean> gameData1s;
    private ArrayList<GameDataInfoBean> gameData2s;
    private ArrayList<GameDataInfoBean> gameData3s;
    private ArrayList<GameDataInfoBean> gameData4s;
    private ArrayList<GameDataInfoBean> gameData5s;

    private int topDistance;
    private int bottomDistance;

    //比赛中最后上下队累计数据
    private ArrayList<GameDataInfoBean> topAllDatas;
    private ArrayList<GameDataInfoBean> bottomAllDatas;


    //比赛数据，每个item
    private ArrayList<BoatCompleteBean> topAwardsLists;
    private ArrayList<BoatCompleteBean> bottomAwardsLists;

    /**
     * These lists are static, so their contents outlive any single activity instance until they
     * are cleared.
     */
    private static ArrayList<BoatToHttpBean.DetailsDTO> httpList = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> topDetails = new ArrayList<>();
    private static ArrayList<BoatToHttpBean.DetailsDTO.Details> bottomDetails = new ArrayList<>();

    /** 游戏完成，显示对话框*/
    private void showOverDialog() {
        // The flag is cleared before any result is built; being static and volatile, the new value
        // is visible to other threads and classes at once.
        isGameing = false;
        // Each call appends three beans per team to these lists, so they are emptied first;
        // without this a second call would leave six entries.
        if (topAwardsLists != null&&topAwardsLists.size() >0){
            topAwardsLists.clear();
        }
        if (bottomAwardsLists != null&&bottomAwardsLists.size() >0){
            bottomAwardsLists.clear();
        }
        // The aggregates are rebuilt from the lane lists below, so leftovers from an earlier call
        // would count every sample twice.
        if (topAllDatas.size() >0){
            topAllDatas.clear();
        }
        if (bottomAllDatas.size() >0){
            bottomAllDatas.clear();
        }
        // The static request lists are shared by every instance of this activity and are emptied
        // here, before commitDataToServer runs at the end of this method.
        if (httpList != null & httpList.size() >0){
            httpList.clear();
        }
        if (topDetails != null & topDetails.size() >0){
            topDetails.clear();
        }
        if (bottomDetails != null & bottomDetails.size() >0){
            bottomDetails.clear();
        }

        Log.i("DragonBoatActivity", "RingDataHandler:top-- "+gameData0s.size()+"__"+gameData1s.size()+"__"+gameData2s.size());
        //比赛数据，集体收集
        topAllDatas.addAll(gameData0s);
        topAllDatas.addAll(gameData1s);
        topAllDatas.addAll(gameData2s);
        Log.i("DragonBoatActivity", "RingDataHandler:topall "+topAllDatas.size());

        Log.i("DragonBoatActivity", "RingDataHandler:bottom-- "+gameData3s.size()+"__"+gameData4s.size()+"__"+gameData5s.size());
        bottomAllDatas.addAll(gameData3s);
        bottomAllDatas.addAll(gameData4s);
        bottomAllDatas.addAll(gameData5s);
        Log.i("DragonBoatActivity", "RingDataHandler:bottomall "+bottomAllDatas.size());


        int att1 = 0;
        //上面队累计专注力
        for (GameDataInfoBean infoBean : topAllDatas) {
            Integer att = Integer.valueOf(infoBean.getAtt());
            att1 += att;
        }
        Log.i("DragonBoatActivity", "RingDataHandler: 上面队累计专注力：" + att1);

        int att2 = 0;
        //下面队累计专注力
        for (GameDataInfoBean dataInfoBean : bottomAllDatas) {
            Integer attPower = Integer.valueOf(dataInfoBean.getAtt());
            att2 += attPower;
        }
        Log.i("DragonBoatActivity", "RingDataHandler: 下面队累计专注力：" + att2);

        //上面赛道奖励
        float att1Power = 0.0f;
        int power1 = 0;
        // Each lane always adds exactly one bean, in lane order, so index 0 to 2 of the award list
        // is lane 0 to 2. Samples with a positive count give averages. Samples with a zero count
        // give zeros with noValue false. An empty lane gives zeros with noValue true.
        if (gameData0s != null && gameData0s.size() > 0){
            int[] atts = ToolUtil.attAndSum(gameData0s);
            if (atts[2] != 0 && atts[2] > 0){
                // The division is int by int before widening to float, so the fraction is dropped:
                // atts {301, 120, 6} gives 50.0 and 20.
                att1Power = (atts[0] / atts[2]);
                power1 = (atts[1] / atts[2]);
                Log.i("DragonBoatActivity", "top列表第1个: "+att1Power+"__"+power1);
                BoatCompleteBean boatCompleteBean1 = new BoatCompleteBean();
                boatCompleteBean1.setAttAttAverage(att1Power);
                boatCompleteBean1.setNoValue(false);
                boatCompleteBean1.setHighAttAttAverage(power1);
                topAwardsLists.add(boatCompleteBean1);
            }else {
                BoatCompleteBean boatCompleteBean1 = new BoatCompleteBean();
                Log.i("DragonBoatActivity", "top列表第1个: <=14");
                boatCompleteBean1.setAttAttAverage(0.0f);
                boatCompleteBean1.setNoValue(false);
                boatCompleteBean1.setHighAttAttAverage(0);
                topAwardsLists.add(boatCompleteBean1);
            }

        }
        else if (gameData0s.size() == 0){
            BoatCompleteBean boatCompleteBean1 = new BoatCompleteBean();
            Log.i("DragonBoatActivity", "top列表第1个: 为0");
            boatCompleteBean1.setNoValue(true);
            boatCompleteBean1.setAttAttAverage(0.0f);
            boatCompleteBean1.setHighAttAttAverage(0);
            topAwardsLists.add(boatCompleteBean1);
        }

        //上面航道第二个奖项
        float att2Power = 0.0f;
        if (gameData1s != null && gameData1s.size() >0){
            int[] atts2 = ToolUtil.attAndSum(gameData1s);
            if (atts2[2] != 0 && atts2[2] > 0){
                att2Power = (atts2[0] / atts2[2]);
                power1 = (atts2[1] / atts2[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog top列表第2个: "+att2Power+"__"+power1);
                BoatCompleteBean boatCompleteBean2 = new BoatCompleteBean();
                boatCompleteBean2.setAttAttAverage(att2Power);
                boatCompleteBean2.setNoValue(false);
                boatCompleteBean2.setHighAttAttAverage(power1);
                topAwardsLists.add(boatCompleteBean2);
            }else {
                BoatCompleteBean boatCompleteBean2 = new BoatCompleteBean();
                boatCompleteBean2.setAttAttAverage(0.0f);
                boatCompleteBean2.setHighAttAttAverage(0);
                boatCompleteBean2.setNoValue(false);
                topAwardsLists.add(boatCompleteBean2);
            }
        }
        else if (gameData1s.size() == 0){
            BoatCompleteBean boatCompleteBean2 = new BoatCompleteBean();
            boatCompleteBean2.setNoValue(true);
            boatCompleteBean2.setAttAttAverage(0.0f);
            boatCompleteBean2.setHighAttAttAverage(0);
            topAwardsLists.add(boatCompleteBean2);
        }

        //上面航道第三个奖项
        float att3Power = 0.0f;
        if (gameData2s != null && gameData2s.size() > 0){
            int[] atts3 = ToolUtil.attAndSum(gameData2s);
            if (atts3[2] != 0 && atts3[2] >0){
                att3Power = (atts3[0] / atts3[2]);
                power1 = (atts3[1] / atts3[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog top列表第3个: "+att3Power+"__"+power1);
                BoatCompleteBean boatCompleteBean3 = new BoatCompleteBean();
                boatCompleteBean3.setAttAttAverage(att3Power);
                boatCompleteBean3.setNoValue(false);
                boatCompleteBean3.setHighAttAttAverage(power1);
                topAwardsLists.add(boatCompleteBean3);
            }else {
                BoatCompleteBean boatCompleteBean3 = new BoatCompleteBean();
                boatCompleteBean3.setAttAttAverage(0.0f);
                boatCompleteBean3.setNoValue(false);
                boatCompleteBean3.setHighAttAttAverage(0);
                topAwardsLists.add(boatCompleteBean3);
            }

        }
        else if (gameData2s.size() == 0){
            BoatCompleteBean boatCompleteBean3 = new BoatCompleteBean();
            boatCompleteBean3.setNoValue(true);
            boatCompleteBean3.setAttAttAverage(0.0f);
            boatCompleteBean3.setHighAttAttAverage(0);
            topAwardsLists.add(boatCompleteBean3);
        }

        //底下赛道奖励
        //下面航道第1个奖项
        float att4Power = 0.0f;
        int power4 = 0;
        if (gameData3s != null && gameData3s.size() >0){
            int[] atts3 = ToolUtil.attAndSum(gameData3s);
            if (atts3[2] != 0 && atts3[2] > 0){
                att4Power = (atts3[0] / atts3[2]);
                power4 = (atts3[1] / atts3[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog bottom列表第1个: "+att4Power+"__"+power4);
                BoatCompleteBean boatCompleteBean4 = new BoatCompleteBean();
                boatCompleteBean4.setAttAttAverage(att4Power);
                boatCompleteBean4.setNoValue(false);
                boatCompleteBean4.setHighAttAttAverage(power4);
                bottomAwardsLists.add(boatCompleteBean4);
            }
            else {
                BoatCompleteBean boatCompleteBean4 = new BoatCompleteBean();
                boatCompleteBean4.setAttAttAverage(0.0f);
                boatCompleteBean4.setNoValue(false);
                boatCompleteBean4.setHighAttAttAverage(0);
                bottomAwardsLists.add(boatCompleteBean4);
            }

        }
        else if (gameData3s.size() == 0){
            BoatCompleteBean boatCompleteBean4 = new BoatCompleteBean();
            boatCompleteBean4.setNoValue(true);
            boatCompleteBean4.setAttAttAverage(0.0f);
            boatCompleteBean4.setHighAttAttAverage(0);

            bottomAwardsLists.add(boatCompleteBean4);
        }


        float att5Power = 0.0f;
        int power5 = 0;
        if (gameData4s != null && gameData4s.size() >0){
            int[] atts4 = ToolUtil.attAndSum(gameData4s);
            if (atts4[2] != 0 && atts4[2] >0){
                att5Power = (atts4[0] / atts4[2]);
                power5 = (atts4[1]/atts4[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog bottom列表第2个: "+att5Power+"__"+power5);
                BoatCompleteBean boatCompleteBean5 = new BoatCompleteBean();
                boatCompleteBean5.setAttAttAverage(att5Power);
                boatCompleteBean5.setNoValue(false);
                boatCompleteBean5.setHighAttAttAverage(power5);
                bottomAwardsLists.add(boatCompleteBean5);
            }
            else {
                BoatCompleteBean boatCompleteBean5 = new BoatCompleteBean();
                boatCompleteBean5.setAttAttAverage(0.0f);
                boatCompleteBean5.setNoValue(false);
                boatCompleteBean5.setHighAttAttAverage(0);
                bottomAwardsLists.add(boatCompleteBean5);
            }

        }
        else if (gameData4s.size() == 0){
            BoatCompleteBean boatCompleteBean5 = new BoatCompleteBean();
            boatCompleteBean5.setNoValue(true);
            boatCompleteBean5.setAttAttAverage(0.0f);
            boatCompleteBean5.setHighAttAttAverage(0);
            bottomAwardsLists.add(boatCompleteBean5);
        }


        float att6Power = 0.0f;
        int power6 = 0;
        if (gameData5s != null && gameData5s.size()>0){
            int[] atts5 = ToolUtil.attAndSum(gameData5s);
            if (atts5[2] != 0 && atts5[2] >0){
                att6Power = (atts5[0] / atts5[2]);
                power6 = (atts5[1]/atts5[2]);
                Log.i("DragonBoatActivity", "showAwardsDialog bottom列表第3个: "+att6Power+"__"+power6);
                BoatCompleteBean boatCompleteBean6 = new BoatCompleteBean();
                boatCompleteBean6.setAttAttAverage(att6Power);
                boatCompleteBean6.setNoValue(false);
                boatCompleteBean6.setHighAttAttAverage(power6);
                bottomAwardsLists.add(boatCompleteBean6);
            }
            else {
                BoatCompleteBean boatCompleteBean6 = new BoatCompleteBean();
                boatCompleteBean6.setAttAttAverage(0.0f);
                boatCompleteBean6.setNoValue(false);
                boatCompleteBean6.setHighAttAttAverage(0);
                bottomAwardsLists.add(boatCompleteBean6);
            }

        }
        else if (gameData5s.size() == 0){
            BoatCompleteBean boatCompleteBean6 = new BoatCompleteBean();
            boatCompleteBean6.setNoValue(true);
            boatCompleteBean6.setAttAttAverage(0.0f);
            boatCompleteBean6.setHighAttAttAverage(0);
            bottomAwardsLists.add(boatCompleteBean6);
        }


        // ii1 and ii2 are passed to the adapters together with fMax; ii1 comes from the top
        // averages only, ii2 from the bottom ones.
        int ii1 = MaxNum(att1Power,att2Power,att3Power);
        int ii2 = MaxNum(att4Power,att5Power,att6Power);

        // Both adapters receive this one value, the largest of all six lane averages, so both
        // teams are measured against the same maximum. With averages 50, 40, 0 on top and 30, 60,
        // 10 below, fMax is 60.
        float fMax = Math.max(att1Power, Math.max(att2Power, Math.max(att3Power, Math.max(att4Power, Math.max(att5Power, att6Power)))));
        Log.i("DragonBoatActivity", "各队的最大值: top索引:"+ii1+"__bottom索引:"+ii2+"__六个中的最大值:"+fMax);

        /**游戏完成后的结果展示对话框*/
        Dialog overDialog = MyDialog.nonCancelDialog(DragonBoatActivity.this, R.layout.boat_overgame_dialog);
        ImageView back_btn = (ImageView) overDialog.findViewById(R.id.back_btn);
        TextView top_allatt = (TextView) overDialog.findViewById(R.id.top_allatt);
        TextView bottom_allatt = (TextView) overDialog.findViewById(R.id.bottom_allatt);
        TextView top_distance = (TextView) overDialog.findViewById(R.id.top_distance);
        TextView bottom_distance = (TextView) overDialog.findViewById(R.id.bottom_distance);
        ImageView top_cap_img = (ImageView) overDialog.findViewById(R.id.top_cap_img);
        ImageView bottom_cap_img = (ImageView) overDialog.findViewById(R.id.bottom_cap_img);

        //累计专注力
        top_allatt.setText(att1 + "");
        bottom_allatt.setText(att2 + "");

        //比赛距离
        top_distance.setText(topDistance + " m");
        bottom_distance.setText(bottomDistance + " m");

        // Equal distances show both caps.
        if (topDistance > bottomDistance) {
            top_cap_img.setVisibility(View.VISIBLE);
            bottom_cap_img.setVisibility(View.GONE);
        } else if (topDistance < bottomDistance) {
            top_cap_img.setVisibility(View.GONE);
            bottom_cap_img.setVisibility(View.VISIBLE);
        } else {
            top_cap_img.setVisibility(View.VISIBLE);
            bottom_cap_img.setVisibility(View.VISIBLE);
        }

        RecyclerView top_recyclerview = (RecyclerView) overDialog.findViewById(R.id.top_recyclerview);
        top_recyclerview.setLayoutManager(new CustomLinearManager(this, RecyclerView.HORIZONTAL, false));
        BoatGameOverTopAdapter gameOverTopAdapter = new BoatGameOverTopAdapter(DragonBoatActivity.this, ii1,fMax);
        top_recyclerview.setAdapter(gameOverTopAdapter);
        gameOverTopAdapter.setData(topAwardsLists);

        // Returning true consumes every touch, so the result lists cannot be scrolled or tapped
        // while the dialog is up.
        top_recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        RecyclerView bottom_recyclerview = (RecyclerView) overDialog.findViewById(R.id.bottom_recyclerview);
        bottom_recyclerview.setLayoutManager(new CustomLinearManager(this, RecyclerView.HORIZONTAL, false));
        BoatGameOverBottomAdapter gameOverBottomAdapter = new BoatGameOverBottomAdapter(DragonBoatActivity.this, ii2,fMax);
        bottom_recyclerview.setAdapter(gameOverBottomAdapter);
        gameOverBottomAdapter.setData(bottomAwardsLists);

        bottom_recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the results wipes the stored rows, the award lists, the team aggregates
                // and the raw lane data, so the next round starts from empty lists.
                overDialog.dismiss();
                deleteStringBuildData();
                //清理数据库中的数据
                gameDataDao.deleteAll();
                topAwardsLists.clear();
                bottomAwardsLists.clear();
                //并清理两组用的累计数据
                topAllDatas.clear();
                bottomAllDatas.clear();

                //上下两队用的所有游戏中的数据
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                gameData4s.clear();
                gameData5s.clear();

                for (BoatCompleteBean bean:topAwardsLists){
                    bean.setNoValue(true);
                }

                for (BoatCompleteBean bean:bottomAwardsLists){
                    bean.setNoValue(true);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("DragonBoatActivity", "android_message onReceiveValue: {\"code\":12}");
                        // Code 12 with -1 is sent to the H5 page before the connection checks
                        // below.
                        toH5Data(12,-1);

                        // The start button is shown only when topAndBottomAllOneConnected reports
                        // true, so a round cannot be started from this screen otherwise.
                        boolean needShow = topAndBottomAllOneConnected();
                        if (needShow) {
                            Log.i("DragonBoatActivity", " 每队至少一个连接上: ");
                            dataBindingUtil.startBtn.setVisibility(View.VISIBLE);
                        } else {
                            Log.i("DragonBoatActivity", "no每队至少一个连接上: ");
                            dataBindingUtil.startBtn.setVisibility(View.GONE);
                        }

                        // With no device connected at all, every top and bottom slot is put back
                        // to the state before any connection: id -1, empty ring name and record
                        // id, retire true, att and power "0".
                        boolean haveOneConnected = checkHaveOneConnected();
                        if (!haveOneConnected) {
                            Log.i("DragonBoatActivity", "没有一个是连接的 ");
                            //如果都不连接了，一切回到未开始前的状态
                            for (BoatTopConnectStatusBean bean:topLists){
                                bean.setId(-1);
                                // Start and end times are both stamped with the current
                                // millisecond value as strings.
                                bean.setStarttime(System.currentTimeMillis()+"");
                                bean.setEndtime(System.currentTimeMillis()+"");
                                bean.setDisconnect(false);
                                bean.setGame_record_id("");
                                bean.setConnectStatus(false);
                                bean.setOkWeared(false);
                                bean.setRingName("");
                                bean.setRetire(true);
                                bean.setRingJumpStatus(0);
                                bean.setAtt("0");
                                bean.setRingPower("0");
                            }
                            // Each adapter is refreshed once after its whole list has been reset.
                            topAdapter.setConnectStatus(true, 0, "",false);

                            for (BoatBottomConnectStatusBean bean:bottomLists){
                                bean.setId(-1);
                                bean.setStarttime(System.currentTimeMillis()+"");
                                bean.setEndtime(System.currentTimeMillis()+"");
                                bean.setDisconnect(false);
                                bean.setGame_record_id("");
                                bean.setConnectStatus(false);
                                bean.setOkWeared(false);
                                bean.setRingName("");
                                bean.setRetire(true);
                                bean.setRingJumpStatus(0);
                                bean.setAtt("0");
                                bean.setRingPower("0");
                            }
                            bottomAdapter.setConnectStatus(true, 0, "",false);
                        }else {
                            Log.i("DragonBoatActivity", "至少一个脑机连接的");
                        }
                    }
                });
            }
        });
        // The dialog is shown only if it is not already on screen, so a repeated call does not
        // stack a second show on it.
        if (overDialog != null && !overDialog.isShowing()) {
            overDialog.show();
        }
        //对提交到后台的数据参数进行封装，并提交
       commitDataToServer(ii1,ii2,fMax,att1,att2);
    }

}
