package com.sellelia.teacherapp.activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.SpaceAwardAdapter;
import com.sellelia.teacherapp.bean.SpaceConnectStatusBean;
import com.sellelia.teacherapp.bean.SpaceToHttpBean;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.databinding.SpaceActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpaceOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import pub.devrel.easypermissions.EasyPermissions;

public class SpaceActivity extends BaseActivity<SpaceActivityBinding> implements GameSpaceOperator.SpaceBleConnectDetail,
                                                                                EasyPermissions.PermissionCallbacks,
                                                                                MediaPlayer.OnCompletionListener,
                                                                                MediaPlayer.OnPreparedListener{


   /**
    * Builds the end-of-race result dialog from the four seats and uploads the results. speedList
    * must hold at least four entries, and every ring name must be non-null because the comparator
    * reads its length.
    */
   private void showSpeedRaceDialog() {
       isAllNumOne = false;
       if (awardsLists.size() > 0) {
           Log.i("SpaceActivity", "showSpeedRaceDialog: 清除列表");
           awardsLists.clear();
       }
       int quanNum = speedList.get(0).getAttCount();
       // A seat counts as having joined the race if it has a ring name or has retired.
       boolean isSpeed = !TextUtils.isEmpty(speedList.get(0).getRingName()) || speedList.get(0).isRetire();
       float atteNum1 = 0;
       if (gameData0s != null && gameData0s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData0s);
           // The average is computed only when the count in ints[2] is positive. Otherwise it
           // stays 0, which also avoids dividing by zero.
           if (ints[2] != 0 && ints[2] > 0) {
               // The division is integer division, done before the conversion to float. For
               // example, 250 / 3 gives 83, stored as 83.0, so the fraction is lost.
               atteNum1 = ints[0] / ints[2];
               Log.i("SpaceActivity", "列表第1个: " + atteNum1);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum1);
               completeBean.setIntoGame(isSpeed);
               completeBean.setTeamName(1);
               completeBean.setRingName(speedList.get(0).getRingName());
               completeBean.setQuanCount(quanNum);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第1个: 全是0");
               completeBean.setAttAttAverage(atteNum1);
               completeBean.setIntoGame(isSpeed);
               completeBean.setTeamName(1);
               completeBean.setRingName(speedList.get(0).getRingName());
               completeBean.setQuanCount(quanNum);
               awardsLists.add(completeBean);
           }
       } else if (gameData0s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第1个: 为0");
           completeBean.setAttAttAverage(atteNum1);
           completeBean.setIntoGame(isSpeed);
           completeBean.setTeamName(1);
           completeBean.setRingName(speedList.get(0).getRingName());
           completeBean.setQuanCount(quanNum);
           awardsLists.add(completeBean);
       }
       int quanNum1 = speedList.get(1).getAttCount();
       boolean isSpeed1 = !TextUtils.isEmpty(speedList.get(1).getRingName()) || speedList.get(1).isRetire();
       float atteNum2 = 0;
       if (gameData1s != null && gameData1s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData1s);
           if (ints[2] != 0 && ints[2] > 0) {
               atteNum2 = ints[0] / ints[2];
               Log.i("SpaceActivity", "列表第2个: " + atteNum2);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum2);
               completeBean.setIntoGame(isSpeed1);
               completeBean.setTeamName(2);
               completeBean.setRingName(speedList.get(1).getRingName());
               completeBean.setQuanCount(quanNum1);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第2个: 全是0");
               completeBean.setAttAttAverage(atteNum2);
               completeBean.setIntoGame(isSpeed1);
               completeBean.setTeamName(2);
               completeBean.setRingName(speedList.get(1).getRingName());
               completeBean.setQuanCount(quanNum1);
               awardsLists.add(completeBean);
           }
       } else if (gameData1s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第2个: 为0");
           completeBean.setAttAttAverage(atteNum2);
           completeBean.setIntoGame(isSpeed1);
           completeBean.setTeamName(2);
           completeBean.setRingName(speedList.get(1).getRingName());
           completeBean.setQuanCount(quanNum1);
           awardsLists.add(completeBean);
       }
       int quanNum2 = speedList.get(2).getAttCount();
       boolean isSpeed2 = !TextUtils.isEmpty(speedList.get(2).getRingName()) || speedList.get(2).isRetire();
       float atteNum3 = 0;
       if (gameData2s != null && gameData2s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData2s);
           if (ints[2] != 0 && ints[2] > 0) {
               atteNum3 = ints[0] / ints[2];
               Log.i("SpaceActivity", "列表第3个: " + atteNum3);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum3);
               completeBean.setIntoGame(isSpeed2);
               completeBean.setTeamName(3);
               completeBean.setRingName(speedList.get(2).getRingName());
               completeBean.setQuanCount(quanNum2);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第3个: 全是0");
               completeBean.setAttAttAverage(atteNum3);
               completeBean.setIntoGame(isSpeed2);
               completeBean.setTeamName(3);
               completeBean.setRingName(speedList.get(2).getRingName());
               completeBean.setQuanCount(quanNum2);
               awardsLists.add(completeBean);
           }
       } else if (gameData2s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第3个: 为0");
           completeBean.setAttAttAverage(atteNum3);
           completeBean.setIntoGame(isSpeed2);
           completeBean.setTeamName(3);
           completeBean.setRingName(speedList.get(2).getRingName());
           completeBean.setQuanCount(quanNum2);
           awardsLists.add(completeBean);
       }
       int quanNum3 = speedList.get(3).getAttCount();
       boolean isSpeed3 = !TextUtils.isEmpty(speedList.get(3).getRingName()) || speedList.get(3).isRetire();
       float atteNum4 = 0;
       if (gameData3s != null && gameData3s.size() > 0) {
           int[] ints = ToolUtil.speedAttAndSum(gameData3s);
           if (ints[2] != 0 && ints[2] > 0) {
               atteNum4 = ints[0] / ints[2];
               Log.i("SpaceActivity", "列表第4个: " + atteNum4);
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               completeBean.setAttAttAverage(atteNum4);
               completeBean.setIntoGame(isSpeed3);
               completeBean.setTeamName(4);
               completeBean.setRingName(speedList.get(3).getRingName());
               completeBean.setQuanCount(quanNum3);
               awardsLists.add(completeBean);
           } else {
               SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
               Log.i("SpaceActivity", "列表第4个: 全是0");
               completeBean.setAttAttAverage(atteNum4);
               completeBean.setIntoGame(isSpeed3);
               completeBean.setTeamName(4);
               completeBean.setRingName(speedList.get(3).getRingName());
               completeBean.setQuanCount(quanNum3);
               awardsLists.add(completeBean);
           }
       } else if (gameData3s.size() == 0) {
           SpeedRacerCompleteBean completeBean = new SpeedRacerCompleteBean();
           Log.i("SpaceActivity", "列表第4个: 为0");
           completeBean.setAttAttAverage(atteNum4);
           completeBean.setIntoGame(isSpeed3);
           completeBean.setTeamName(4);
           completeBean.setRingName(speedList.get(3).getRingName());
           completeBean.setQuanCount(quanNum3);
           awardsLists.add(completeBean);
       }

       //所有同学都参赛了 并且专注力都为0 则不重新排序
       //否则 按照圈数对列表进行倒序排名
       Log.i("SpaceActivity", "showSpeedRaceDialog:圈数 " + quanNum + "__" + quanNum1 + "__" + quanNum2 + "__" + quanNum3);
       Log.i("SpaceActivity", "awardsLists列表: " + awardsLists.toString());
       Integer[] arr = new Integer[awardsLists.size()];
       Log.i("SpaceActivity", "SpeedRacerToHttpBean awardsLists.size(): " + awardsLists.size());
       for (int i = 0; i < awardsLists.size(); i++) {
           arr[i] = awardsLists.get(i).getQuanCount();
       }
       // Ranks are computed from the lap counts in seat order, before awardsLists is sorted.
       Integer[] combinedArray = ToolUtil.calculateRanking(arr);
       // The list keeps seat order only when all four seats joined and all four averages are 0.
       if (atteNum1 == 0 && atteNum2 == 0 && atteNum3 == 0 && atteNum4 == 0 && isSpeed && isSpeed1 && isSpeed2 && isSpeed3) {
           isAllNumOne = true;
           Log.i("SpaceActivity", "awardsLists列表: 都参赛了 专注力都是0");
       } else {
           isAllNumOne = false;
           Log.i("SpaceActivity", "awardsLists列表: 圈数不一样  按照圈数排名");
           // Sorts in descending order by lap count plus ring-name length.
           Collections.sort(awardsLists, new Comparator<SpeedRacerCompleteBean>() {
               @Override
               public int compare(SpeedRacerCompleteBean o1, SpeedRacerCompleteBean o2) {
                   if (o2.getQuanCount() == o1.getQuanCount()) {
                       // When lap counts are equal, the attention average is added to the key. The
                       // float difference is cast to int, so a gap smaller than 1 counts as equal.
                       return (int) (o2.getQuanCount() + o2.getAttAttAverage() + o2.getRingName().length() - (o1.getQuanCount() + o1.getAttAttAverage() + o1.getRingName().length()));
                   }
                   //完成比较操作--int值 正负0
                   return o2.getQuanCount() + o2.getRingName().length() - (o1.getQuanCount() + o1.getRingName().length());
               }
           });
       }
       Log.i("SpaceActivity", "awardsLists列表-排序后: " + awardsLists.toString());
       // The dialog is created once and reused. The views below are looked up and rebound on every
       // call.
       if (overRecordDialog == null) {
           overRecordDialog = MyDialog.showConnectDialog(this, R.layout.space_over_awards_dialog, false);
       }
       RecyclerView recyclerView = overRecordDialog.findViewById(R.id.recyclerview);
       // Returning true consumes every touch, so the result list cannot be scrolled or tapped.
       recyclerView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent motionEvent) {
               return true;//表示不再分发当前点击事件
           }
       });
       // After this sort, entry i of combinedArray is paired by index with entry i of awardsLists,
       // both in the adapter and in toSendHttpData. This pairing holds even when isAllNumOne
       // leaves the list unsorted.
       Arrays.sort(combinedArray);
       recyclerView.setLayoutManager(new CustomLinearManager(this, RecyclerView.VERTICAL, false));
       Log.i("SpaceActivity", "showSpeedRaceDialog: " + awardsLists.size());
       SpaceAwardAdapter adapter = new SpaceAwardAdapter(this);
       adapter.setData(awardsLists, isAllNumOne, combinedArray);
       recyclerView.setAdapter(adapter);

       overRecordDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               overRecordDialog.dismiss();
               deleteStringBuildData();
               // Clears the stored game data and the per-seat lists so the next race starts empty.
               gameDataDao.deleteAll();
               awardsLists.clear();
               gameData0s.clear();
               gameData1s.clear();
               gameData2s.clear();
               gameData3s.clear();
               // After 1600 ms, everything still queued on ringDataHandler is dropped, including
               // messages posted during that delay.
               ringDataHandler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       ringDataHandler.removeCallbacksAndMessages(null);
                   }
               }, 1600);
               for (int i = 0; i < speedList.size(); i++) {
                   // Only seats that are both disconnected and retired have their ring, lap count,
                   // retire flag and ring-jump status reset.
                   if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                       Log.i("SpaceActivity", "awardsLists列表-结束清空的列表索引: " + i + "__" + (speedList.get(i).isConnectStatus() ? "连接的" : "未连接的") + "__" + (speedList.get(i).isRetire() ? "是退赛的" : "不是退赛的"));
                       speedList.get(i).setRingName("");
                       speedList.get(i).setAttCount(0);
                       speedList.get(i).setRetire(false);
                       //将保护环击落状态 变成 没有击落
                       speedList.get(i).setRingJumpStatus(0);
                   }
                   // Control and gyro flags are cleared for every seat, connected or not.
                   speedList.get(i).setOpenCotrol(false);
                   speedList.get(i).setGyro(false);
               }
               runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       toH5Code12(12, -1);
                   }
               });
               sendResetQuanCountCmd();
           }
       });
       if (overRecordDialog != null && !overRecordDialog.isShowing()) {
           overRecordDialog.show();
       }
       // Uploads the sorted list together with the sorted rank array, keeping them paired by
       // index.
       toSendHttpData(awardsLists, combinedArray);
   }

    /**
     * Static, so it is shared by every instance of this activity. It is cleared at the start of
     * each upload.
     */
    private static ArrayList<SpaceToHttpBean.DetailsDTO> httpList = new ArrayList<>();

    /**
     * Posts the race result on the io scheduler and handles the callbacks on the main thread.
     */
    private void toSendHttpData(ArrayList<SpeedRacerCompleteBean> awards, Integer[] integers) {
        if (httpList.size() > 0) {
            httpList.clear();
        }
        SpaceToHttpBean spaceToHttpBean = new SpaceToHttpBean();
        spaceToHttpBean.setGameType(5);
        spaceToHttpBean.setPlayTime(duration);
        spaceToHttpBean.setStatus(0);
        spaceToHttpBean.setType(2);
        spaceToHttpBean.setIs_sm(0);
        for (int i = 0; i < awards.size(); i++) {
            SpaceToHttpBean.DetailsDTO detailsDTO = new SpaceToHttpBean.DetailsDTO();
            detailsDTO.setAttAverage("" + awards.get(i).getAttAttAverage());
            // Team names 1 to 4 are sent as zero-based indexes 0 to 3.
            detailsDTO.setIndex(awards.get(i).getTeamName() - 1);
            detailsDTO.setSum(awards.get(i).getQuanCount());
            // Status 0 means the seat joined the race, and 1 means it did not.
            detailsDTO.setStatus(awards.get(i).isIntoGame() ? 0 : 1);
            // Ranks from calculateRanking are shifted down by one before sending.
            detailsDTO.setRank(integers[i] - 1);
            httpList.add(detailsDTO);
        }
        spaceToHttpBean.setDetails(httpList);
        Log.i("SpaceActivity", "toSendHttpData SpeedRacerToHttpBean: " + spaceToHttpBean.toString());
        RetrofitService retrofitService = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        retrofitService.getBrainGameSpaceRxForPost(token, spaceToHttpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("SpaceActivity", "toSendHttpData onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("SpaceActivity", "toSendHttpData onNext: " + jsonObject.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("SpaceActivity", "toSendHttpData onError: " + e.toString());
                        // A failed upload only shows the no-network dialog. The result is not
                        // retried or kept.
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpaceActivity", "toSendHttpData onComplete: ");
                    }
                });
    }

    private GameDataDao gameDataDao;

    private Dialog overRecordDialog;

    private RingDataHandler ringDataHandler;

    private String token;

    private ArrayList<SpaceConnectStatusBean> speedList = new ArrayList<>();

    private int duration = 0;

    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();

    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();

    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();

    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();

    /**
     * True only after showSpeedRaceDialog finds that all four seats joined with an attention
     * average of 0. It is then passed to the adapter.
     */
    private boolean isAllNumOne = false;

}
