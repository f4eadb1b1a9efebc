/*
 * Runs a RecyclerView of race lanes, each bound to a ClimbConnectStatusBean that holds one ring
 * and toy pairing's connection, wear, battery and attention data, plus five band values named
 * delta, alpha, beta, theta and gama. Callers change the beans through the public set and update
 * methods. These either touch the single row at a given position or, when bloadData is true, write
 * every row and then refresh the whole list. Each bind rebuilds the row from its bean: a connect
 * prompt while unconnected, a duration picker before a game starts, and live bar and line charts
 * with a timer once it runs. A QR code overlay is shown whenever the bean is flagged disconnected.
 * Row clicks are not acted on here; each one is passed, with the row position, to the single
 * OnItemClickListener if one is set.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.imageview.ShapeableImageView;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.ClimbConnectStatusBean;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.VerticalGradientTextView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ClimbItemAdapter extends RecyclerView.Adapter<ClimbItemAdapter.ViewHolder> {
    public static final String TAG = "ClimbItemAdapter";
    /**
     * Used for layout inflation, resource decoding, Glide loads and dp-to-pixel conversions, so it
     * must stay valid for as long as rows are bound.
     */
    public Context context;
    /**
     * Backing data for every row. setData stores the caller's list object itself, so changes made
     * through this adapter's setters are seen by whoever else holds that list, and the reverse is
     * also true.
     */
    public List<ClimbConnectStatusBean> lists = new ArrayList<>();
    /**
     * Optional; every click handler checks it for null and quietly drops the event when no
     * listener has been set.
     */
    private OnItemClickListener listener;
    /**
     * Callbacks the host implements. Each receives the row position captured when the row was last
     * bound, and setGameTime also receives the picked duration index, 0 to 4.
     */
    public interface OnItemClickListener {
        void setPlayerName(int position);
        void selectDeviceToConnect(int position);
        void startControl(int position);
        void codeClickBack(int position);
        void stopControl(int position);
        void setGameTime(int position,int timeIndex);
    }

    public ClimbItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so that its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.climb_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Click handlers are registered again on every bind so they capture this bind's position.
        // The state update then redraws the row from the same bean.
        ClimbConnectStatusBean item = lists.get(position);
        onclickEvent(holder,position);
        updateUiStatus(holder, item, position);
    }

    /**
     * Shows exactly one of the connect prompt (toconnect_root) or the training panel (train_root),
     * chosen by isConnectStatus. The over_root overlay is decided afterwards on its own, so a
     * disconnected bean shows the QR overlay on top of whichever panel applies. Rows are recycled
     * between positions, so any view not set on a given path keeps its value from an earlier bind.
     */
    private void updateUiStatus(ViewHolder holder, ClimbConnectStatusBean item,int position) {

        Log.i(TAG, "updateUiStatus: 连接状态:"+item.isConnectStatus()+"__是否断开："+item.isDisconnect()+"__是否开始训练"+item.isStartGame());
        if (!item.isConnectStatus()) {//待机,等待连接
            holder.toconnect_root.setVisibility(View.VISIBLE);
            holder.train_root.setVisibility(View.GONE);
            // Only positions 0 to 3 have a prompt background; a later position keeps whatever
            // background the recycled view already had.
            if (position==0){
                holder.toconnect_root.setBackgroundResource(R.mipmap.climb_toconnect_bg0);
            }else if (position==1){
                holder.toconnect_root.setBackgroundResource(R.mipmap.climb_toconnect_bg1);
            }else if (position==2){
                holder.toconnect_root.setBackgroundResource(R.mipmap.climb_toconnect_bg2);
            }else if (position==3){
                holder.toconnect_root.setBackgroundResource(R.mipmap.climb_toconnect_bg3);
            }

        }else {//已经连接成功
            // Ring, toy and player names are written on every connected bind, so a recycled view
            // does not keep showing another row's names.
            holder.ring_name.setText(item.getRingName());
            holder.toy_name.setText(item.getToyName());
            holder.toconnect_root.setVisibility(View.GONE);
            holder.train_root.setVisibility(View.VISIBLE);
            holder.player_name.setText(item.getPlayName());
            // Before the game starts, the duration picker and the name edit button are shown and
            // the charts are hidden. The four timer digits are blanked and both charts are wiped
            // so the next game plots from empty. This runs on every bind while the row waits, so
            // the charts are cleared again each time.
            if (!item.isStartGame()) {
                holder.timeselect_root.setVisibility(View.VISIBLE);
                holder.stop_control_img.setVisibility(View.GONE);
                holder.chart_root.setVisibility(View.GONE);
                holder.playeredit_img.setVisibility(View.VISIBLE);
                // Dashes stand in for the timer digits until a game is running.
                holder.time1_text.setText("-");
                holder.time2_text.setText("-");
                holder.time3_text.setText("-");
                holder.time4_text.setText("-");
                holder.cleanData(position);
                // Resetting the peak makes the line chart rescale from the next game's first
                // reading rather than from the previous game's highest value.
                holder.tempMax = 0;

                Log.i(TAG, "updateUiStatus-getCurrentTimeSelectIndex: "+item.getCurrentTimeSelectIndex());
                // Maps the stored duration index to a label and highlights that entry: 0 gives 10
                // minutes, 1 gives 15, 2 gives 20, 3 gives 25 and 4 gives 30. An index outside 0
                // to 4 matches no branch, and the label and colours stay as the view's previous
                // bind left them.
                if (item.getCurrentTimeSelectIndex()==0){
                    holder.selected_time.setText("10 分钟");

                    holder.time_text0.setTextColor(Color.parseColor("#2DA2FF"));
                    holder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                }else if (item.getCurrentTimeSelectIndex()==1){
                    holder.selected_time.setText("15 分钟");

                    holder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text1.setTextColor(Color.parseColor("#2DA2FF"));
                    holder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                }else if (item.getCurrentTimeSelectIndex()==2){
                    holder.selected_time.setText("20 分钟");

                    holder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text2.setTextColor(Color.parseColor("#2DA2FF"));
                    holder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                }else if (item.getCurrentTimeSelectIndex()==3){
                    holder.selected_time.setText("25 分钟");

                    holder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text3.setTextColor(Color.parseColor("#2DA2FF"));
                    holder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                }
                else if (item.getCurrentTimeSelectIndex()==4){
                    holder.selected_time.setText("30 分钟");

                    holder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                    holder.time_text4.setTextColor(Color.parseColor("#2DA2FF"));
                }
            } else {
                // While a game runs, the picker and name editing are hidden, the charts and stop
                // button are shown, and this bind's readings are appended as one new point per
                // series.
                holder.timeselect_root.setVisibility(View.GONE);
                holder.chart_root.setVisibility(View.VISIBLE);
                holder.stop_control_img.setVisibility(View.VISIBLE);
                holder.playeredit_img.setVisibility(View.GONE);
                Log.i(TAG, "updateUiStatus: "+item.getCurrentGameRunTimeCount());
                // The count is cast to int before the integer division by 1000, so 125999 becomes
                // 125. ToolUtil.timeToms formats that with argument 5, and the first four
                // characters of its result fill the four digit views, one each. The string needs
                // at least four characters or substring throws.
                String hmsStr = ToolUtil.timeToms((int) item.getCurrentGameRunTimeCount()/1000, 5);
                holder.time1_text.setText(""+hmsStr.substring(0,1));
                holder.time2_text.setText(""+hmsStr.substring(1,2));
                holder.time3_text.setText(""+hmsStr.substring(2,3));
                holder.time4_text.setText(""+hmsStr.substring(3,4));

                Log.i(TAG, "波形数据：: "+position+"___"+item.getAtt()+"__"+item.getDelta()+"__"+item.getAlpha()+"__"+item.getBeta()+"__"+item.getTheta()+"__"+item.getGama()+"___"+item.getMax());
                // Each bind of a running row appends one bar and one point per line series. The
                // plots therefore advance on every bind, including binds caused by unrelated
                // setters such as setOkdaiAndPower or by a full notifyDataSetChanged.
                holder.addBar(item.getAtt());
                holder.addDeltaToBeta(item.getDelta(),item.getAlpha(),item.getBeta(),item.getTheta(),item.getGama(),item.getMax());

            }
            // When the ring is not worn correctly, the animated hint and its image are shown and
            // the GIF load is issued again on each bind; when it is worn correctly, both are
            // hidden.
            if (!item.isOkWeared()){
                Log.i(TAG, "设置是否佩戴正确 updateUiStatus: 佩戴不正确");
                holder.gifview.setVisibility(View.VISIBLE);
                holder.ok_dai_img.setVisibility(View.VISIBLE);
                playControlInit(holder.gifview);
            }else {
                Log.i(TAG, "设置是否佩戴正确 updateUiStatus: 佩戴正确");
                holder.gifview.setVisibility(View.GONE);
                holder.ok_dai_img.setVisibility(View.GONE);
            }
            // Battery and attention are refreshed for every connected row, whether or not a game
            // is running.
            updatePower(holder, item);
            updateAtt(holder, item);
            // The lane badge and car background come from the position, again only for 0 to 3.
            if (position==0){
                // decodeResource creates a new Bitmap from the resource on every bind.
                holder.position_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.numone_img));
                holder.car_bg.setBackgroundResource(R.mipmap.car_bg0);
            }else if (position==1){
                holder.position_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.numtwo_img));
                holder.car_bg.setBackgroundResource(R.mipmap.car_bg1);
            }else if (position==2){
                holder.position_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.numthree_img));
                holder.car_bg.setBackgroundResource(R.mipmap.car_bg2);
            }else if (position==3){
                holder.position_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.numfouth_img));
                holder.car_bg.setBackgroundResource(R.mipmap.car_bg3);
            }
        }

        // The overlay depends only on the disconnect flag, not on the connection state checked
        // above.
        if (item.isDisconnect()){//展示二维码结束页面
            Log.i(TAG, "updateUiStatus: 展示二位码结束页面");
            holder.over_root.setVisibility(View.VISIBLE);
            String codeAddress = item.getCodeAddress();
            // With an empty address no code is generated, and the image view keeps whatever bitmap
            // it already had from an earlier bind.
            if (!TextUtils.isEmpty(codeAddress)){
                // 生成并显示二维码
                Log.i(TAG, "run: "+codeAddress);
                // The 82 dp size is converted to pixels and used for both width and height, so the
                // generated code is square.
                Bitmap qrCodeBitmap= ToolUtil.createQRCode(codeAddress,ToolUtil.dpToPx(context,82),ToolUtil.dpToPx(context,82));
                holder.code_img.setImageBitmap(qrCodeBitmap);
            }
        }else {
            Log.i(TAG, "updateUiStatus: 没有展示二维码结束页面");
            holder.over_root.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the integer part of the attention value into bands: 0 to 35, 36 to 50, 51 to 60, and
     * above 60, each with its own label. For example, 47.9 truncates to 47 and falls in the second
     * band. A negative value matches no band and leaves the previous label in place, but the
     * number itself is still written below.
     */
    private void updateAtt(ViewHolder holder, ClimbConnectStatusBean item) {
        if ((int) item.getAtt() >=0  &&(int) item.getAtt() <=35){
            holder.att_level_text.setText("专注不足");
        }else if ((int) item.getAtt() >35 &&(int) item.getAtt() <=50){
            holder.att_level_text.setText("低度专注");
        }else if ((int) item.getAtt() >50 &&(int) item.getAtt() <=60){
            holder.att_level_text.setText("一般专注");
        }else if ((int) item.getAtt() >60  ){
            holder.att_level_text.setText("高度专注");
        }
        holder.att_value_text.setText(""+(int) item.getAtt());
    }

    /**
     * Both power strings are parsed with Integer.valueOf, so each must be a plain integer string;
     * an empty or non-numeric string throws NumberFormatException during bind. Levels below 20
     * share the first icon, each ten-point band from 20 upward takes the next icon, and 80 through
     * 100 take the last. For example, "45" selects climbpower3. A value above 100 sets no icon.
     */
    private void updatePower(ViewHolder holder, ClimbConnectStatusBean item) {
        holder.ring_power_text.setText(""+item.getRingPower()+"%");
        if (Integer.valueOf(item.getRingPower())<20){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower0));
        }else if (Integer.valueOf(item.getRingPower())>=20 && Integer.valueOf(item.getRingPower())<30){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower1));
        }else if (Integer.valueOf(item.getRingPower())>=30 && Integer.valueOf(item.getRingPower())<40){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower2));
        }else if (Integer.valueOf(item.getRingPower())>=40 && Integer.valueOf(item.getRingPower())<50){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower3));
        }else if (Integer.valueOf(item.getRingPower())>=50 && Integer.valueOf(item.getRingPower())<60){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower4));
        }else if (Integer.valueOf(item.getRingPower())>=60 && Integer.valueOf(item.getRingPower())<70){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower5));
        }else if (Integer.valueOf(item.getRingPower())>=70 && Integer.valueOf(item.getRingPower())<80){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower6));
        }else if (Integer.valueOf(item.getRingPower())>=80 && Integer.valueOf(item.getRingPower())<=100){
            holder.ring_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower7));
        }

        if (Integer.valueOf(item.getToyPower())<20){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower0));
        }else if (Integer.valueOf(item.getToyPower())>=20 && Integer.valueOf(item.getToyPower())<30){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower1));
        }else if (Integer.valueOf(item.getToyPower())>=30 && Integer.valueOf(item.getToyPower())<40){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower2));
        }else if (Integer.valueOf(item.getToyPower())>=40 && Integer.valueOf(item.getToyPower())<50){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower3));
        }else if (Integer.valueOf(item.getToyPower())>=50 && Integer.valueOf(item.getToyPower())<60){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower4));
        }else if (Integer.valueOf(item.getToyPower())>=60 && Integer.valueOf(item.getToyPower())<70){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower5));
        }else if (Integer.valueOf(item.getToyPower())>=70 && Integer.valueOf(item.getToyPower())<80){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower6));
        }else if (Integer.valueOf(item.getToyPower())>=80 && Integer.valueOf(item.getToyPower())<=100){
            holder.toy_power_img.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.climbpower7));
        }
        holder.toy_power_text.setText(""+item.getToyPower()+"%");
    }

    /**
     * Glide ties the load to the adapter's context and decodes the climb_bk drawable as an
     * animated GIF into the given view.
     */
    private void playControlInit(ImageView gifview) {
        Glide.with(context)
                .asGif()
                .load(R.drawable.climb_bk)
                .into(gifview);
    }

    /**
     * button的点击事件
     */
    private void onclickEvent(ViewHolder viewHolder,int position) {
        // Each handler captures the position of this bind and is replaced on the next one. The
        // name editor reads the bean again at click time and does nothing while that row's game is
        // running.
        ToolUtil.throttleClick(viewHolder.playeredit_img, new Action1<Void>() {
            @Override
            public void call(Void unused) {

                ClimbConnectStatusBean climbConnectStatusBean = lists.get(position);
                if (climbConnectStatusBean.isStartGame()){
                    Log.i(TAG, "cadll: 开始训练不能编辑车手名称");
                    return;
                }
                if (listener != null) {
                    listener.setPlayerName(position);
                }
            }
        });
        // The back, start, stop and connect buttons only pass the position to the listener and
        // change no adapter state themselves.
        ToolUtil.throttleClick(viewHolder.back_btn, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.codeClickBack(position);
                }
            }
        });
        ToolUtil.throttleClick(viewHolder.start_control_img, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener!= null) {
                    listener.startControl(position);
                }
            }
        });
        ToolUtil.throttleClick(viewHolder.stop_control_img, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener!= null) {
                    listener.stopControl(position);
                }
            }
        });
        ToolUtil.throttleClick(viewHolder.toconnect_img, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (listener != null) {
                    listener.selectDeviceToConnect(position);
                }
            }
        });
        // Opening the duration list only changes its visibility; the listener hears nothing until
        // an entry is picked.
        ToolUtil.throttleClick(viewHolder.time_select_img_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                viewHolder.timelist_select_root.setVisibility(View.VISIBLE);
            }
        });
        // Picking an entry hides the list with INVISIBLE, so it keeps its layout space, recolours
        // the five entries locally and reports the index. The bean's stored index is not changed
        // here, so the next bind recolours from getCurrentTimeSelectIndex unless
        // setCurrentTimeIndex has stored the new value by then.
        ToolUtil.throttleClick(viewHolder.time_text0_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                viewHolder.timelist_select_root.setVisibility(View.INVISIBLE);
                viewHolder.time_text0.setTextColor(Color.parseColor("#2DA2FF"));
                viewHolder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                if (listener != null) {
                    listener.setGameTime(position,0);
                }
            }
        });
        // Same handling for index 1, which updateUiStatus labels as 15 minutes.
        ToolUtil.throttleClick(viewHolder.time_text1_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                viewHolder.timelist_select_root.setVisibility(View.INVISIBLE);
                viewHolder.time_text1.setTextColor(Color.parseColor("#2DA2FF"));
                viewHolder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                if (listener != null) {
                    listener.setGameTime(position,1);
                }
            }
        });
        // Same handling for index 2, shown as 20 minutes.
        ToolUtil.throttleClick(viewHolder.time_text2_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                viewHolder.timelist_select_root.setVisibility(View.INVISIBLE);
                viewHolder.time_text2.setTextColor(Color.parseColor("#2DA2FF"));
                viewHolder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                if (listener != null) {
                    listener.setGameTime(position,2);
                }
            }
        });
        // Same handling for index 3, shown as 25 minutes.
        ToolUtil.throttleClick(viewHolder.time_text3_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                viewHolder.timelist_select_root.setVisibility(View.INVISIBLE);
                viewHolder.time_text3.setTextColor(Color.parseColor("#2DA2FF"));
                viewHolder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text4.setTextColor(Color.parseColor("#6F92AE"));
                if (listener != null) {
                    listener.setGameTime(position,3);
                }
            }
        });
        // Same handling for index 4, shown as 30 minutes.
        ToolUtil.throttleClick(viewHolder.time_text4_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                viewHolder.timelist_select_root.setVisibility(View.INVISIBLE);
                viewHolder.time_text4.setTextColor(Color.parseColor("#2DA2FF"));
                viewHolder.time_text0.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text1.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text2.setTextColor(Color.parseColor("#6F92AE"));
                viewHolder.time_text3.setTextColor(Color.parseColor("#6F92AE"));
                if (listener != null) {
                    listener.setGameTime(position,4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, such as setData(null) would leave, counts as empty.
        if (lists == null) {
            return 0;
        }
        return lists.size();
    }

    /**
     * 更新全局数据
     */
    public void updateAllDataAndTimer(boolean bloadData,String ringname , boolean okWeared, float att, float delta,
                                      float theta, float alpha, float beta, float gama,
                                      String ringPower,
                                      String toyPower, float max, long currentGameRunTimeCount) {
        // Without bloadData, every row whose ring name equals ringname gets the new readings and
        // its own refresh. If two rows share that name both change, and if none match nothing
        // happens. Each row's ring name must be non-null, because equals is called on it.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(ringname)) {
                    // Writes back the same name that just matched, so the name does not actually
                    // change.
                    lists.get(i).setRingName(ringname);
                    lists.get(i).setOkWeared(okWeared);
                    lists.get(i).setAtt(att);
                    lists.get(i).setDelta(delta);
                    lists.get(i).setTheta(theta);
                    lists.get(i).setAlpha(alpha);
                    lists.get(i).setBeta(beta);
                    lists.get(i).setGama(gama);
                    lists.get(i).setRingPower(ringPower);
                    lists.get(i).setToyPower(toyPower);
                    lists.get(i).setCurrentGameRunTimeCount(currentGameRunTimeCount);
                    lists.get(i).setMax(max);
                    // This adapter never reads the payload 0. With no payload-aware
                    // onBindViewHolder override, RecyclerView falls back to the full bind, which
                    // also appends a chart point.
                    notifyItemChanged(i,0);
                }
            }
        }else {
            // 更新所有对象
            for (ClimbConnectStatusBean item : lists) {
                item.setRingName(ringname);
                item.setOkWeared(okWeared);
                item.setAtt(att);// 注意力值
                item.setDelta(delta);
                item.setTheta(theta);
                item.setAlpha(alpha);
                item.setBeta(beta);
                item.setGama(gama);
                item.setRingPower(ringPower);
                item.setToyPower(toyPower);
                item.setCurrentGameRunTimeCount(currentGameRunTimeCount);
                item.setMax(max);
            }
            // One full refresh binds every row again, and each row with a running game appends a
            // chart point.
            notifyDataSetChanged();
        }
    }

    /**
     * 开始游戏
     */
    public void setStartGame(boolean bloadData, int position, boolean startGame) {
        // The position is found by scanning for i == position, so an out-of-range position is
        // ignored rather than throwing.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setStartGame-1: "+position+"__"+startGame);
                    lists.get(i).setStartGame(startGame);
                    notifyItemChanged(i,0);
                }
            }
        }else {
            // In this bulk branch the position is only logged; every row gets the same flag.
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setStartGame-2: "+position+"__"+startGame);
                item.setStartGame(startGame);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 设置时间索引
     */
    public void setCurrentTimeIndex(boolean bloadData, int position, int timeIndex) {
        // The stored index drives the label and highlight in updateUiStatus. A value outside 0 to
        // 4 is stored but changes nothing on screen.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setCurrentTimeIndex-1: "+position+"__"+timeIndex);
                    lists.get(i).setCurrentTimeSelectIndex(timeIndex);
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setCurrentTimeIndex-2: "+position+"__"+timeIndex);
                item.setCurrentTimeSelectIndex(timeIndex);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 时间按钮状态
     */
    public void setAllTimeStatus(boolean bloadData, int position, int index) {
        // Only the single-row branch exists, so with bloadData true nothing changes and nothing is
        // refreshed. Exactly the time entry at index is marked selected and the rest are cleared;
        // an index beyond the list leaves every entry cleared. The bean's TimeDTO and its times
        // list must be non-null.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setAllTimeStatus-1: "+position+"__"+index);
                    for (int j = 0; j <lists.get(i).getTimeDTO().getTimes().size() ; j++) {
                        if (j==index){
                            lists.get(i).getTimeDTO().getTimes().get(j).setSelect(true);
                        }else {
                            lists.get(i).getTimeDTO().getTimes().get(j).setSelect(false);
                        }
                    }
                    notifyItemChanged(i,0);
                }
            }
        }
    }

    /**
     * 车手名称
     */
    public void setPlayerName(boolean bloadData, int position,String name) {
        // The name appears in player_name on the next bind. The bulk branch gives every row the
        // same name.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setPlayerName-1: "+position+"__"+name);
                    lists.get(i).setPlayName(name);
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setPlayerName-2: "+position+"__"+name);
                item.setPlayName(name);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 游戏时间
     */
    public void setGameTime(boolean bloadData, int position, int gameTime) {
        // Stores gameTime in the bean; nothing in this adapter reads it back for display.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setGameTime-1: "+position+"__"+gameTime);
                    lists.get(i).setGameTime(gameTime);
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setGameTime-2: "+position+"__"+gameTime);
                item.setGameTime(gameTime);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Changing this flag switches the row between the connect prompt and the training panel on the
     * next bind.
     */
    public void setConnectStautus(boolean bloadData, int position, boolean isConnect) {
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setConnectStautus-1: "+position+"__"+isConnect);
                    lists.get(i).setConnectStatus(isConnect);
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setConnectStautus-2: "+position+"__"+isConnect);
                item.setConnectStatus(isConnect);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 佩戴状态和电量
     */
    public void setOkdaiAndPower(boolean bloadData, int position, boolean isOk_dai, String ring_power, String toy_power) {
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setOkdai-1: "+position+"__"+isOk_dai);
                    lists.get(i).setOkWeared(isOk_dai);
                    // Concatenating with an empty string turns a null argument into the text
                    // "null", which the Integer.valueOf parsing in updatePower cannot read.
                    lists.get(i).setRingPower(""+ring_power);
                    lists.get(i).setToyPower(""+toy_power);
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setOkdai-2: "+position+"__"+isOk_dai);
                item.setOkWeared(isOk_dai);
                item.setRingPower(""+ring_power);
                item.setToyPower(""+toy_power);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 生成二位码
     */
    public void setGameStatus(boolean bloadData, int position, String codeAddress, boolean isDisConnect) {
        // When isDisConnect is true and the address is non-empty, it replaces the stored address.
        // Otherwise the old address is kept, so clearing the flag hides the overlay without
        // erasing the address.
        if (!bloadData) {
            for (int i = 0; i < lists.size(); i++) {
                if (i ==position) {
                    Log.i(TAG, "setGameStatus-1: "+position+"__"+codeAddress+"__"+isDisConnect);
                    lists.get(i).setDisconnect(isDisConnect);
                    if (!TextUtils.isEmpty(codeAddress)&&isDisConnect){
                        lists.get(i).setCodeAddress(codeAddress);
                    }
                    notifyItemChanged(i,0);
                }
            }
        }else {
            for (ClimbConnectStatusBean item : lists) {
                Log.i(TAG, "setGameStatus-2: "+position+"__"+codeAddress+"__"+isDisConnect);
                item.setDisconnect(isDisConnect);
                if (!TextUtils.isEmpty(codeAddress)&&isDisConnect){
                    item.setCodeAddress(codeAddress);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The list object is kept as given rather than copied, and every row is bound again.
     */
    public void setData(List<ClimbConnectStatusBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }


    /**
     * 单独设置某个车手开始游戏状态
     */
    public void setStartGameIndex(String ringName, boolean startGame) {
        // Matches by ring name instead of position, sets the flag on every match, then binds all
        // rows again. Each row's ring name must be non-null.
        for (ClimbConnectStatusBean item :
                lists) {
            if (item.getRingName().equals(ringName)) {
                item.setStartGame(startGame);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one row view's widgets and its chart data objects. Chart history lives here, not in
     * the bean, so it belongs to the view; when the view is recycled to another position, its
     * plotted points go with it until cleanData runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout time_text0_root, time_text1_root, time_text2_root, time_text3_root, time_text4_root;
        public VerticalGradientTextView time1_text, time2_text, time3_text, time4_text;
        public TextView max_text,time_text0, time_text1, time_text2, time_text3, time_text4,selected_time,toy_name,toy_power_text,att_level_text,ring_name,player_name,ring_power_text,max_1,max_2,max_3,max_4,max_5;
        public ShapeableImageView code_img;
        public ImageView start_control_img,toconnect_img,stop_control_img,toy_power_img,back_btn,playeredit_img,ring_power_img;
        public LinearLayout car_bg;
        public BarChart barchart;
        public LineChart basic_chart;
        public VerticalGradientTextView att_value_text;
        public ImageView gifview,ok_dai_img,position_img;
        public RelativeLayout timeselect_root,time_select_img_root;
        public LinearLayout toconnect_root,timelist_select_root,chart_root,player_root;
        public FrameLayout train_root,over_root;
        /**
         * Chart model objects are built once in the init methods. cleanData removes their series,
         * and addBar and addDeltaToBeta create series again on demand.
         */
        public LineDataSet concentrationLineDataSet,  deltaToBetaLineDataSet;
        public BarDataSet barDataSet;
        public ArrayList<Entry>  concentrationValues, deltaToBetaValues;
        public ArrayList<ILineDataSet> concentrationDataSets, deltaToBeTaDataSets;
        public ArrayList<IBarDataSet> barDataSets;
        public ArrayList<BarEntry> barValues;
        public LineData concentrationData , deltaToBetaData;
        public BarData barData;
        /**
         * Highest max reading seen since the last reset. It only grows during a game and sets the
         * line chart's y scale and labels.
         */
        private float tempMax = 0;

        /**
         * Each view is looked up once per row view, and the chart setup runs here, before any bind
         * can use it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            time_text0_root = itemView.findViewById(R.id.time_text0_root);
            time_text1_root = itemView.findViewById(R.id.time_text1_root);
            time_text2_root = itemView.findViewById(R.id.time_text2_root);
            time_text3_root = itemView.findViewById(R.id.time_text3_root);
            time_text4_root = itemView.findViewById(R.id.time_text4_root);
            time_text0 = itemView.findViewById(R.id.time_text0);
            time_text1= itemView.findViewById(R.id.time_text1);
            time_text2 = itemView.findViewById(R.id.time_text2);
            time_text3 = itemView.findViewById(R.id.time_text3);
            time_text4 = itemView.findViewById(R.id.time_text4);
            car_bg = itemView.findViewById(R.id.car_bg);
            ok_dai_img = itemView.findViewById(R.id.ok_dai_img);
            selected_time = itemView.findViewById(R.id.selected_time);
            timelist_select_root = itemView.findViewById(R.id.timelist_select_root);
            time_select_img_root = itemView.findViewById(R.id.time_select_img_root);
            start_control_img = itemView.findViewById(R.id.start_control_img);
            timeselect_root = itemView.findViewById(R.id.timeselect_root);
            chart_root = itemView.findViewById(R.id.chart_root);
            att_value_text = itemView.findViewById(R.id.att_value_text);
            att_level_text = itemView.findViewById(R.id.att_level_text);
            toy_name = itemView.findViewById(R.id.toy_name);
            toy_power_text = itemView.findViewById(R.id.toy_power_text);
            toy_power_img = itemView.findViewById(R.id.toy_power_img);
            time1_text = itemView.findViewById(R.id.time1_text);
            time2_text= itemView.findViewById(R.id.time2_text);
            time3_text = itemView.findViewById(R.id.time3_text);
            time4_text = itemView.findViewById(R.id.time4_text);
            ring_name = itemView.findViewById(R.id.ring_name);
            playeredit_img = itemView.findViewById(R.id.playeredit_img);
            player_name = itemView.findViewById(R.id.player_name);
            player_root = itemView.findViewById(R.id.player_root);
            ring_power_img = itemView.findViewById(R.id.ring_power_img);
            position_img = itemView.findViewById(R.id.position_img);
            ring_power_text = itemView.findViewById(R.id.ring_power_text);
            stop_control_img = itemView.findViewById(R.id.stop_control_img);
            gifview =  itemView.findViewById(R.id.gifview);
            train_root = itemView.findViewById(R.id.train_root);
            over_root = itemView.findViewById(R.id.over_root);
            toconnect_root = itemView.findViewById(R.id.toconnect_root);
            code_img = itemView.findViewById(R.id.code_img);
            back_btn = itemView.findViewById(R.id.back_btn);
            toconnect_img = itemView.findViewById(R.id.toconnect_img);
            barchart = itemView.findViewById(R.id.barchart);
            basic_chart = itemView.findViewById(R.id.basic_chart);
            max_1 = itemView.findViewById(R.id.max_1);
            max_2 = itemView.findViewById(R.id.max_2);
            max_3 = itemView.findViewById(R.id.max_3);
            max_4 = itemView.findViewById(R.id.max_4);
            max_5 = itemView.findViewById(R.id.max_5);
            max_text = itemView.findViewById(R.id.max_text);
            // Both charts must be initialised here, because cleanData and the add methods use
            // barData, barValues, deltaToBetaData and deltaToBetaValues without null checks on the
            // lists.
            initBarChart();
            initDeltaToBetaChar();
        }

        /**
         * Removes the bar chart's single series and up to five line series; position is only
         * logged. removeDataSet(0) is called five times because addDeltaToBeta keeps five line
         * series at indices 0 to 4, and each removal shifts the rest down. On a chart with fewer
         * series, MPAndroidChart returns false for the extra calls and changes nothing. No redraw
         * is requested here; the charts redraw when the next point is added.
         */
        public void cleanData(int position) {
            Log.i(TAG, "cleanData: "+position);
            // 清除 Bar 数据集中的数据

            barData.removeDataSet(0); // 移除第一个数据集
            // Also empties the entry list; createBarSet later builds its new series on this same
            // list object.
            barValues.clear(); // 清除数据点

        // 清除折线图中的数据
            deltaToBetaData.removeDataSet(0);
            deltaToBetaData.removeDataSet(0);
            deltaToBetaData.removeDataSet(0);
            deltaToBetaData.removeDataSet(0);
            deltaToBetaData.removeDataSet(0);
            deltaToBetaValues.clear();

        }

        /**
         * Sets up the bar chart with a fixed left axis and white grid lines, and hides the right
         * axis, x axis, legend and description. The single gradient series starts empty and is
         * registered at index 0, where addBar looks for it.
         */
        private void initBarChart() {
            barchart.setViewPortOffsets(ToolUtil.dp2px(context, 20), ToolUtil.dp2px(context, 5), ToolUtil.dp2px(context, 10), ToolUtil.dp2px(context, 5));
            barchart.setBackgroundColor(Color.TRANSPARENT);

            barchart.setDrawGridBackground(false);
            barchart.getDescription().setEnabled(false);
            barchart.setDrawBorders(false);
            barchart.getAxisRight().setDrawAxisLine(false);
            barchart.getAxisRight().setDrawGridLines(false);
            barchart.getAxisRight().setEnabled(false);
            barchart.getXAxis().setDrawAxisLine(false);
            barchart.getXAxis().setDrawGridLines(false);
            // disable touch gestures
            barchart.setTouchEnabled(false);
            // enable scaling and dragging
            barchart.setDragEnabled(true);
            barchart.setScaleEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            barchart.setPinchZoom(false);
            XAxis x = barchart.getXAxis();
            x.setEnabled(false);

            YAxis y = barchart.getAxisLeft();

            y.setDrawGridLines(true);
            y.setAxisLineColor(Color.TRANSPARENT);
            // 设置水平网格线颜色、线宽
            y.setGridColor(Color.WHITE);
            y.setGridLineWidth(ToolUtil.dp2px(context, 0.3f));
            y.setTextColor(Color.parseColor("#506573"));
            // Attention bars use a fixed 0 to 100 scale, unlike the line chart, whose maximum is
            // recalculated from the readings.
            y.setAxisMaximum(100);
            y.setAxisMinimum(0);
            y.setTextSize(7);
            y.setEnabled(true);

            Legend l = barchart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setForm(Legend.LegendForm.LINE);
            l.setTextColor(Color.RED);
            l.setDrawInside(false);
            l.setEnabled(false);
            barDataSets = new ArrayList<>();
            barValues = new ArrayList<>();
            barDataSet = new BarDataSet(barValues, "BarDataSet ");

            barDataSet.setGradientColor(Color.parseColor("#299BFF"),Color.parseColor("#79CBFF"));
            barDataSet.setValueTextSize(6f);
            barDataSet.setValueTextColor(Color.parseColor("#79CBFF"));
            barDataSet.setDrawValues(false);//是否显示各自的值
            barDataSets.add(barDataSet);
            barData = new BarData(barDataSets);
            // Bar width is measured in x-axis units. With one bar per whole x value, 0.5 leaves a
            // gap as wide as the bar.
            barData.setBarWidth(0.5f);
            barData.notifyDataChanged(); // 通知数据已更改
            barchart.setData(barData);
            barchart.notifyDataSetChanged(); // 通知图表数据已更改
            barchart.invalidate(); // 刷新图表
        }

        /**
         * Sets up the line chart with its left axis turned off; the scale numbers the user sees
         * are the separate max_* TextViews, which addDeltaToBeta writes.
         */
        private void initDeltaToBetaChar() {
            basic_chart.setViewPortOffsets(ToolUtil.dp2px(context, 5), ToolUtil.dp2px(context, 5), ToolUtil.dp2px(context, 20), ToolUtil.dp2px(context, 5));
            basic_chart.setBackgroundColor(Color.TRANSPARENT);

            basic_chart.setDrawGridBackground(false);
            basic_chart.getDescription().setEnabled(false);
            basic_chart.setDrawBorders(false);
            basic_chart.getAxisRight().setDrawAxisLine(false);
            basic_chart.getAxisRight().setDrawGridLines(false);
            basic_chart.getAxisRight().setEnabled(false);
            basic_chart.getXAxis().setDrawAxisLine(false);
            basic_chart.getXAxis().setDrawGridLines(false);
            // disable touch gestures
            basic_chart.setTouchEnabled(false);
            // enable scaling and dragging
            basic_chart.setDragEnabled(true);
            basic_chart.setScaleEnabled(true);
            // if disabled, scaling can be done on x- and y-axis separately
            basic_chart.setPinchZoom(false);
            XAxis x = basic_chart.getXAxis();
            x.setEnabled(false);

            YAxis y = basic_chart.getAxisLeft();
            y.setDrawGridLinesBehindData(false);
            y.setDrawGridLines(false);

            y.setAxisLineColor(Color.TRANSPARENT);
            // 设置水平网格线颜色、线宽
            y.setGridColor(Color.WHITE);
            y.setGridLineWidth(ToolUtil.dp2px(context, 0.5f));
            y.setTextColor(Color.parseColor("#506573"));
            // Only a starting value; addDeltaToBeta replaces the maximum on every point it adds.
            y.setAxisMaximum(1000);
            y.setAxisMinimum(0);
            y.setEnabled(false);
            y.setLabelCount(6);
            Legend l = basic_chart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setForm(Legend.LegendForm.LINE);
            l.setTextColor(Color.GRAY);
            l.setDrawInside(false);
            l.setEnabled(false);

            deltaToBeTaDataSets = new ArrayList<>();
            deltaToBetaValues = new ArrayList<>();
            // This first series stays at index 0 until the first cleanData removes it. After that,
            // addDeltaToBeta creates all five series through createDeltaToBetaSet.
            deltaToBetaLineDataSet = new LineDataSet(deltaToBetaValues, "DataSet ");
            deltaToBetaLineDataSet.setLineWidth(1f);
            deltaToBetaLineDataSet.setCircleRadius(1f);
            deltaToBetaLineDataSet.setDrawCircles(false);
            deltaToBetaLineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            deltaToBetaLineDataSet.setColor(Color.GREEN);
            deltaToBetaLineDataSet.setFillColor(Color.GREEN);
            deltaToBetaLineDataSet.setValueTextSize(9f);
            deltaToBetaLineDataSet.setValueTextColor(Color.GREEN);
            deltaToBetaLineDataSet.setCircleColor(Color.GREEN);
            deltaToBetaLineDataSet.setDrawValues(false);//是否显示各自的值

            deltaToBeTaDataSets.add(deltaToBetaLineDataSet);
            deltaToBetaData = new LineData(deltaToBeTaDataSets);

            deltaToBetaData.notifyDataChanged(); // 通知数据已更改
            basic_chart.setData(deltaToBetaData);
            basic_chart.notifyDataSetChanged(); // 通知图表数据已更改
            basic_chart.invalidate(); // 刷新图表
        }

        /**
         * Appends one bar at x equal to the series' current entry count, so bars sit at 0, 1, 2
         * and onward. A zero reading is stored as 1 so a bar is still drawn. The visible window is
         * fixed at 30 x units and scrolled toward the newest bar.
         */
        private void addBar(float value) {
            if (value == 0) {
                value = 1;
            }
            if (barData != null) {
                Log.i(TAG, "addConcentration: 11");
                IBarDataSet inCongestion = barData.getDataSetByIndex(0);
                // After cleanData has removed the series, getDataSetByIndex(0) returns null, so a
                // new series is created and added back at index 0.
                if (inCongestion == null) {
                    Log.i(TAG, "addConcentration: 22");
                    inCongestion = createBarSet(0);
                    barData.addDataSet(inCongestion);
                }
                barData.addEntry(new BarEntry(inCongestion.getEntryCount(), value), 0);
                barData.notifyDataChanged();
                barchart.notifyDataSetChanged();
                barchart.setVisibleXRangeMinimum(30);
                barchart.setVisibleXRangeMaximum(30);
                barchart.moveViewToX(inCongestion.getEntryCount());
            }
        }

        /**
         * type changes the colours only when it is 0. The new set is built on the shared barValues
         * list, which cleanData has just emptied.
         */
        private BarDataSet createBarSet(int type) {
            Log.i(TAG, "createConcentrationSet: "+type);
            BarDataSet set = new BarDataSet(barValues, "BarDataSet");
            if (type == 0) {
                set.setGradientColor(Color.parseColor("#79CBFF"), Color.parseColor("#29FFE3"));
                set.setValueTextColor(Color.parseColor("#79CBFF"));
            }
            set.setValueTextSize(9f);
            set.setDrawValues(false);//是否显示各自的值
            return set;
        }

        /**
         * Updates the running peak, makes sure all five series exist at indices 0 to 4, then
         * appends one point to each at x equal to that series' entry count. The axis top is the
         * integer part of the peak plus one sixth of the peak.
         */
        private void addDeltaToBeta(float delta, float alpha, float beta, float theta, float gama, float max) {
            // Example: readings of 300, then 600, then 450 leave tempMax at 600. The axis top
            // becomes 600 + 100 = 700, and the labels read 700, 600, 500, 400, 300 and 200 from
            // max_text down to max_1.
            if (max > tempMax) {
                tempMax = max;
            }
            if (deltaToBetaData != null) {
                // Creation order matters. After cleanData all five indices are empty, and creating
                // 0 through 4 in turn makes each new series land at the index it is later looked
                // up by.
                ILineDataSet deltaLineData = deltaToBetaData.getDataSetByIndex(0);
                if (deltaLineData == null) {
                    deltaLineData = createDeltaToBetaSet(0);
                    deltaToBetaData.addDataSet(deltaLineData);
                }
                ILineDataSet alphaLineData = deltaToBetaData.getDataSetByIndex(1);
                if (alphaLineData == null) {
                    alphaLineData = createDeltaToBetaSet(1);
                    deltaToBetaData.addDataSet(alphaLineData);
                }
                ILineDataSet betaLineData = deltaToBetaData.getDataSetByIndex(2);
                if (betaLineData == null) {
                    betaLineData = createDeltaToBetaSet(2);
                    deltaToBetaData.addDataSet(betaLineData);
                }
                ILineDataSet thetaLineData = deltaToBetaData.getDataSetByIndex(3);
                if (thetaLineData == null) {
                    thetaLineData = createDeltaToBetaSet(3);
                    deltaToBetaData.addDataSet(thetaLineData);
                }
                ILineDataSet gamaLineData = deltaToBetaData.getDataSetByIndex(4);
                if (gamaLineData == null) {
                    gamaLineData = createDeltaToBetaSet(4);
                    deltaToBetaData.addDataSet(gamaLineData);
                }
                Log.i(TAG, "addDeltaToBeta: " + delta + "__" + alpha + "__" + beta + "__" + theta + "__" + gama);
                // Each series uses its own count for x, but all five are created and filled
                // together, so their points stay aligned.
                deltaToBetaData.addEntry(new Entry(deltaLineData.getEntryCount(), delta), 0);
                deltaToBetaData.addEntry(new Entry(alphaLineData.getEntryCount(), alpha), 1);
                deltaToBetaData.addEntry(new Entry(betaLineData.getEntryCount(), beta), 2);
                deltaToBetaData.addEntry(new Entry(thetaLineData.getEntryCount(), theta), 3);
                deltaToBetaData.addEntry(new Entry(gamaLineData.getEntryCount(), gama), 4);

                deltaToBetaData.notifyDataChanged();

                basic_chart.getAxisLeft().setAxisMaximum((int) tempMax + tempMax / 6f);
                // When the peak is below 1, the labels fall back to a fixed scale of 20 to 120
                // instead of showing zeros.
                if ((int) tempMax == 0) {
                    max_text.setText("120");
                    max_5.setText("100");
                    max_4.setText("80");
                    max_3.setText("60");
                    max_2.setText("40");
                    max_1.setText("20");
                } else {
                    // Labels are fractions of the peak: seven sixths, one, five sixths, two
                    // thirds, one half and one third, each truncated to int.
                    max_text.setText("" + (int) (tempMax + tempMax / 6f));
                    max_5.setText("" + (int) tempMax);
                    max_4.setText("" + (int) (tempMax * 5 / 6f));
                    max_3.setText("" + (int) (tempMax * 2 / 3f));
                    max_2.setText("" + (int) (tempMax / 2f));
                    max_1.setText("" + (int) (tempMax / 3f));
                }

                basic_chart.getAxisLeft().setAxisMinimum(0);
                basic_chart.notifyDataSetChanged();
                // Like the bar chart, the line chart shows a fixed 30-unit window scrolled to the
                // latest point, using the delta series' count.
                basic_chart.setVisibleXRangeMinimum(30);
                basic_chart.setVisibleXRangeMaximum(30);
                basic_chart.moveViewToX(deltaLineData.getEntryCount());
            }
        }

        /**
         * Builds one line series with no entries. type 0 to 4 picks the colour for delta, alpha,
         * beta, theta and gama respectively, matching the indices used in addDeltaToBeta; any
         * other type keeps the library's default colour.
         */
        private LineDataSet createDeltaToBetaSet(int type) {
            Log.i(TAG, "createDeltaToBetaSet: " + type);
            LineDataSet set = new LineDataSet(null, "");
            // 圆点颜色透明
            set.setCircleColor(Color.TRANSPARENT);
            // 设置折线的上下浮动效果
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            //设置折线宽度
            set.setLineWidth(1f);
            //设置折线绘制圆圈半径
            set.setCircleRadius(1f);
            //折线下阴影的透明度（折线下阴影的颜色就是和折线颜色相同）
            set.setFillAlpha(65);

            if (type == 0) {
                Log.i(TAG, "addSixRingData: type=" + type);
                set.setColor(Color.GREEN);
                set.setFillColor(Color.GREEN);
                //设置折线上文字颜色
                set.setValueTextColor(Color.GREEN);
            } else if (type == 1) {
                Log.i(TAG, "addSixRingData: type=" + type);
                set.setColor(Color.parseColor("#06F2FE"));
                set.setFillColor(Color.parseColor("#06F2FE"));
                set.setValueTextColor(Color.parseColor("#06F2FE"));
            } else if (type == 2) {
                Log.i(TAG, "addSixRingData: type=" + type);
                set.setColor(Color.parseColor("#2170ED"));
                set.setFillColor(Color.parseColor("#2170ED"));
                set.setValueTextColor(Color.parseColor("#2170ED"));
            } else if (type == 3) {
                Log.i(TAG, "addSixRingData: type=" + type);
                set.setColor(Color.parseColor("#AE2CF1"));
                set.setFillColor(Color.parseColor("#AE2CF1"));
                set.setValueTextColor(Color.parseColor("#AE2CF1"));
            } else if (type == 4) {
                Log.i(TAG, "addSixRingData: type=" + type);
                set.setColor(Color.parseColor("#FDFD6A"));
                set.setFillColor(Color.parseColor("#FDFD6A"));
                set.setValueTextColor(Color.parseColor("#FDFD6A"));
            }
            set.setValueTextSize(9f);
            set.setDrawValues(false);//是否显示各自的值
            return set;
        }
    }
}
