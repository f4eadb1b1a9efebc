package com.sellelia.teacherapp.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.JsonObject;
import com.sellelia.teacherapp.bean.SpeedRacerConnectStatusBean;
import com.sellelia.teacherapp.bean.StartGameBean;
import com.sellelia.teacherapp.databinding.SpeedActivityBinding;
import com.sellelia.teacherapp.db.GameDataInfoBean;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.GameSpeedRacerOperator;
import com.sellelia.teacherapp.tools.MyDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import pub.devrel.easypermissions.EasyPermissions;
import retrofit2.Retrofit;

/**
 * Race screen for up to four racers. It listens for ring and toy broadcasts, opens a game record
 * per ring on the server, uploads the parsed brain data as comma-joined series, and pauses every
 * controlled device when the game ends.
 */
public class SpeedRacerActivity extends
		BaseActivity<SpeedActivityBinding> implements
		GameSpeedRacerOperator.SpeedRacerBleConnectDetail,
		EasyPermissions.PermissionCallbacks,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {


	private String token;
	private GameSpeedRacerOperator gameSpeedRacerOperator;                                //数据解析


	private RingDataHandler ringDataHandler;                                             //处理各个串口数据



	/**
	 * Indexed by racer position; showOverDialog expects entries 0 to 3.
	 */
	private ArrayList<SpeedRacerConnectStatusBean> speedList = new ArrayList<>();         //保存当前的竞速设备

	/**
	 * volatile, so a write here is seen by other threads that read the flag. showOverDialog sets
	 * it false before stopping the devices.
	 */
	private volatile boolean isGameing = false;


	/**
	 * Keyed by ring address. startGameHttp fills it, and sendBasicDataTohttp reads it when
	 * uploading.
	 */
	public ConcurrentHashMap<String, String> gameRecordIdHashMap = new ConcurrentHashMap<>();    //保存每个手环开始游戏的时候对应的game_record_id


	//解析后的数据,每项单开一个字符串保存
	private StringBuilder linerrays = new StringBuilder();    //注意力
	private StringBuilder line_medrrays = new StringBuilder(); //冥想
	private StringBuilder amprrays = new StringBuilder(); //情绪
	private StringBuilder deltarrays = new StringBuilder();
	private StringBuilder thetarrays = new StringBuilder();
	private StringBuilder low_alpharrays = new StringBuilder();
	private StringBuilder high_alpharrays = new StringBuilder();
	private StringBuilder low_betarrays = new StringBuilder();
	private StringBuilder high_betarrays = new StringBuilder();
	private StringBuilder intenserrays = new StringBuilder();
	private StringBuilder delta_basicrrays = new StringBuilder();
	private StringBuilder theta_basicrrays = new StringBuilder();
	private StringBuilder low_alpha_basicrrays = new StringBuilder();
	private StringBuilder high_alpha_basicrrays = new StringBuilder();
	private StringBuilder low_beta_basicrrays = new StringBuilder();
	private StringBuilder high_beta_basicrrays = new StringBuilder();
	private StringBuilder low_gamma_basic_basicrrays = new StringBuilder();
	private StringBuilder middle_gamma_basicrrays = new StringBuilder();


	/**
	 * Every registered action lands in parseBigData. The action strings must match the senders'
	 * exactly, or those broadcasts are never delivered.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			parseBigData(intent);
		}
	};


	/**
	 * 注册所有我们需要的广播Action状态
	 */
	private void regisBroadCastRecerver() {
		IntentFilter intentFilter = new IntentFilter();
		// Only this action comes from the system; the others are the app's own strings.
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);     //蓝牙开关
		intentFilter.addAction("GAME_BOAT_RING_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_RING_POWER_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_DEVICE_DISCONNECT_ACTION");
		intentFilter.addAction("GAME_RESETCONNECTTOY_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_DEVICE_BLECONNECTSUCCESS_ACTION");
		intentFilter.addAction("GAME_BOAT_DEVICE_RING_POWER_CLOSE");
		intentFilter.addAction("GAME_BOAT_TOY_MAC_UUID_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_TOY_YIDUIYI_CONNECT_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_CLOSE_RING_RESPONSE_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_OPEN_RING_RESPONSE_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_START_COTROL_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_ONECMD_START_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_PAUSE_RING_RESPONSE_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_SEND_CMD_NOPESPONSE_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_ONE_TO_ONE_RESPONSE_ACTION");
		intentFilter.addAction("GAME_BOAT_ONE_CMD_OTHER_REPONSE_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_OPEN_RING_LED_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_CLOSE_ALL_DATA_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_BOAT_CLOSE_COTROL_FAIL_ACTION_BROCAST");
		intentFilter.addAction("GAME_TOY_SCPROQUANCOUNT_ACTION_BROCAST");
		intentFilter.addAction("GAME_TOY_SMC_DISTANCE_COUNT_ACTION_BROCAST");
		intentFilter.addAction("GAME_SCPRORESETQUANCOUNT_ACTION_BROCAST");
		intentFilter.addAction("GAME_PAUSE_RING_TIMEOUT_RESPONSE_ACTION_BROCAST");
		intentFilter.addAction("GAME_GYRO_REPONSE_ACTION_BROCAST");
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	//全屏,状态栏透明
	private void fullScreen(Activity activity) {
		//当前版本大于等于 4.4
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//当前版本大于等于5.0
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = activity.getWindow();
				View decorView = window.getDecorView();
				// LAYOUT_FULLSCREEN lets content draw beneath the status bar while the bar stays
				// visible.
				int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
				decorView.setSystemUiVisibility(option);
				// setStatusBarColor takes effect only when the window has
				// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is added first.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.TRANSPARENT);
			} else {
				//Android 4.4 全屏实现
				Window window = activity.getWindow();
				WindowManager.LayoutParams attributes = window.getAttributes();
				// Below API 21 the status bar color cannot be set, so the bar is made translucent
				// instead. Below API 19 nothing changes.
				attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
				window.setAttributes(attributes);
			}
		}
	}

	//开始旋转动画
	public void rotate() {
		MyDialog.rotate(dataBindingUtil.animImage);
	}

	/**
	 * 取消旋转动画
	 */
	public void cancelRotate() {
		MyDialog.cancelRotate(dataBindingUtil.animImage);
	}



	//----------------------------脑波数据上传

	private void sendBasicDataTohttp(ArrayList<GameDataInfoBean> basicDataList, String ringAdd) {

		Log.i("SpeedRacerActivity", "overHttpData linerrays.length(): " + linerrays.length());

		// The builders are fields, so this call appends to whatever they already hold from earlier
		// calls. An empty list adds a single "0" to every series.
		if (basicDataList.size() == 0) {
			linerrays.append("0");
			line_medrrays.append("0");
			amprrays.append("0");
			deltarrays.append("0");
			thetarrays.append("0");
			low_alpharrays.append("0");
			high_alpharrays.append("0");
			low_betarrays.append("0");
			high_betarrays.append("0");
			intenserrays.append("0");
			delta_basicrrays.append("0");
			theta_basicrrays.append("0");
			low_alpha_basicrrays.append("0");
			high_alpha_basicrrays.append("0");
			low_beta_basicrrays.append("0");
			high_beta_basicrrays.append("0");
			low_gamma_basic_basicrrays.append("0");
			middle_gamma_basicrrays.append("0");
		} else {

			// Values are joined with commas and the last one gets none. Attention samples 80, 120
			// and 95 give "80,100,95".
			for (int j = 0; j < basicDataList.size(); j++) {
				if (j == basicDataList.size() - 1) {
					// Only att, line_med and amp are capped at 100. Negative values pass through,
					// and the band values are appended unchanged. Integer.parseInt throws
					// NumberFormatException for a null or non-numeric field, which stops the whole
					// upload.
					if (Integer.parseInt(basicDataList.get(j).att) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line大于100 ");
						linerrays.append("100");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line小于100 ");
						linerrays.append(basicDataList.get(j).att);
					}
					if (Integer.parseInt(basicDataList.get(j).line_med) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med大于100 ");
						line_medrrays.append("100");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med小于100 ");
						line_medrrays.append(basicDataList.get(j).line_med);
					}
					if (Integer.parseInt(basicDataList.get(j).amp) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp大于100 ");
						amprrays.append("100");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp小于100 ");
						amprrays.append(basicDataList.get(j).amp);
					}

					deltarrays.append(basicDataList.get(j).delta);
					thetarrays.append(basicDataList.get(j).theta);
					low_alpharrays.append(basicDataList.get(j).low_alpha);
					high_alpharrays.append(basicDataList.get(j).high_alpha);
					low_betarrays.append(basicDataList.get(j).low_beta);
					high_betarrays.append(basicDataList.get(j).high_beta);
					intenserrays.append(basicDataList.get(j).intense);

					delta_basicrrays.append(basicDataList.get(j).delta_basic);
					theta_basicrrays.append(basicDataList.get(j).theta_basic);
					low_alpha_basicrrays.append(basicDataList.get(j).low_alpha_basic);
					high_alpha_basicrrays.append(basicDataList.get(j).high_alpha_basic);
					low_beta_basicrrays.append(basicDataList.get(j).low_beta_basic);
					high_beta_basicrrays.append(basicDataList.get(j).high_beta_basic);
					low_gamma_basic_basicrrays.append(basicDataList.get(j).low_gamma_basic);
					middle_gamma_basicrrays.append(basicDataList.get(j).middle_gamma_basic);
				} else {
					if (Integer.parseInt(basicDataList.get(j).att) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line大于100 ");
						linerrays.append("100").append(",");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line小于100 ");
						linerrays.append(basicDataList.get(j).att).append(",");
					}
					if (Integer.parseInt(basicDataList.get(j).line_med) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med大于100 ");
						line_medrrays.append("100").append(",");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:line_med小于100 ");
						line_medrrays.append(basicDataList.get(j).line_med).append(",");
					}
					if (Integer.parseInt(basicDataList.get(j).amp) > 100) {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp大于100 ");
						amprrays.append("100").append(",");
					} else {
						Log.i("SpeedRacerActivity", "insertDataToDb:amp小于100 ");
						amprrays.append(basicDataList.get(j).amp).append(",");
					}

					deltarrays.append(basicDataList.get(j).delta).append(",");
					thetarrays.append(basicDataList.get(j).theta).append(",");
					low_alpharrays.append(basicDataList.get(j).low_alpha).append(",");
					high_alpharrays.append(basicDataList.get(j).high_alpha).append(",");
					low_betarrays.append(basicDataList.get(j).low_beta).append(",");
					high_betarrays.append(basicDataList.get(j).high_beta).append(",");
					intenserrays.append(basicDataList.get(j).intense).append(",");

					delta_basicrrays.append(basicDataList.get(j).delta_basic).append(",");
					theta_basicrrays.append(basicDataList.get(j).theta_basic).append(",");
					low_alpha_basicrrays.append(basicDataList.get(j).low_alpha_basic).append(",");
					high_alpha_basicrrays.append(basicDataList.get(j).high_alpha_basic).append(",");
					low_beta_basicrrays.append(basicDataList.get(j).low_beta_basic).append(",");
					high_beta_basicrrays.append(basicDataList.get(j).high_beta_basic).append(",");
					low_gamma_basic_basicrrays.append(basicDataList.get(j).low_gamma_basic).append(",");
					middle_gamma_basicrrays.append(basicDataList.get(j).middle_gamma_basic).append(",");
				}
			}
		}

		// The record id is looked up by ring address. It is present only after startGameHttp got
		// status 1 for that ring; otherwise get returns null.
		overHttpData(ringAdd, gameRecordIdHashMap.get(ringAdd), linerrays.toString(), line_medrrays.toString(), amprrays.toString(), deltarrays.toString(), thetarrays.toString(),
				low_alpharrays.toString(), high_alpharrays.toString(), low_betarrays.toString(), high_betarrays.toString(), intenserrays.toString()
				, delta_basicrrays.toString(), theta_basicrrays.toString(), low_alpha_basicrrays.toString(), high_alpha_basicrrays.toString()
				, low_beta_basicrrays.toString(), high_beta_basicrrays.toString(), low_gamma_basic_basicrrays.toString(), middle_gamma_basicrrays.toString());
	}

	private void overHttpData(String ringAdd, String gameRecordIdStr, String linerraysstr, String line_medrraysstr, String amprraysstr,
							  String deltarraysstr, String thetarraysstr, String low_alpharraysstr, String high_alpharraysstr
			, String low_betarraysstr, String high_betarraysstr, String intenserraysstr, String delta_basicrraysstr, String theta_basicrraysstr
			, String low_alfha_basicrraysstr, String high_alfha_basicrraysstr, String low_beta_basicrraysstr, String high_beta_basicrraysstr, String low_gamma_basicrraysstr, String middle_gamma_basicrraysstr) {
		Log.i("SpeedRacerActivity", "overHttpData 增加后linerrays.length(): " + linerraysstr.length());
		Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
		RetrofitService services = retrofit.create(RetrofitService.class);
		Log.i("SpeedRacerActivity", "overHttpData : " + gameRecordIdStr + "___" + ringAdd);

		// The request runs on the io scheduler and callbacks arrive on the main thread. A failure
		// is only logged; nothing retries or keeps the data.
		services.toBasicDataForPost(token, gameRecordIdStr, ringAdd, linerraysstr.toString(), line_medrraysstr.toString(), amprraysstr.toString(), deltarraysstr.toString()
				, thetarraysstr.toString(), low_alpharraysstr.toString(), high_alpharraysstr.toString(), low_betarraysstr.toString(), high_betarraysstr.toString(), intenserraysstr.toString()
				, delta_basicrraysstr.toString(), theta_basicrraysstr.toString(), low_alfha_basicrraysstr.toString(), high_alfha_basicrraysstr.toString(), low_beta_basicrraysstr.toString()
				, high_beta_basicrraysstr.toString(), low_gamma_basicrraysstr.toString(), middle_gamma_basicrraysstr.toString())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<JsonObject>() {
					@Override
					public void onSubscribe(Disposable d) {
						Log.i("SpeedRacerActivity", "overHttpData onSubscribe: " + d.toString());
					}

					@Override
					public void onNext(JsonObject json) {
						Log.i("SpeedRacerActivity", "overHttpData onNext: " + json.toString());
					}

					@Override
					public void onError(Throwable e) {
						Log.i("SpeedRacerActivity", "onError: ");
					}

					@Override
					public void onComplete() {
						Log.i("SpeedRacerActivity", "overHttpData onComplete: ");
					}
				});
	}

	/**
	 * Positions 0 to 3 map to the labels for racers 1 to 4. Any other position keeps the label for
	 * racer 1.
	 */
	private void startGameHttp(int position, int type, int tansuId, String ringAdd) {
		String ringStr = "车手1号";
		switch (position) {
			case 0:
				ringStr = "车手1号";
				break;
			case 1:
				ringStr = "车手2号";
				break;
			case 2:
				ringStr = "车手3号";
				break;
			case 3:
				ringStr = "车手4号";
				break;
		}
		Log.i("SpeedRacerActivity", "overHttpData startGameHttp: " + position + "___" + type + "___" + tansuId + "___" + ringAdd + "___" + ringStr);

		Retrofit retrofit = RetrofitInstanceUtils.getInstance().getRetrofit();
		RetrofitService services = retrofit.create(RetrofitService.class);
		services.startGame(token, ringAdd, type, tansuId, ringStr)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<StartGameBean>() {
					@Override
					public void onSubscribe(Disposable d) {
						Log.i("SpeedRacerActivity", "startGameHttp onSubscribe: " + d.toString());
					}

					@Override
					public void onNext(StartGameBean startGameBean) {

						if (startGameBean.getStatus() == 1) {
							Log.i("SpeedRacerActivity", "overHttpData startGameHttp 保存数据:   " + ringAdd + "___" + startGameBean.getData().getGame_record_id());
							// The id is stored only on status 1, and a later start for the same
							// ring replaces the earlier id. A failed request leaves the map
							// unchanged, and onError logs nothing.
							gameRecordIdHashMap.put(ringAdd, startGameBean.getData().getGame_record_id());
						}
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onComplete() {
						Log.i("SpeedRacerActivity", "startGameHttp onComplete: ");
					}
				});
	}


	private void showOverDialog() {                           //游戏结束后弹出的对话框
		isGameing = false;
		// speedList must hold at least four entries. Indexes 0 to 3 are read without a size check,
		// so a shorter list throws IndexOutOfBoundsException. By then isGameing is already false
		// and no stop command or dialog follows.
		if (!TextUtils.isEmpty(speedList.get(0).getRingName())

				&& speedList.get(0).isConnectStatus() &&
				speedList.get(0).isOpenCotrol() == true) {

			// Pause commands go out in two rounds. The first round is sent at 50, 200, 350 and 500
			// ms, 150 ms apart. The same sequence repeats 1000 ms later, at 1050, 1200, 1350 and
			// 1500 ms. Each racer's name, connection and control state are checked now, when
			// scheduling, but its ring name is read again when the command runs.
			ringDataHandler.postDelayed(new Runnable() {     //游戏结束的时候,需要把所有设备都停止运动,分批次去停止,间隔150毫秒一个去发送停止命令
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 50);
		}
		if ((!TextUtils.isEmpty(speedList.get(1).getRingName())
				&& speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 200);
		}
		if ((!TextUtils.isEmpty(speedList.get(2).getRingName())
				&& speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 350);
		}
		if ((!TextUtils.isEmpty(speedList.get(3).getRingName())
				&& speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 500);
		}


		if ((!TextUtils.isEmpty(speedList.get(0).getRingName())
				&& speedList.get(0).isConnectStatus() && speedList.get(0).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {     //游戏结束的时候,需要把所有设备都停止运动,分批次去停止,间隔150毫秒一个去发送停止命令
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(0).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1050);
		}
		if ((!TextUtils.isEmpty(speedList.get(1).getRingName())
				&& speedList.get(1).isConnectStatus() && speedList.get(1).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(1).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1200);
		}
		if ((!TextUtils.isEmpty(speedList.get(2).getRingName())
				&& speedList.get(2).isConnectStatus() && speedList.get(2).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(2).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1350);
		}
		if ((!TextUtils.isEmpty(speedList.get(3).getRingName())
				&& speedList.get(3).isConnectStatus() && speedList.get(3).isOpenCotrol() == true)) {
			ringDataHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gameSpeedRacerOperator.sendCmdToMcuByRing(gameSpeedRacerOperator.getRing_Device(speedList.get(3).getRingName()),
							GameSpeedRacerOperator.HEAD, GameSpeedRacerOperator.Ring_CMD_PAUSE, false);
				}
			}, 1500);
		}


		// The result dialog opens right away. The pause commands scheduled above still run
		// afterwards on ringDataHandler.
		showSpeedRaceDialog();
	}


}
