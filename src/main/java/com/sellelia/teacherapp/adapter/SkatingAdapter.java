/*
 * Renders one fixed-height row per SkatingConnectStatusBean and drives a horizontal slide of each
 * active row's gif_root. onBindViewHolder picks each row's layout from the bean's flags in this
 * order: connected, player selected, ring control open, retired, then the adapter-wide GIF refresh
 * flag and the bean's xEnd. The public update methods change beans in the list held by reference
 * and then notify, so each change reaches the screen only through a rebind. Clicks, per-frame X
 * values and the end of a slide go out through OnItemClickListener. updateAnimatorValue moves a
 * bean's end X so that the next bind slides further.
 */
package com.sellelia.teacherapp.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.activity.SkatingActivity;
import com.sellelia.teacherapp.bean.SkatingConnectStatusBean;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.ToolUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SkatingAdapter extends RecyclerView.Adapter<SkatingAdapter.ViewHolder> {
    public static final String TAG = "GameListAdapter";
    public Context context;
    /**
     * Starts empty so getItemCount is 0 before data arrives; the setData methods replace it with
     * the caller's own list, so the update methods below change the caller's beans too.
     */
    public List<SkatingConnectStatusBean> lists = new ArrayList<>();
    /**
     * Holds only the animator started most recently, for whichever row; each row's own animator is
     * kept in the tag of its gif_root.
     */
    private ObjectAnimator objectAnimator;
    /**
     * Adapter-wide switch read in onBindViewHolder: while true, rows with ring control open show
     * the still image and reload the GIF instead of sliding.
     */
    private boolean isGifIsFresh = false;

    /**
     * Set only by setDataAndHeight and setData(list, height); onCreateViewHolder divides it by
     * four, so rows created while it is still 0 get zero height.
     */
    private int recyclerViewHeight;
    public SkatingAdapter(Context context) {
        this.context = context;
    }

    public boolean isGifIsFresh() {
        return isGifIsFresh;
    }

    /**
     * 设置 gif 是否需要刷新
     */
    public void setGifIsFresh(boolean gifIsFresh) {
        Log.i(TAG, "开启最后一个脑控后 setGifIsFresh: " + gifIsFresh);
        isGifIsFresh = gifIsFresh;
    }

    /**
     * Caches the views of one skating_item_adapter row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView att;
        LinearLayout player_root;
        LinearLayout att_root;
        ImageView ok_dai_image;
        TextView ring_code;
        TextView player_name;
        FrameLayout gif_root;
        LinearLayout tuisai_root;
        LinearLayout select_root;
        ImageView gifview;
        ImageView image_view;
        FrameLayout root;
        LinearLayout add_device_root;
        LinearLayout add_player_root;

        public ViewHolder(View itemView) {
            super(itemView);
            att = (TextView) itemView.findViewById(R.id.att);
            player_root = (LinearLayout) itemView.findViewById(R.id.player_root);
            att_root = (LinearLayout) itemView.findViewById(R.id.att_root);
            ok_dai_image = (ImageView) itemView.findViewById(R.id.ok_dai_image);
            ring_code = (TextView) itemView.findViewById(R.id.ring_code);
            player_name = (TextView) itemView.findViewById(R.id.player_name);
            gif_root = (FrameLayout) itemView.findViewById(R.id.gif_root);
            tuisai_root = (LinearLayout) itemView.findViewById(R.id.tuisai_root);
            select_root = (LinearLayout) itemView.findViewById(R.id.select_root);
            gifview = (ImageView) itemView.findViewById(R.id.gifview);
            image_view = itemView.findViewById(R.id.image_view);
            root = (FrameLayout) itemView.findViewById(R.id.root);
            add_device_root = (LinearLayout) itemView.findViewById(R.id.add_device_root);
            add_player_root = (LinearLayout) itemView.findViewById(R.id.add_player_root);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The quarter height uses integer division: a 1000 px RecyclerView gives 250 px rows, and
        // so does 1002 px, with the remainder left unused.
        View itemView = LayoutInflater.from(context).inflate(R.layout.skating_item_adapter, parent, false);
        // 在 setLayoutParams 之前，先获取到这个ViewGroup.LayoutParams的实例
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // 每个条目高度为 RecyclerView 高度的四分之一
        layoutParams.height = recyclerViewHeight / 4;
        // 最后将设置好的 ViewGroup.LayoutParams 设置给 View
        itemView.setLayoutParams(layoutParams);
        return new ViewHolder(itemView);
    }

    /**
     * Attaches throttled handlers to the row's three tap targets; each handler captures the
     * bind-time position and reads lists.get(position) only when tapped.
     */
    private void clickEvent(ViewHolder holder, int position) {
        // An add-device tap is refused with a toast if this bean is already connected or
        // SkatingActivity.isStartGaming is set; otherwise the listener is asked to add a device at
        // this position.
        ToolUtil.throttleClick(holder.add_device_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (lists.get(position).isConnectStatus()) {
                    // 设备已连接 上
                    MyToast.showModelToast(context, "设备已连接上");
                    return;
                }
                if (SkatingActivity.isStartGaming) {
                    MyToast.showModelToast(context, "正在游戏中..");
                    return;
                }
                if (listener != null) {
                    listener.addDevice(position);
                }
            }
        });

        // A player tap toggles: a bean that is selected and has a non-empty name is reported as
        // deselect (false), and any other state, including selected with an empty name, is
        // reported as select (true).
        ToolUtil.throttleClick(holder.select_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (SkatingActivity.isStartGaming) {
                    MyToast.showModelToast(context, "正在游戏中..");
                    return;
                }
                if (listener != null) {
                    if (lists.get(position).isSelectPlayer() && !TextUtils.isEmpty(lists.get(position).getPlayerName())) {
                        // 取消选择选手
                        listener.selectPlayer(position, false);
                    } else {
                        // 选择选手
                        listener.selectPlayer(position, true);
                    }
                }
            }
        });

        // Uses the same toggle as select_root, so tapping the moving gif area also selects or
        // deselects the player.
        ToolUtil.throttleClick(holder.gif_root, new Action1<Void>() {
            @Override
            public void call(Void unused) {
                if (SkatingActivity.isStartGaming) {
                    MyToast.showModelToast(context, "正在游戏中..");
                    return;
                }
                if (listener != null) {
                    if (lists.get(position).isSelectPlayer() && !TextUtils.isEmpty(lists.get(position).getPlayerName())) {
                        // 取消选择选手
                        listener.selectPlayer(position, false);
                    } else {
                        // 选择选手
                        listener.selectPlayer(position, true);
                    }
                }
            }
        });
    }

    /**
     * Loads the bean's drawable resource as an animated GIF into gifview through Glide; it is
     * called only from the GIF-refresh branch of onBindViewHolder.
     */
    private void playControlInit(ViewHolder viewHolder, int position) {
        Glide.with(context).asGif().load(lists.get(position).getDrawableResource())
                .into(viewHolder.gifview);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkatingConnectStatusBean data = lists.get(position);
        // Handlers are reattached on every bind, so a recycled holder acts on its current
        // position.
        clickEvent(holder, position);
        // Branches: a row that is not connected shows only the add-device panel, and a connected
        // row with no player shows the add-player panel. A selected player without ring control
        // shows the still image. With ring control open, the retire, GIF-refresh and xEnd flags
        // choose between the retired, still and sliding looks.
        if (data.isConnectStatus()) {
            // 设备已链接
            holder.select_root.setVisibility(View.VISIBLE);
            holder.add_device_root.setVisibility(View.GONE);
            holder.tuisai_root.setVisibility(View.GONE);

            holder.att.setText(data.getAtt() + "");
            holder.ring_code.setText(data.getRingName() + "");
            // isOkWeared picks the ring icon; updateAttAndOkdai sets it true when the reported
            // value is 0.
            if (data.isOkWeared()) {
                holder.ok_dai_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ringok_icon));
            } else {
                holder.ok_dai_image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ring2_icon));
            }
            // 是否选择选手
            if (data.isSelectPlayer()) {
                // 选择选手
                holder.player_name.setVisibility(View.VISIBLE);
                holder.player_name.setText(data.getPlayerName() + "");
                holder.gif_root.setVisibility(View.VISIBLE);
                // 脑控是否开启
                if (data.isOpenRingControl()) {
                    // 脑控开启了
                    // 切换 到动画
                    holder.add_player_root.setVisibility(View.GONE);
                    holder.att.setVisibility(View.VISIBLE);
                    holder.att.setText(data.getAtt() + "");
                    holder.image_view.setVisibility(View.GONE);
                    holder.gifview.setVisibility(View.VISIBLE);

                    // A retired player hides both the selection area and the moving gif area, and
                    // the row is tinted translucent gray in place of its per-position background;
                    // att_root and the player and image visibility are still set further down.
                    if (data.isRetire()) {
                        // 选手退赛
                        holder.tuisai_root.setVisibility(View.VISIBLE);
                        holder.select_root.setVisibility(View.GONE);
                        holder.gif_root.setVisibility(View.GONE);
                        holder.root.setBackgroundColor(Color.parseColor("#4CA1A1A1"));
                    } else {
                        // 选手没有退赛
                        holder.tuisai_root.setVisibility(View.GONE);
                        holder.select_root.setVisibility(View.VISIBLE);
                        holder.gif_root.setVisibility(View.VISIBLE);
                        // skating_item_bgs is indexed by list position, so the list may not hold
                        // more rows than that array has entries.
                        holder.root.setBackgroundResource(ToolUtil.skating_item_bgs[position]);
                    }
                    holder.att_root.setVisibility(View.VISIBLE);
                    // While the adapter-wide refresh flag is set, the player panel and gifview are
                    // hidden and the still image shows. The GIF is reloaded into the hidden
                    // gifview and no slide starts.
                    if (isGifIsFresh()) {
                        // gif 需要刷新
                        holder.player_root.setVisibility(View.GONE);
                        holder.gifview.setVisibility(View.GONE);
                        holder.image_view.setVisibility(View.VISIBLE);
                        playControlInit(holder, position);
                    } else {
                        // 播放 动画
                        holder.player_root.setVisibility(View.VISIBLE);
                        // When xEnd is set, the still image shows and no new animator is started
                        // for this row.
                        if (!data.isXEnd()) {
                            holder.gifview.setVisibility(View.VISIBLE);
                            holder.image_view.setVisibility(View.GONE);
                            // 开启动画
                            imageStartAnimator(holder.gif_root, holder.image_view, position);
                        } else {
                            holder.gifview.setVisibility(View.GONE);
                            holder.image_view.setVisibility(View.VISIBLE);
                        }

                    }

                } else {
                    // 脑控没有开启
                    holder.player_root.setVisibility(View.GONE);
                    holder.att.setVisibility(View.GONE);
                    holder.att_root.setVisibility(View.GONE);
                    holder.image_view.setVisibility(View.VISIBLE);
                    // Decodes the same resource that the GIF branch loads, but as a single still
                    // bitmap.
                    holder.image_view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), lists.get(position).getDrawableResource()));
                    holder.gifview.setVisibility(View.GONE);
                    holder.root.setBackgroundResource(ToolUtil.skating_item_bgs[position]);
                }
            } else {
                // 没有选择选手
                holder.gif_root.animate().translationX(0).setDuration(10).start();
                // 设备已链接 ， 没有选择选手
                holder.player_root.setVisibility(View.VISIBLE);
                // Connected with no player, the row shows only the add-player panel; gif_root was
                // just moved back to translationX 0 over 10 ms so the hidden gif area keeps no old
                // offset.
                holder.add_player_root.setVisibility(View.VISIBLE);
                holder.player_name.setVisibility(View.GONE);
                holder.att_root.setVisibility(View.GONE);
                holder.gif_root.setVisibility(View.GONE);
                holder.root.setBackgroundResource(ToolUtil.skating_item_bgs[position]);
            }
        } else {
            // 设备 没有 链接
            holder.select_root.setVisibility(View.GONE);
            holder.tuisai_root.setVisibility(View.GONE);
            holder.gif_root.setVisibility(View.GONE);
            // Disconnected rows show only the add-device entry; clickEvent lets a tap reach
            // addDevice unless a game is running.
            holder.add_device_root.setVisibility(View.VISIBLE);
            holder.root.setBackgroundResource(ToolUtil.skating_item_bgs[position]);
        }
    }

    /**
     * 开启水平方向的动画，980 毫秒内从起始位置移动到结束位置
     *
     * @param gif_root 移动的视图
     */
    private void imageStartAnimator(View gif_root, View imageView, int position) {
        // Each gif_root carries its latest animator in its tag, so binding the same view again,
        // recycled or not, stops the old run first. Listeners are removed before cancel because
        // cancel also fires onAnimationEnd, which would otherwise report animatorEnd for the
        // dropped run.
        Object previousAnimator = gif_root.getTag();
        if (previousAnimator instanceof ObjectAnimator) {
            ((ObjectAnimator) previousAnimator).removeAllListeners();
            ((ObjectAnimator) previousAnimator).removeAllUpdateListeners();
            ((ObjectAnimator) previousAnimator).cancel();
        }
        // The three keyframes start, end, end are spread evenly over the 980 ms, so the view
        // reaches the end X about halfway and then holds; with start 100 and end 160 it is near
        // 160 by about 490 ms.
        objectAnimator = ObjectAnimator.ofFloat(gif_root, "translationX",
                lists.get(position).getxStartPosition(),
                lists.get(position).getxEndPosition(), lists.get(position).getxEndPosition());
        // Stored before start so the next bind of this view can find and cancel it.
        gif_root.setTag(objectAnimator);
        objectAnimator.setDuration(980);
        objectAnimator.start();
        objectAnimator.setRepeatCount(0);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 获取移动的动态值
                float currentValue = (float) valueAnimator.getAnimatedValue();
                // 将当前位置回传给监听者
                if (listener != null) {
                    Log.i(TAG, "onAnimationUpdate: " + currentValue);
                    // Each frame's X is passed as an int truncated toward zero, so 131.7 is
                    // reported as 131.
                    listener.animtionXPosition(position, (int) currentValue);
                }
            }
        });
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    Log.i(TAG, "onAnimationEnd: ");
                    // Reached after a natural finish, or after a cancel that did not first remove
                    // these listeners; the listener gets the animator and the view so it can act
                    // on the final state.
                    listener.animatorEnd((ObjectAnimator) animation, gif_root, position);
                }
            }
        });
    }

    /**
     * 设置连接状态和选手选择状态
     */
    public void setConnectStatusAndSelectPlayer(boolean isAll, int position, boolean isConnect) {
        Log.i(TAG, "adapter_setConnectStatus: " + isConnect + "___" + position + "__" + isAll);
        // With isAll, every bean changes and position is ignored; otherwise position must be a
        // valid index. Connection and player selection get the same value, so disconnecting also
        // deselects.
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setSelectPlayer(isConnect);
                lists.get(i).setConnectStatus(isConnect);
            }
        } else {
            lists.get(position).setSelectPlayer(isConnect);
            lists.get(position).setConnectStatus(isConnect);
        }
        // Full refresh in both cases, rebinding every row.
        notifyDataSetChanged();
    }

    /**
     * 是否打开控制
     */
    public void updateOpenRingControlStatus(boolean isAll, String ringName, boolean isXOpen) {
        Log.i(TAG, "updateOpenRlStatus: " + isAll + "__" + ringName + "__" + isXOpen);
        // With isAll, every bean gets the value and one full refresh follows; the single-ring path
        // changes only beans whose ringName equals the given name, and every match is updated, not
        // just the first.
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setOpenRingControl(isXOpen);
            }
            notifyDataSetChanged();
        } else {
            // An empty or null name changes nothing.
            if (TextUtils.isEmpty(ringName)) {
                Log.i(TAG, "updateOpenRingControlStatus: 空");
                return;
            }
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(ringName)) {
                    Log.i(TAG, "updateOpenRingControlStatus: shi kaiqi");
                    lists.get(i).setOpenRingControl(isXOpen);
                    // This adapter's one-argument onBindViewHolder does not read the payload 0, so
                    // the row is fully rebound, which starts or stops its slide.
                    notifyItemChanged(i, 0);
                }
            }
        }

    }


    /**
     * Stores the reported X in att, shown in the att text, and stores the speed, then sets the end
     * target to start plus speed: start 200 with speed 35 gives end 235. Start is written back
     * unchanged, so repeated calls keep the same origin and change only the distance. The rebind
     * from notifyItemChanged then runs the slide again toward the new end.
     */
    public void updateAnimatorValue(int position, int currentAnimatorXPosition, int animagorSpeed) {
        lists.get(position).setAtt(currentAnimatorXPosition);
        lists.get(position).setAnimatorSpeed(animagorSpeed);
        lists.get(position).setxStartPosition(lists.get(position).getxStartPosition());
        lists.get(position).setxEndPosition(lists.get(position).getxStartPosition() + lists.get(position).getAnimatorSpeed());
        notifyItemChanged(position, 0);
    }


    /**
     * 更新专注度和手环是否佩戴
     */
    public void updateAttAndOkdai(boolean isAll, String ringName, int att, int okWeared) {
        // By ring name, each bean whose ringName matches gets the value and its own row refresh,
        // and a name not in the list changes nothing. An okWeared of 0 means worn; any other value
        // means not worn.
        if (!isAll) {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getRingName().equals(ringName)) {
                    lists.get(i).setAtt(att);
                    lists.get(i).setOkWeared(okWeared == 0);
                    notifyItemChanged(i, 0);
                }
            }
        } else {
            // isAll ignores ringName and gives every bean the same att and worn state.
            for (SkatingConnectStatusBean connectStatus : lists) {
                connectStatus.setAtt(att);
                connectStatus.setOkWeared(okWeared == 0);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * 设置选手选择状态
     */
    public void setSelectPlayerBool(boolean isAll, int position, boolean isSelect) {
        // Changes only the selection flag and leaves connection and ring control as they are, so a
        // selected but unconnected bean still shows the add-device view.
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setSelectPlayer(isSelect);
            }
        } else {
            lists.get(position).setSelectPlayer(isSelect);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置手环连接状态
     */
    public void setConnectStatus(boolean isAll, int position, String ringName, boolean isConnect) {
        Log.i(TAG, "adapter_setConnectStatus: " + isConnect + "___" + position + "__" + isAll);
        // Also stores ringName on the bean or beans; with isAll, every bean gets the same name,
        // and the name-matched update methods then match all of them.
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setConnectStatus(isConnect);
                lists.get(i).setRingName(ringName);
            }
        } else {
            lists.get(position).setConnectStatus(isConnect);
            lists.get(position).setRingName(ringName);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置电量
     */
    public void setRingPower(boolean isAll, int position, int power) {
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                // Power is stored as its decimal string, 85 becoming "85"; onBindViewHolder does
                // not draw it.
                lists.get(i).setRingPower(power + "");
            }
        } else {
            lists.get(position).setRingPower(power + "");
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as empty.
        if (lists == null) return 0;
        return lists.size();
    }

    /**
     * Sets player selection and ring control together to the same value; false leaves a connected
     * row in the add-player state with no slide.
     */
    public void setNoPlayerAndOpenctrol(boolean isAll, int position, boolean isConnect) {
        Log.i(TAG, "setConnectStatusAndOpenctrol: " + isAll + "___" + position + "__" + isConnect);
        if (isAll) {
            for (int i = 0; i < lists.size(); i++) {
                lists.get(i).setSelectPlayer(isConnect);
                lists.get(i).setOpenRingControl(isConnect);
            }
        } else {
            lists.get(position).setSelectPlayer(isConnect);
            lists.get(position).setOpenRingControl(isConnect);
        }
        notifyDataSetChanged();
    }

    /**
     * Hands over the list and the RecyclerView height; existing holders keep the height they were
     * created with, so the height applies only to rows created afterwards.
     */
    public void setDataAndHeight(List<SkatingConnectStatusBean> ai_lists, int height) {
        this.lists = ai_lists;
        recyclerViewHeight = height;
        notifyDataSetChanged();
    }

    /**
     * Does the same as setDataAndHeight.
     */
    public void setData(List<SkatingConnectStatusBean> ai_lists, int height) {
        this.lists = ai_lists;
        recyclerViewHeight = height;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current height, which is 0 if no height was ever given.
     */
    public void setData(List<SkatingConnectStatusBean> ai_lists) {
        this.lists = ai_lists;
        notifyDataSetChanged();
    }

    /**
     * A single optional receiver; every callback checks it for null, so with no listener the
     * clicks and animation reports are dropped.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * animatorEnd and animtionXPosition come from imageStartAnimator, and addDevice and
     * selectPlayer come from clickEvent; each position is the list index from bind time.
     */
    public interface OnItemClickListener {
        void animatorEnd(ObjectAnimator objectAnimator, View gif_root, int position);

        void addDevice(int position);

        void selectPlayer(int position, boolean isXSelect);

        void animtionXPosition(int position, int anInt);

    }

}
