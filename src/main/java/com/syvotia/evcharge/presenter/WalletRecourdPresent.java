/*
 * Requests the user's wallet transaction records and delivers them to a WalletRecord listener,
 * sorted by record id with the highest first. getHttp sends the token from UserInfoManager and
 * expects a list in the response. The callback sorts a copy with bubbleSorting and hands it to
 * getItem; on failure it calls fail instead. initPresent must be called before a response arrives,
 * because both paths use the listener without a null check.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.NetCallBack;
import com.syvotia.evcharge.http.ResponseBaseBean;
import com.syvotia.evcharge.http.request.BaseRequestBean;
import com.syvotia.evcharge.http.request.RequestWalletRecordBean;
import com.syvotia.evcharge.http.result.WalletRecordResultBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WalletRecourdPresent {

    private String TAG = "WalletRecourdPresent";

    private Context mContext;

    private WalletRecord listen;

    private CompositeDisposable compositeDisposable;

    public interface WalletRecord{
        void getItem(List<WalletRecordResultBean> list);
        void fail();
    }

    public WalletRecourdPresent(Context context){
        this.mContext = context;
    }

    // Sorts a copy of the list by record id, descending
    private List<WalletRecordResultBean> bubbleSorting(List<WalletRecordResultBean> list){
        List<WalletRecordResultBean> mList = new ArrayList<>();
        mList.addAll(list);
        WalletRecordResultBean mWalletRecordResultBean;
        // Each pass swaps neighbours whose ids rise, so smaller ids sink toward the end. With ids
        // 3, 7, 5, the first pass gives 7, 3, 5 and then 7, 5, 3, and the second pass swaps
        // nothing. An empty or one-item list skips both loops and returns an unchanged copy.
        for(int i = 0; i< mList.size()-1;i++){
            for(int j =0;j<mList.size()-1;j++){
                // The strict comparison never swaps equal ids, so records that share an id keep
                // their original relative order.
                if(mList.get(j).getRecord_id()<mList.get(j+1).getRecord_id()){
                    mWalletRecordResultBean = mList.get(j);
                    mList.set(j,mList.get(j+1));
                    mList.set(j+1,mWalletRecordResultBean);
                }
            }
        }
        return mList;
    }

    public void getHttp(){
        BaseRequestBean mRequestBean = new RequestWalletRecordBean();
        mRequestBean.setToken(UserInfoManager.getInstance().getToken());
        WalletRecourdPresentCallBack callBack = new WalletRecourdPresentCallBack();
        Type type = new TypeToken<ResponseBaseBean<List<WalletRecordResultBean>>>() {}.getType();
        HttpDataFetcher.getInstance().requesetData(compositeDisposable, callBack, mRequestBean, type, null);
    }

    private class WalletRecourdPresentCallBack implements NetCallBack {

        @Override
        public void success(Object response) {
            List<WalletRecordResultBean> mList = (List<WalletRecordResultBean>)response;
            // Because the sort works on a copy, mList keeps the server's order after this call.
            listen.getItem(bubbleSorting(mList));
            // The log reads the first item of the unsorted response list, not the sorted copy
            // given to getItem. The empty check keeps get(0) from running on an empty list.
            if (!mList.isEmpty()) {
                Log.d(TAG,"successgetDirect_balance = " + mList.get(0).getDirect_balance()+"\ngetFee_type = " + mList.get(0).getFee_type() +
                        "\ngetTrade_time = "+mList.get(0).getTrade_time());
            }
        }

        /**
         * Failures are logged and then passed on to WalletRecord.fail.
         */
        @Override
        public void fail(String status, String msg) {
            Log.d(TAG,"fail");
            Log.d(TAG,"code = "+status +"msg = " +msg);
            listen.fail();
        }

        @Override
        public void complete() {

        }
    }

    public void initPresent(WalletRecord listen){
        this.listen = listen;
    }
}
