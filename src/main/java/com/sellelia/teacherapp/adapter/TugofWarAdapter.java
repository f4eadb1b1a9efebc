/*
 * Drives a RecyclerView grid of tug-of-war slots, one TugOfWarConnectStatusBean per position,
 * using a single item layout. Public setters change flags on the beans (connection, selected
 * player, open control, power, attention value, wearing state) and then call a notify method so
 * onBindViewHolder redraws the slots. onBindViewHolder picks which sub-views to show from those
 * flags, and calls updateProgress to map the attention value onto the seekbar. It also registers
 * click handlers that refuse taps while a game is running and otherwise hand the position to the
 * OnItemClickListener.
 */
package com.sellelia.teacherapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.TugOfWarConnectStatusBean;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;
import com.sellelia.teacherapp.view.TugofwarVerticalSeekBar;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class TugofWarAdapter extends RecyclerView.Adapter<TugofWarAdapter.ViewHolder> {
    public static final String TAG = "RecordAdapter";

    public Context context;
    /**
     * Data for the slots, read by position everywhere. setData replaces this reference with the
     * caller's list rather than copying it, so later edits the caller makes appear at the next
     * notify.
     */
    public List<TugOfWarConnectStatusBean> lists = new ArrayList<>();

    private OnItemClickListener listener;
    /**
     * Read by onBindViewHolder for slots with ring control open: when true they show image_view
     * and start the GIF load instead of the seekbar and live state.
     */
    private boolean isGifIsFresh = false;//gif主动刷新

    public TugofWarAdapter(Context context) {
        this.context = context;
    }

    public boolean isGifIsFresh() {
        return isGifIsFresh;
    }

    /**
     * Only stores the flag; nothing redraws until a notify call such as gifStart or gifStop.
     */
    public void setGifIsFresh(boolean gifIsFresh) {
        Log.i(TAG, "开启最后一个脑控后 setGifIsFresh: " + gifIsFresh);
        isGifIsFresh = gifIsFresh;

    }

    /**
     * gifStop and gifStart do the same thing: they rebind every slot so that the current
     * isGifIsFresh value takes effect.
     */
    public void gifStop() {
        notifyDataSetChanged();
    }
    public void gifStart() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same layout; attachToRoot is false because RecyclerView adds the
        // view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.tugofwar_left_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        //位置3和4不显示
        if (position == 3 || position == 4) {
            // INVISIBLE rather than GONE keeps the two cells' space, so the slots on either side
            // stay in their grid places while these cells show nothing.
            holder.root.setVisibility(View.INVISIBLE);
        } else {
            // Colours and the add-device image depend only on which side the position is on; they
            // are set before the data-driven visibility below.
            initColorAndImage(holder, position);
            holder.root.setVisibility(View.VISIBLE);

            TugOfWarConnectStatusBean tugOfWarConnectStatusBean = lists.get(position);
            // Click handlers are registered again on every bind because holders are recycled, so
            // each handler captures the position of the current bind.
            onclickEvent(holder, position);


            if (tugOfWarConnectStatusBean.isConnectStatus()) {
                Log.i(TAG, "onBindViewHolder5: 连接上:" + tugOfWarConnectStatusBean.getRingName() + "__" + tugOfWarConnectStatusBean.isOpenRingControl() + "__" + tugOfWarConnectStatusBean.isRetire());
                holder.ringname.setText("" + tugOfWarConnectStatusBean.getRingName());
                holder.ringname1.setText("" + tugOfWarConnectStatusBean.getRingName());
                Log.i(TAG, "onBindViewHolder5: 设置编号:"+tugOfWarConnectStatusBean.getRingName());
                holder.player_name.setText("" + tugOfWarConnectStatusBean.getPlayerName());
                holder.player_name1.setText("" + tugOfWarConnectStatusBean.getPlayerName());

                // Both wearing icons are shown again here because the retired branch below hides
                // them on a recycled holder.
                holder.ok_dai_ring.setVisibility(View.VISIBLE);
                holder.ok_dai_ring1.setVisibility(View.VISIBLE);
                // Wearing state only picks between two icons; updateAttAndOkdai sets it, and an
                // okdai value of 0 gives the ringok icon.
                if (tugOfWarConnectStatusBean.isOkWeared()) {
                    holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ringok_icon));
                    holder.ok_dai_ring1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ringok_icon));
                } else {
                    holder.ok_dai_ring.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring2_icon));
                    holder.ok_dai_ring1.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring2_icon));
                }



                // A connected slot without a selected player shows only the add-player area; with
                // a player it shows progress_line and goes on to the control state.
                if (tugOfWarConnectStatusBean.isSelectPlayer()) {


                    holder.add_device_root.setVisibility(View.GONE);
                    holder.add_player_root.setVisibility(View.GONE);
                    holder.progress_line.setVisibility(View.VISIBLE);

                    if (tugOfWarConnectStatusBean.isOpenRingControl()) {
                        holder.name_title.setVisibility(View.GONE);
                        // The wrapper is made visible before updateProgress sets the seekbar and
                        // low_att_progress. The branches below may hide it again, so their order
                        // matters.
                        holder.progress_wrapper.setVisibility(View.VISIBLE);

                        //进度条
                        updateProgress(holder, position);




                        // Fresh mode wins over retire and progress state: only the static image is
                        // shown, and the wrapper just opened above is hidden again.
                        if (isGifIsFresh()) {
                            holder.image_view.setVisibility(View.VISIBLE);
                            holder.gifview.setVisibility(View.GONE);
                            holder.progress_wrapper.setVisibility(View.GONE);

                        } else {
                            // A retired slot hides its names, wearing icons, GIF and seekbar and
                            // shows tuisai_img. player_name is INVISIBLE so its space stays while
                            // player_name1 collapses.
                            if (tugOfWarConnectStatusBean.isRetire()) {
                                holder.tuisai_img.setVisibility(View.VISIBLE);
                                holder.ringname.setVisibility(View.GONE);
                                holder.ringname1.setVisibility(View.GONE);

                                holder.ok_dai_ring.setVisibility(View.GONE);
                                holder.ok_dai_ring1.setVisibility(View.GONE);
                                holder.player_name.setVisibility(View.INVISIBLE);
                                holder.player_name1.setVisibility(View.GONE);
                                Log.i(TAG, "onBindViewHolder25: " + tugOfWarConnectStatusBean.getRingName() + "__" + tugOfWarConnectStatusBean.getPlayerName() + "__" + tugOfWarConnectStatusBean.isConnectStatus() + "__" + tugOfWarConnectStatusBean.isOpenRingControl() + "__" + tugOfWarConnectStatusBean.isRetire());
                                holder.gifview.setVisibility(View.GONE);
                                holder.seekbar.setVisibility(View.GONE);
                                holder.progress_wrapper.setVisibility(View.GONE);


                            } else {
                                // The non-retired path shows the seekbar here only when
                                // updateProgress did not show the low-attention view.
                                holder.tuisai_img.setVisibility(View.GONE);
                                // Each view the retired branch hides is made visible again here,
                                // since a recycled holder may still carry the retired state.
                                holder.ringname.setVisibility(View.VISIBLE);
                                holder.ringname1.setVisibility(View.VISIBLE);

                                holder.ok_dai_ring.setVisibility(View.VISIBLE);
                                holder.ok_dai_ring1.setVisibility(View.VISIBLE);
                                holder.player_name.setVisibility(View.VISIBLE);
                                holder.player_name1.setVisibility(View.VISIBLE);
                                Log.i(TAG, "onBindViewHolder27: " + tugOfWarConnectStatusBean.getRingName() + "__" + tugOfWarConnectStatusBean.getPlayerName() + "__" + tugOfWarConnectStatusBean.isConnectStatus() + "__" + tugOfWarConnectStatusBean.isOpenRingControl() + "__" + tugOfWarConnectStatusBean.isRetire());
                                holder.gifview.setVisibility(View.VISIBLE);

                                //没有脱落设备才显示
                                holder.seekbar.setVisibility(holder.low_att_progress.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                // This runs after updateProgress, so it undoes the wrapper hiding
                                // done only in fresh mode, not any choice updateProgress made.
                                holder.progress_wrapper.setVisibility(View.VISIBLE);


                            }
                            // Outside fresh mode the static image is always hidden for an
                            // open-control slot.
                            holder.image_view.setVisibility(View.GONE);
                        }



                        // playControlInit runs only after the visibilities above are set, and only
                        // in fresh mode; it starts a Glide GIF load of the bean's drawable into
                        // gifview.
                        if (isGifIsFresh()) {
                            Log.i(TAG, "onBindVilder: isGifIsFresh-playControlInit");
                            playControlInit(holder, position);

                        }
                    } else {
                        // Control not open: name_title and the bean's static drawable replace the
                        // progress area and the GIF.
                        holder.name_title.setVisibility(View.VISIBLE);
                        holder.progress_wrapper.setVisibility(View.GONE);
                        holder.image_view.setVisibility(View.VISIBLE);
                        // getDrawableResource must be a drawable resource id that BitmapFactory
                        // can decode; the same id is used as a GIF source in playControlInit.
                        holder.image_view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), tugOfWarConnectStatusBean.getDrawableResource()));

                        Log.i(TAG, "onBindViewHolder26: " + tugOfWarConnectStatusBean.getRingName() + "__" + tugOfWarConnectStatusBean.getPlayerName() + "__" + tugOfWarConnectStatusBean.isConnectStatus() + "__" + tugOfWarConnectStatusBean.isOpenRingControl() + "__" + tugOfWarConnectStatusBean.isRetire());

                        holder.gifview.setVisibility(View.GONE);
                    }

                } else {
                    // Connected but no player selected: the add-player prompt replaces both the
                    // add-device prompt and the progress area.
                    holder.add_device_root.setVisibility(View.GONE);
                    holder.add_player_root.setVisibility(View.VISIBLE);
                    holder.progress_line.setVisibility(View.GONE);
                    holder.progress_wrapper.setVisibility(View.GONE);
                }


            } else {
                // Not connected: only the add-device prompt and no wearing icon. Views left unset
                // here keep whatever a recycled holder last showed.
                holder.add_device_root.setVisibility(View.VISIBLE);
                holder.add_player_root.setVisibility(View.GONE);
                holder.progress_line.setVisibility(View.GONE);
                holder.ok_dai_ring.setVisibility(View.GONE);

            }


        }
    }

    /*
     * boolean isall,   是否设置所有
     * int  position,    如果是设置单台,设置为第几台
     * String ringNmae 单台的ringname
     * boolean connectStatus,   设置连接状态（未连、已连）
     *
     * */
    public void setConnectStatus(boolean isall, int position, String ringname, boolean connectStatus) {
        Log.i(TAG, "adapter_setConnectStatus: " + connectStatus + "___" + position + "__" + isall);

        // With isall every bean gets the same connect status and the same ring name, and position
        // is ignored. Otherwise only the bean at position changes, and position must be within
        // lists or get throws IndexOutOfBoundsException.
        if (isall){
            for(int i=0;i<lists.size();i++){
                lists.get(i).setConnectStatus(connectStatus);
                lists.get(i).setRingName(ringname);

            }
        }else {
            lists.get(position).setConnectStatus(connectStatus);
            lists.get(position).setRingName(ringname);


        }
        notifyDataSetChanged();

    }
    /**
     * 设置设备电量
     */
    public void setRingPower(boolean isall, int position, int power) {
        // Power is stored as text, so a power of 85 becomes "85". isall applies the one value to
        // every slot.
        if (isall){
            for(int i=0;i<lists.size();i++){
                lists.get(i).setRingPower(""+power);

            }
        }else {
            lists.get(position).setRingPower(""+power);

        }
        notifyDataSetChanged();

    }
    public void updateOpenRingControlStatus(boolean isAll, String ringName, boolean openRingControl){
        Log.i(TAG, "updateOpenRlStatus: "+isAll+"__"+ringName+"__"+openRingControl);

        // isAll ignores ringName and rebinds the whole grid; the single case looks up slots by
        // ring name instead of by position.
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setOpenRingControl(openRingControl);
            }
            notifyDataSetChanged();
        }else {
            // An empty or null ringName could match nothing useful, so the single-slot case stops
            // here without notifying.
            if (TextUtils.isEmpty(ringName)){
                Log.i(TAG, "updateOpenRingControlStatus: 空");
                return;
            }
            for (int i=0;i<lists.size();i++){
                // Every slot whose ring name equals ringName is updated and rebound, so duplicate
                // names are all changed, and no match changes nothing.
                if (lists.get(i).getRingName().equals(ringName)){
                    //更新数据
                    Log.i(TAG, "updateOpenRingControlStatus: shi kaiqi");
                    // notifyItemChanged with a payload still runs the full onBindViewHolder,
                    // because the payload overload of onBindViewHolder is not overridden.
                    lists.get(i).setOpenRingControl(openRingControl);
                    //更新数据
                    notifyItemChanged(i,0);
                }

            }


        }
    }

    /**
     * 设置选中玩家和连接状态
     */
    public void setConnectStatusAndSelectPlayer(boolean isall, int position, boolean openSt) {
        Log.i(TAG, "adapter_setConnectStatus: " + openSt + "___" + position + "__" + isall);
        // The same openSt value is written to both the selected-player flag and the connection
        // flag.
        if (isall){
            for(int i=0;i<lists.size();i++){
                lists.get(i).setSelectPlayer(openSt);
                lists.get(i).setConnectStatus(openSt);
            }
        }else {
            lists.get(position).setSelectPlayer(openSt);
            lists.get(position).setConnectStatus(openSt);


        }
        notifyDataSetChanged();

    }

    /*
     * boolean isall,   是否设置全部 未连未选
     * int  position,    如果是设置单台,设置为第几台
     * boolean openSt,   选中玩家和开启状态
     *
     * */
    public void setNoPlayerAndOpenctrol(boolean isall, int position, boolean openSt) {
        Log.i(TAG, "setConnectStatusAndOpenctrol: " + isall + "___" + position + "__" + openSt);
        // openSt is written to both the selected-player and open-control flags, for all slots or
        // for one position; then the whole grid is rebound.
        if (isall){
            for(int i=0;i<lists.size();i++){
                lists.get(i).setSelectPlayer(openSt);
                lists.get(i).setOpenRingControl(openSt);
            }

        }else {
            lists.get(position).setSelectPlayer(openSt);
            lists.get(position).setOpenRingControl(openSt);

        }
        notifyDataSetChanged();

    }

    /*
     * boolean isall,   是[all] 单台(单独)
     * int  position,    单台即第几台
     * openSt 开启状态
     * */
    public void noClearPlayerClearOpenctrol(boolean isall, int position, boolean openSt) {
        Log.i(TAG, "setConnectStatusAndOpenctrol: " + isall + "___" + position + "__" + openSt);
        // In the all case only non-retired slots change and are rebound one by one. A list where
        // every slot is retired triggers no notify at all.
        if (isall) {
            for(int i=0;i<lists.size();i++){
                //如果未脱落的清除，脱落的保持状态（别就脱落设备的开启状态改变）
                if (!lists.get(i).isRetire()) {
                    Log.i(TAG, "noClearPlayerClearOpenctrol: "+lists.get(i).getRingName());
                    lists.get(i).setOpenRingControl(openSt);
                    notifyItemChanged(i,0);

                }

            }

        } else {
            // A retired slot keeps its open-control flag, but the slot is rebound anyway.
            if (!lists.get(position).isRetire()) {
                lists.get(position).setOpenRingControl(openSt);
            }
            notifyItemChanged(position,0);

        }


    }
    /**
     * 是否选中玩家
     */
    public void setSelectPlayerBool(boolean isall, int position, boolean selectPlayer) {
        // Only the selected-player flag changes, so connection state and control state are left as
        // they were.
        if (isall) {
            for(int i=0;i<lists.size();i++){
                lists.get(i).setSelectPlayer(selectPlayer);

            }

        } else {
            lists.get(position).setSelectPlayer(selectPlayer);

        }
        notifyDataSetChanged();

    }

    /**
     * Parses the bean's att text on each check, so non-numeric text makes Integer.valueOf throw
     * NumberFormatException. Values below 2, and any reconnecting slot, show low_att_progress
     * instead of the seekbar; other values set the seekbar progress.
     */
    private void updateProgress(ViewHolder holder, int position) {
        // For example, an att of "0" or "-5" lands here and hides the seekbar whatever the
        // reconnect flag says.
        if (Integer.valueOf(lists.get(position).getAtt()) <= 0) {
            holder.seekbar.setVisibility(View.GONE);


            Log.i(TAG, "updateProgress1: 为0");
            holder.low_att_progress.setVisibility(View.VISIBLE);

        } else if (lists.get(position).isReconnect()) {
            holder.seekbar.setVisibility(View.GONE);

            Log.i(TAG, "updateProgress1: 重连");

            holder.low_att_progress.setVisibility(View.VISIBLE);

        } else if (Integer.valueOf(lists.get(position).getAtt()) < 2) {
            // Only att equal to 1 reaches this branch, since values at or below 0 were taken by
            // the first branch.
            Log.i(TAG, "updateProgress1: 不是重连<1"+Integer.valueOf(lists.get(position).getAtt()));
            holder.low_att_progress.setVisibility(View.VISIBLE);
            holder.seekbar.setVisibility(View.GONE);



        } else {
            Log.i(TAG, "updateProgress1: 不是重连" + Integer.valueOf(lists.get(position).getAtt()));


            // Values from 70 to 90 are shifted down by 20: att 80 shows progress 60, and att 90
            // shows 70.
            if (Integer.valueOf(lists.get(position).getAtt()) >= 70 && Integer.valueOf(lists.get(position).getAtt()) <= 90) {
                holder.seekbar.setProgress((Integer.valueOf(lists.get(position).getAtt()) - 20));
                Log.i(TAG, "updateProgress2: 大于80：" + (Integer.valueOf(lists.get(position).getAtt()) - 20));

            } else if (Integer.valueOf(lists.get(position).getAtt()) > 90) {
                // Above 90 the value is used unchanged, so att 95 shows 95, above the 70 to 80
                // shown for att 90.
                holder.seekbar.setProgress(Integer.valueOf(lists.get(position).getAtt()));


            } else if (Integer.valueOf(lists.get(position).getAtt()) <= 28){
                Log.i(TAG, "updateProgress2: 小于20：");
                // Values from 2 to 28 are all raised to a progress of 30; for example att 10 shows
                // 30.
                holder.seekbar.setProgress(30);


            }else {
                // Values from 29 to 69 pass through unchanged, so att 50 shows 50.
                holder.seekbar.setProgress(Integer.valueOf(lists.get(position).getAtt()));
            }
            // Only this path shows the seekbar. onBindViewHolder later reads low_att_progress
            // visibility to decide on the seekbar for non-retired slots.
            holder.seekbar.setVisibility(View.VISIBLE);
            holder.low_att_progress.setVisibility(View.GONE);





        }

    }

    /**
     * Wires three tap areas through ToolUtil.throttleClick. Each handler reads lists at tap time,
     * using the position captured at bind time.
     */
    private void onclickEvent(ViewHolder holder, final int position) {

        //选设备
        ToolUtil.throttleClick(holder.add_device_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                //如果该位置设备已经连接 只能替换
                if (lists.get(position).isConnectStatus()){
                    MyToast.showModelToast(context, "设备已连接上");
                    return;
                }


                // The next three checks guard against a game in progress: first this slot's open
                // control, then the value from ToolUtil.getGameStatus, then ToolUtil.isGameing
                // over all slots. Each check shows a toast and returns before reaching the
                // listener.
                if (lists.get(position).isOpenRingControl()) {
                    MyToast.showModelToast(context, "正在游戏中..");
                    return;
                }

                int gameStatus = ToolUtil.getGameStatus(lists,null,null,null,null,null);
                if (gameStatus == 5){//有一个正在游戏
                    MyToast.showModelToast(context, "正在游戏中..");

                    return;

                }
                if (ToolUtil.isGameing(lists)){
                    MyToast.showModelToast(context,"正在游戏中..");

                    return;
                }

                // The listener is optional; without one a tap that passes every check does
                // nothing.
                if (listener!=null){
                    listener.selectDevice(position);
                }


            }
        });
        //选玩家
        ToolUtil.throttleClick(holder.add_player_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                // Unlike the add-device handler, this one skips the already-connected check, since
                // this area is only shown for connected slots.
                if (lists.get(position).isOpenRingControl()) {
                    Log.i(TAG, "call: "+ lists.get(position).getRingName());
                    MyToast.showModelToast(context, "正在游戏中");
                    return;
                }
                int gameStatus = ToolUtil.getGameStatus(lists,null,null,null,null,null);
                if (gameStatus == 5){//有一个正在游戏
                    Log.i(TAG, "call1: "+lists.get(position).getRingName());

                    MyToast.showModelToast(context, "正在游戏中..");

                    return;

                }
                if (ToolUtil.isGameing(lists)){
                    Log.i(TAG, "call2: "+lists.get(position).getRingName());

                    MyToast.showModelToast(context,"正在游戏中..");

                    return;
                }
                if (listener!=null){
                    // true reaches the listener's isNoSelect argument from the add-player prompt;
                    // the progress_line handler below passes false for the same position.
                    listener.selectPlayer(position,true);

                }



            }
        });
        //替换玩家脑控，
        ToolUtil.throttleClick(holder.progress_line, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                //游戏设备正忙
                if (lists.get(position).isOpenRingControl()) {
                    // Same busy checks as the add-player handler, so a slot's player can be
                    // swapped only while no slot is in a game.
                    MyToast.showModelToast(context, "正在游戏中");
                    return;
                }
                int gameStatus = ToolUtil.getGameStatus(lists,null,null,null,null,null);
                if (gameStatus == 5){//有一个正在游戏
                    MyToast.showModelToast(context, "正在游戏中..");

                    return;

                }
                if (ToolUtil.isGameing(lists)){
                    MyToast.showModelToast(context,"正在游戏中..");

                    return;
                }

                if (listener!=null){
                    listener.selectPlayer(position,false);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 when lists is null, so the RecyclerView shows no slots.
        if (lists==null){
            return 0;
        }
        return lists.size();
    }

    private void playControlInit(@NonNull ViewHolder holder, int postion) {
         // Glide decodes the bean's drawable resource as an animated GIF into gifview, so that
         // resource must hold GIF data for the animation to play.
         Glide.with(context).asGif().load(lists.get(postion).getDrawableResource()).into(holder.gifview);//生成动态的ImageView

    }

    public void setData(List<TugOfWarConnectStatusBean> lists) {
        // Redraws every slot with the new list; the size of this list sets the number of
        // positions.
        this.lists = lists;
        notifyDataSetChanged();
    }

    /**
     * Holds direct references to the item layout's views, looked up once per inflated view so that
     * binds avoid repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;

        LinearLayout progress_root;
        LinearLayout progress_line;

        TextView player_name1;
        TextView ringname;
        TextView ringname1;
        LinearLayout add_device_root;
        LinearLayout add_player_root;
        ImageView add_image;
        TextView add_player;
        TextView player_title;
        ImageView ok_dai_ring;
        ImageView ok_dai_ring1;
        LinearLayoutCompat progress_wrapper;

        TugofwarVerticalSeekBar seekbar;

        ImageView image_view;
        ImageView gifview;
        TextView player_name;
        TextView ring_code_title;
        TextView name_title;
        ImageView tuisai_img;
        View low_att_progress;








        /**
         * Each field is bound by id from tugofwar_left_adapter; low_att_progress is kept as a
         * plain View because only its visibility is used.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ring_code_title = itemView.findViewById(R.id.ring_code_title);
            tuisai_img = itemView.findViewById(R.id.tuisai_img);
            image_view = itemView.findViewById(R.id.image_view);
            ringname = itemView.findViewById(R.id.ringname);
            ringname1 = itemView.findViewById(R.id.ringname1);
            low_att_progress = itemView.findViewById(R.id.low_att_progress);

            root = itemView.findViewById(R.id.root);
            progress_line = itemView.findViewById(R.id.progress_line);

            player_name1 = itemView.findViewById(R.id.player_name1);
            add_device_root = itemView.findViewById(R.id.add_device_root);
            add_player_root = itemView.findViewById(R.id.add_player_root);
            add_image = itemView.findViewById(R.id.add_image);
            add_player = itemView.findViewById(R.id.add_player);
            player_title = itemView.findViewById(R.id.player_title);
            ok_dai_ring = itemView.findViewById(R.id.ok_dai_ring);
            ok_dai_ring1 = itemView.findViewById(R.id.ok_dai_ring1);
            player_name = itemView.findViewById(R.id.player_name);
            name_title = itemView.findViewById(R.id.name_title);
            progress_wrapper = itemView.findViewById(R.id.progress_wrapper);
            progress_root = itemView.findViewById(R.id.progress_root);
            gifview = itemView.findViewById(R.id.gifview);
            // The seekbar field is found by the tugofwar_progress id rather than an id matching
            // its field name.
            seekbar = itemView.findViewById(R.id.tugofwar_progress);


        }
    }


    /**
     * Replaces any earlier listener; passing null makes every tap that passes the checks do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called from the click handlers in onclickEvent with the tapped position, after the game-busy
     * checks pass.
     */
    public interface OnItemClickListener {
        /**
         * 选择设备点击
         */
        void selectDevice(int position);

        /**
         * 选中玩家点击
         *
         * @param position 位置
         * @param isNoSelect 是否未选中状态
         */
        void selectPlayer(int position, boolean isNoSelect);

    }

    private void initColorAndImage(ViewHolder holder, int position) {
        // Positions above 4 use the right-side colour, image and text background, and all others
        // use the left-side set. With 3 and 4 hidden, that leaves 0 to 2 on the left and 5 upward
        // on the right.
        if (position > 4) {//右边
            Log.i(TAG, "initColorAndImage:1-- "+position);

            holder.add_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.right_add_device_bg));
            holder.ringname.setTextColor(Color.parseColor("#2B3DB2"));
            holder.ringname1.setTextColor(Color.parseColor("#2B3DB2"));
            holder.player_name.setTextColor(Color.parseColor("#2B3DB2"));
            holder.player_name1.setTextColor(Color.parseColor("#2B3DB2"));
            holder.ring_code_title.setTextColor(Color.parseColor("#2B3DB2"));
            holder.add_player.setBackgroundResource(R.drawable.right_text_bg1);
        } else {
            Log.i(TAG, "initColorAndImage:2-- "+position);

            holder.add_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.left_add_device_bg));
            holder.ringname.setTextColor(Color.parseColor("#D62173"));
            holder.ringname1.setTextColor(Color.parseColor("#D62173"));
            holder.player_name.setTextColor(Color.parseColor("#D62173"));
            holder.player_name1.setTextColor(Color.parseColor("#D62173"));
            holder.ring_code_title.setTextColor(Color.parseColor("#D62173"));
            holder.add_player.setBackgroundResource(R.drawable.left_text_bg);

        }

    }

    public void updateAttAndOkdai(boolean isAll, String ringName, String att,int okdai){
        // The single case matches by ring name like updateOpenRingControlStatus and rebinds each
        // match. isAll writes the same att to every slot and rebinds all of them.
        if (!isAll) {
            for (int i=0;i<lists.size();i++){
                if (lists.get(i).getRingName().equals(ringName)){
                    lists.get(i).setAtt(att);
                    // Only an okdai of 0 counts as worn; 1 or any other value stores false and
                    // shows the ring2 icon on the next bind.
                    lists.get(i).setOkWeared(okdai==0);

                    //更新数据
                    notifyItemChanged(i,0);
                }

            }


        }else {
            // Every bean gets the same att text, so after the rebind below all open-control slots
            // show the same progress mapping.
            for (TugOfWarConnectStatusBean item:lists){
                item.setAtt(att);
                item.setOkWeared(okdai==0);
            }
            notifyDataSetChanged();

        }
    }
}
