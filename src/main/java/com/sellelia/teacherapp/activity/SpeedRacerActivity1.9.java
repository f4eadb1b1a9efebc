package com.sellelia.teacherapp.activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.adapter.SpeedRacerAwardAdapter;
import com.sellelia.teacherapp.bean.SpeedRacerCompleteBean;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.SpeedRacerToHttpBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataDao;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyDialog;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.CustomLinearManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shows the end-of-race ranking for four teams and uploads the result.
 */
public class SpeedRacerActivity1 extends BaseActivity<SpeedActivityBinding>
        implements GameSpeedRacerOperator.SpeedRacerBleConnectDetail,
        EasyPermissions.PermissionCallbacks,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener{

    /**
     * Used by the back button to clear all stored game data.
     */
    private GameDataDao gameDataDao;
    private String token;

    private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();

    /**
     * Also used to post the delayed cleanup when the results dialog is closed.
     */
    private RingDataHandler ringDataHandler;
    private int duration = 0;

    //四个队伍数据集合
    private ArrayList<GameDataInfoBean> gameData0s = new ArrayList<>();
    /**
     * One list per team slot, matched to speedList by index (gameData1s goes with
     * speedList.get(1)). All are cleared when the results dialog is closed.
     */
    private ArrayList<GameDataInfoBean> gameData1s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData2s = new ArrayList<>();
    private ArrayList<GameDataInfoBean> gameData3s = new ArrayList<>();

    //排名数据集合
    private ArrayList<SpeedRacerCompleteBean> awardsLists = new ArrayList<>();
    //是否都是平均值都是0
    private boolean isAllNumOne = false;

    private Dialog overRecordDialog;

    //根据成绩对象排序
    private void showSpeedRaceDialog() {
        isAllNumOne = false;
        // Rebuilt from scratch on every call, so results from an earlier race never carry over.
        if (awardsLists.size() > 0) {
            Log.i("SpeedRacerActivity", "awardsLists列表: 清除列表");
            awardsLists.clear();
        }
        //第一个区域平均值
        float baseScore = 0;
        // speedList must hold at least four entries, because indexes 0 to 3 are read without a
        // size check.
        int quanCount0 = speedList.get(0).getQuanCount();
        boolean isQuanCount0 = false;
        // A slot counts as having entered when it has a ring name or is marked retired. Only an
        // unnamed, non-retired slot counts as not entered.
        if (TextUtils.isEmpty(speedList.get(0).getRingName()) && !speedList.get(0).isRetire()) {
        } else {
            isQuanCount0 = true;
        }
        if (gameData0s != null && gameData0s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData0s);
            // A zero or negative ints[2] skips the division and keeps the average at 0, so a
            // division by zero never happens.
            if (ints[2] != 0 && ints[2] > 0) {
                // Integer division happens before the result is widened to float, so the fraction
                // is lost. Example: 250 / 3 stores 83.0, not 83.33.
                baseScore = ints[0] / ints[2];
                Log.i("SpeedRacerActivity", "列表第1个: " + baseScore);
                SpeedRacerCompleteBean beanScore = new SpeedRacerCompleteBean();
                beanScore.setAttAttAverage(baseScore);
                beanScore.setIntoGame(isQuanCount0);
                beanScore.setTeamName(1);
                beanScore.setRingName(speedList.get(0).getRingName());
                beanScore.setQuanCount(quanCount0);
                awardsLists.add(beanScore);
            } else {
                SpeedRacerCompleteBean beanScore = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第1个: " + "全是0");
                beanScore.setAttAttAverage(baseScore);
                beanScore.setIntoGame(isQuanCount0);
                beanScore.setTeamName(1);
                beanScore.setRingName(speedList.get(0).getRingName());
                beanScore.setQuanCount(quanCount0);
                awardsLists.add(beanScore);
            }
        } else {
            if (gameData0s.size() == 0) {
                SpeedRacerCompleteBean beanScore = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第1个: " + "为0");
                beanScore.setAttAttAverage(baseScore);
                beanScore.setIntoGame(isQuanCount0);
                beanScore.setTeamName(1);
                beanScore.setRingName(speedList.get(0).getRingName());
                beanScore.setQuanCount(quanCount0);
                awardsLists.add(beanScore);
            }
        }

        //第二个区域平均值
        float baseScore1 = 0;
        int quanCount1 = speedList.get(1).getQuanCount();
        boolean isQuanCount1 = false;
        if (TextUtils.isEmpty(speedList.get(1).getRingName()) && !speedList.get(1).isRetire()) {
        } else {
            isQuanCount1 = true;
        }
        if (gameData1s != null && gameData1s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData1s);
            if (ints[2] != 0 && ints[2] > 0) {
                baseScore1 = ints[0] / ints[2];
                Log.i("SpeedRacerActivity", "列表第2个: " + baseScore1);
                SpeedRacerCompleteBean beanScore1 = new SpeedRacerCompleteBean();
                beanScore1.setAttAttAverage(baseScore1);
                beanScore1.setIntoGame(isQuanCount1);
                beanScore1.setTeamName(2);
                beanScore1.setRingName(speedList.get(1).getRingName());
                beanScore1.setQuanCount(quanCount1);
                awardsLists.add(beanScore1);
            } else {
                SpeedRacerCompleteBean beanScore1 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第2个: " + "全是0");
                beanScore1.setAttAttAverage(baseScore1);
                beanScore1.setIntoGame(isQuanCount1);
                beanScore1.setTeamName(2);
                beanScore1.setRingName(speedList.get(1).getRingName());
                beanScore1.setQuanCount(quanCount1);
                awardsLists.add(beanScore1);
            }
        } else {
            if (gameData1s.size() == 0) {
                SpeedRacerCompleteBean beanScore1 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第2个: " + "为0");
                beanScore1.setAttAttAverage(baseScore1);
                beanScore1.setIntoGame(isQuanCount1);
                beanScore1.setTeamName(2);
                beanScore1.setRingName(speedList.get(1).getRingName());
                beanScore1.setQuanCount(quanCount1);
                awardsLists.add(beanScore1);
            }
        }

        //第三个区域平均值
        float baseScore2 = 0;
        int quanCount2 = speedList.get(2).getQuanCount();
        boolean isQuanCount2 = false;
        if (TextUtils.isEmpty(speedList.get(2).getRingName()) && !speedList.get(2).isRetire()) {
        } else {
            isQuanCount2 = true;
        }
        if (gameData2s != null && gameData2s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData2s);
            if (ints[2] != 0 && ints[2] > 0) {
                baseScore2 = ints[0] / ints[2];
                Log.i("SpeedRacerActivity", "列表第3个: " + baseScore2);
                SpeedRacerCompleteBean beanScore2 = new SpeedRacerCompleteBean();
                beanScore2.setAttAttAverage(baseScore2);
                beanScore2.setIntoGame(isQuanCount2);
                beanScore2.setTeamName(3);
                beanScore2.setRingName(speedList.get(2).getRingName());
                beanScore2.setQuanCount(quanCount2);
                awardsLists.add(beanScore2);
            } else {
                SpeedRacerCompleteBean beanScore2 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第3个: " + "全是0");
                beanScore2.setAttAttAverage(baseScore2);
                beanScore2.setIntoGame(isQuanCount2);
                beanScore2.setTeamName(3);
                beanScore2.setRingName(speedList.get(2).getRingName());
                beanScore2.setQuanCount(quanCount2);
                awardsLists.add(beanScore2);
            }
        } else {
            if (gameData2s.size() == 0) {
                SpeedRacerCompleteBean beanScore2 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第3个: " + "为0");
                beanScore2.setAttAttAverage(baseScore2);
                beanScore2.setIntoGame(isQuanCount2);
                beanScore2.setTeamName(3);
                beanScore2.setRingName(speedList.get(2).getRingName());
                beanScore2.setQuanCount(quanCount2);
                awardsLists.add(beanScore2);
            }
        }

        //第四个区域平均值
        float baseScore3 = 0;
        int quanCount3 = speedList.get(3).getQuanCount();
        boolean isQuanCount3 = false;
        if (TextUtils.isEmpty(speedList.get(3).getRingName()) && !speedList.get(3).isRetire()) {
        } else {
            isQuanCount3 = true;
        }
        if (gameData3s != null && gameData3s.size() > 0) {
            int[] ints = ToolUtil.speedAttAndSum(gameData3s);
            if (ints[2] != 0 && ints[2] > 0) {
                baseScore3 = ints[0] / ints[2];
                Log.i("SpeedRacerActivity", "列表第4个: " + baseScore3);
                SpeedRacerCompleteBean beanScore3 = new SpeedRacerCompleteBean();
                beanScore3.setAttAttAverage(baseScore3);
                beanScore3.setIntoGame(isQuanCount3);
                beanScore3.setTeamName(4);
                beanScore3.setRingName(speedList.get(3).getRingName());
                beanScore3.setQuanCount(quanCount3);
                awardsLists.add(beanScore3);
            } else {
                SpeedRacerCompleteBean beanScore3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第4个: " + "全是0");
                beanScore3.setAttAttAverage(baseScore3);
                beanScore3.setIntoGame(isQuanCount3);
                beanScore3.setTeamName(4);
                beanScore3.setRingName(speedList.get(3).getRingName());
                beanScore3.setQuanCount(quanCount3);
                awardsLists.add(beanScore3);
            }
        } else {
            if (gameData3s.size() == 0) {
                SpeedRacerCompleteBean beanScore3 = new SpeedRacerCompleteBean();
                Log.i("SpeedRacerActivity", "列表第4个: " + "为0");
                beanScore3.setAttAttAverage(baseScore3);
                beanScore3.setIntoGame(isQuanCount3);
                beanScore3.setTeamName(4);
                beanScore3.setRingName(speedList.get(3).getRingName());
                beanScore3.setQuanCount(quanCount3);
                awardsLists.add(beanScore3);
            }
        }


        Log.i("SpeedRacerActivity", "showSpeedRaceDialog:圈数 " + quanCount0 + "__" + quanCount1 + "__" + quanCount2 + "__" + quanCount3);
        Log.i("SpeedRacerActivity", "awardsLists列表: " + awardsLists.toString());
        // When all four slots took part and every average is 0, sorting is skipped. The list then
        // stays in team order 1 to 4, and the adapter is told so through isAllNumOne.
        if (baseScore == 0 && baseScore1 == 0 && baseScore2 == 0 && baseScore3 == 0 && isQuanCount0 && isQuanCount1 && isQuanCount2 && isQuanCount3) {
            isAllNumOne = true;
            Log.i("SpeedRacerActivity", "awardsLists列表: 都参赛了 专注力都是0");
        } else {
            isAllNumOne = false;
            Log.i("SpeedRacerActivity", "awardsLists列表: 圈数不一样  按照圈数排名");
            // Sorts in descending order, because each branch subtracts the first argument's key
            // from the second's. Collections.sort is stable, so teams whose keys tie keep their
            // team order 1 to 4. Every ring name must be non-null here, since length() is called
            // on it.
            Collections.sort(awardsLists, new Comparator<SpeedRacerCompleteBean>() {
                @Override
                public int compare(SpeedRacerCompleteBean speedRacerCompleteBean, SpeedRacerCompleteBean t1) {
                    if (t1.getQuanCount() == speedRacerCompleteBean.getQuanCount()) {
                        // Equal laps: the key is laps + average + ring name length, and the
                        // difference is cast to int only after subtracting. Example: 5 + 83.5 + 6
                        // against 5 + 83.0 + 6 gives 0.5, which truncates to 0, so the two count
                        // as tied.
                        return (int) (t1.getQuanCount() + t1.getAttAttAverage() + t1.getRingName().length() - (speedRacerCompleteBean.getQuanCount() + speedRacerCompleteBean.getAttAttAverage() + speedRacerCompleteBean.getRingName().length()));
                    } else {
                        // Different laps: the key is laps + ring name length, and the average is
                        // ignored. A slot with an empty ring name adds 0.
                        return t1.getQuanCount() + t1.getRingName().length() - (speedRacerCompleteBean.getQuanCount() + speedRacerCompleteBean.getRingName().length());
                    }
                }
            });
        }
        Log.i("SpeedRacerActivity", "awardsLists列表-排序后: " + awardsLists.toString());
        // The dialog is created once and reused. The listeners and adapter below are set again on
        // each call, so they always point at the current awardsLists.
        if (overRecordDialog == null) {
            overRecordDialog = MyDialog.showConnectDialog(SpeedRacerActivity1.this, R.layout.speed_over_awards_dialog, false);
        }
        RecyclerView recyclerview = overRecordDialog.findViewById(R.id.recyclerview);
        // Returning true consumes every touch, so the ranking list cannot be scrolled or tapped.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        TextView time_text = overRecordDialog.findViewById(R.id.time_text);
        //比赛时长
        time_text.setText("比赛时长：" + ToolUtil.timeToms(duration, 1));
        recyclerview.setLayoutManager(new CustomLinearManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpeedRacerAwardAdapter adapter = new SpeedRacerAwardAdapter(this);
        adapter.setData(awardsLists, isAllNumOne);
        recyclerview.setAdapter(adapter);
        //关闭弹窗并重置比赛数据
        overRecordDialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overRecordDialog.dismiss();
                deleteStringBuildData();
                gameDataDao.deleteAll();
                awardsLists.clear();
                gameData0s.clear();
                gameData1s.clear();
                gameData2s.clear();
                gameData3s.clear();
                // Every queued callback and message is removed 1600 ms after the tap. This
                // includes anything posted during that window, not just what is queued now.
                ringDataHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延迟清空handler中的消息
                        ringDataHandler.removeCallbacksAndMessages(null);
                    }
                }, 1600);
                for (int i = 0; i < speedList.size(); i++) {
                    // Only slots that are both disconnected and retired lose their ring, toy and
                    // lap data. Connected or non-retired slots keep their assignment for the next
                    // race.
                    if (!speedList.get(i).isConnectStatus() && speedList.get(i).isRetire()) {
                        Log.i("SpeedRacerActivity", "awardsLists列表-结束清空的列表索引: " + i + "__" + (speedList.get(i).isConnectStatus() ? "连接的" : "未连接的") + "__" + (speedList.get(i).isRetire() ? "是退赛的" : "不是退赛的"));
                        speedList.get(i).setRingName("");
                        speedList.get(i).setToyName("");
                        speedList.get(i).setToyUUid("");
                        speedList.get(i).setQuanCount(0);
                        speedList.get(i).setRetire(false);
                        speedList.get(i).setRingJumpStatus(0);
                    }
                    // These four flags are reset on every slot, whatever its connection state.
                    speedList.get(i).setOpenCotrol(false);
                    speedList.get(i).setResetQuanCountReponse(false);
                    speedList.get(i).setGyro(false);
                    speedList.get(i).setReConnectToyReponse(false);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toH5Code12(12, -1);
                    }
                });
                // Sent after the slot data above has been reset.
                sendResetQuanCountCmd();
            }
        });
        if (overRecordDialog != null && !overRecordDialog.isShowing()) {
            overRecordDialog.show();
        }
        //发送服务器数据
        toSendHttpData(awardsLists);
    }

    private static ArrayList<SpeedRacerToHttpBean.DetailsDTO> httpList = new ArrayList<>();

    //发送服务器数据
    private void toSendHttpData(ArrayList<SpeedRacerCompleteBean> awardsList) {
        // httpList is static, so it is shared by every instance of this activity. Clearing it
        // first stops details from an earlier upload being sent again.
        if (httpList.size()>0){
            httpList.clear();
        }
        SpeedRacerToHttpBean httpBean = new SpeedRacerToHttpBean();
        httpBean.setGameType(4);
        // The same duration value that is shown as the race time in the dialog.
        httpBean.setPlayTime(duration);
        httpBean.setStatus(0);
        httpBean.setType(2);
        for (int i = 0; i < awardsList.size(); i++) {
            SpeedRacerToHttpBean.DetailsDTO detailsDTO = new SpeedRacerToHttpBean.DetailsDTO();
            // The float is sent as text, so an average of 83 goes out as "83.0".
            detailsDTO.setAttAverage(awardsList.get(i).getAttAttAverage() + "");
            // The index is teamName - 1, so teams 1 to 4 are sent as 0 to 3, whatever their rank.
            detailsDTO.setIndex(awardsList.get(i).getTeamName() - 1);
            detailsDTO.setLaps(awardsList.get(i).getQuanCount());
            // 0 means the slot took part and 1 means it did not, the reverse of the boolean.
            detailsDTO.setStatus(awardsList.get(i).isIntoGame() ? 0 : 1);
            httpList.add(detailsDTO);
        }
        httpBean.setDetails(httpList);
        Log.i("SpeedRacerActivity", "toSendHttpData SpeedRacerToHttpBean: " + httpBean.toString());
        RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class).getBrainGameSpeedRacerRxForPost(token, httpBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //Disposable对象可以取消事件发送
                        Log.i("SpeedRacerActivity", "toSendHttpData onSubscribe: " + d.toString());

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        Log.i("SpeedRacerActivity", "toSendHttpData onNext: " + jsonObject.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        //网络状态下发生异常错误，接口执行异常等
                        Log.i("SpeedRacerActivity", "toSendHttpData onError: " + e.toString());
                        // A failed upload only shows the no-network dialog. The results are not
                        // kept for a retry, and the back button clears them.
                        showNoNetWorkDialog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i("SpeedRacerActivity", "toSendHttpData onComplete: ");
                    }
                });
    }


}
