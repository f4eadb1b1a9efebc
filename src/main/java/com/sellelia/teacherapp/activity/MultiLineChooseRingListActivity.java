/*
 * Fetches the user's device list from the server, shows each entry's sn in a multi-line chooser,
 * and saves the current selection whenever an item is tapped. The request runs from initView: its
 * response replaces ringList and rebuilds mEquipData, the sn strings in the same order, which feed
 * the chooser. The click listener installed in initData maps the chooser's selected texts back to
 * entries in ringList. It then stores the resulting list in shared preferences and notifies
 * jumpMultiRingListener. The listener field is assigned in initData, so initData must run before
 * any item can be clicked.
 */
package com.sellelia.teacherapp.activity;

import android.os.Bundle;
import android.util.Log;

import com.sellelia.teacherapp.R;
import com.sellelia.teacherapp.bean.AlldeviceBean;
import com.sellelia.teacherapp.databinding.MultilineRinglistActivityBinding;
import com.sellelia.teacherapp.listener.JumpMultiRingListener;
import com.sellelia.teacherapp.okhttp.RetrofitService;
import com.sellelia.teacherapp.okhttp.manager.RetrofitInstanceUtils;
import com.sellelia.teacherapp.tools.MyToast;
import com.sellelia.teacherapp.tools.SharedPreferencesUtil;
import com.sellelia.teacherapp.view.MultiLineChooseLayout;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MultiLineChooseRingListActivity extends BaseActivity<MultilineRinglistActivityBinding> {
    private static final String TAG = "MultiLineChooseRingList";
    /**
     * Sn strings in the same order as ringList; cleared and refilled on every successful response,
     * then handed to the chooser.
     */
    private List<String> mEquipData = new ArrayList<>();

    /**
     * Rebuilt from scratch on every item click, so it only ever holds the chooser's current
     * selection.
     */
    private ArrayList<AlldeviceBean.DataDTO.AIDTO> selectRingLists = new ArrayList<>();
    /**
     * Lookup source for the click handler; replaced wholesale by the response's ai list on each
     * successful request.
     */
    private List<AlldeviceBean.DataDTO.AIDTO> ringList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.multiline_ringlist_activity;
    }

    @Override
    protected void initData() {
        jumpMultiRingListener=new JumpMultiRingListener(this);

        dataBindingUtil.multiChoose.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                //获取到被选中的设备
                ArrayList<String> selectList = dataBindingUtil.multiChoose.getAllItemSelectedTextWithListArray();
                // Clearing first means that deselecting the last item saves an empty list, and
                // toJumpSuccess is still called.
                selectRingLists.clear();
                if(null!=selectList&&selectList.size()>0){
                    for (int i = 0; i < selectList.size(); i++) {
                        // Each selected text becomes a new bean with that sn. The other fields are
                        // copied from a fetched entry with the same sn; if none matches, only sn
                        // is set, and if several match, the last one wins.
                        AlldeviceBean.DataDTO.AIDTO selectRingBean=new  AlldeviceBean.DataDTO.AIDTO();
                        selectRingBean.setSn(selectList.get(i));
                        //在从返回的列表中依次获取数据
                        for (AlldeviceBean.DataDTO.AIDTO ringbean : ringList) {
                            if (ringbean.getSn().equals(selectList.get(i))) {
                                selectRingBean.setBluetooth(ringbean.getBluetooth());
                                selectRingBean.setDeviceId(ringbean.getDeviceId());
                                selectRingBean.setUuid(ringbean.getUuid());

                            }
                        }
                        selectRingLists.add(selectRingBean);
                    }
                }
                // The whole current selection is persisted on every click, not just the tapped
                // item.
                SharedPreferencesUtil.SaveMultiLineRingArrayList(getApplicationContext(),selectRingLists);
                jumpMultiRingListener.toJumpSuccess(true);
            }
        });
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        rxAllDeviceRequest();
    }

    public void rxAllDeviceRequest() {
        String authorization = SharedPreferencesUtil.getLoginToken(App.getInstance());
        Log.i(TAG, "rxAllDeviceRequest:刷新 ");
        RetrofitService apis = RetrofitInstanceUtils.getInstance().getRetrofit().create(RetrofitService.class);
        Observable<AlldeviceBean> register = apis.getAllDevice(authorization, "1");

        register.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AlldeviceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered in the inherited disposables container.
                        disposables.add(d);
                        Log.i(TAG, "rxAllDeviceRequest onSubscribe: " + d.toString());
                    }

                    @Override
                    public void onNext(AlldeviceBean alldeviceBean) {
                        Log.i(TAG, "onNsext: " + alldeviceBean.toString());

                        // Only status 1 refreshes the chooser; any other status leaves the
                        // previous list on screen and shows nothing.
                        if (alldeviceBean.getStatus() == 1) {
                            Log.i(TAG, "rxAllDeviceRequest onNext: " + alldeviceBean.toString());

                            if (ringList != null) {
                                // This empties the old list object before the field is pointed at
                                // the response's list.
                                ringList.clear();
                            }
                            ringList = alldeviceBean.getData().getAi();

                            if (mEquipData.size() > 0) {
                                mEquipData.clear();
                            }
                            for (int i = 0; i < ringList.size(); i++) {
                                MultiLineChooseRingListActivity.this.mEquipData.add(ringList.get(i).getSn());
                            }
                            // The chooser gets the same mEquipData instance each time, refilled in
                            // place.
                            dataBindingUtil.multiChoose.setList(MultiLineChooseRingListActivity.this.mEquipData);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "rxAllDeviceRequest onError: " + e.toString());
                        // Any transport or parsing failure ends here with a toast asking the user
                        // to check the network.
                        MyToast.showModelToast(MultiLineChooseRingListActivity.this, "请检查网络");
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "list onComplete: ");
                    }
                });
    }
    /**
     * Created in initData; the item click handler calls toJumpSuccess(true) on it after each save.
     */
    JumpMultiRingListener jumpMultiRingListener;

}
