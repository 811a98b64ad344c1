/*
 * Loads wallet records, optionally filtered by an operation code, and shows them with the highest
 * record id first. loadRecords takes the code from its argument or, failing that, from a saved
 * preference. The callback sorts a copy of the reply before handing it to the view, which the
 * caller must set.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;

import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.http.HttpDataFetcher;
import com.syvotia.evcharge.http.request.RequestWalletRecordBean;
import com.syvotia.evcharge.http.result.WalletRecordResultBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordPresent {
    public Context context;
    public String TAG = "WalletRecourdPresent";
    public WalletRecordView view;
    public CompositeDisposable disposables;

    public WalletRecordPresent(Context context) {
        this.context = context;
    }

    /**
     * A non-null code is used even if it is empty. With null, the saved
     * "evcharge_user_choose_wallt_code" preference is used when it is non-empty. Otherwise no code
     * is set on the request.
     */
    public void loadRecords(String code) {
        RequestWalletRecordBean beans = new RequestWalletRecordBean();
        beans.setToken(UserInfoManager.getInstance().getToken());
        if(code!=null){
            beans.setOperation_code(code);
        }else{
            if(!"".equals(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code",""))){
                beans.setOperation_code(SharedPrefsHelper.getInstance(context).getPrefs().getString("evcharge_user_choose_wallt_code",""));
            }
        }
        HttpDataFetcher.getInstance().requestWithTypes(disposables, new WalletRecordCallback(), beans, new WalletRecordTypeToken(this).getType(),null,context);
    }

    public interface WalletRecordView{
        void showRecords(List<WalletRecordResultBean> data);

        void onLoadFailed();
    }

    private class WalletRecordCallback implements HttpCallback {
        @Override
        public void onSuccess(Object o) {
            List<WalletRecordResultBean> walletRecordResultBeans = (List<WalletRecordResultBean>) o;
            // The view gets the sorted copy. The unsorted reply is used only by the log below,
            // which prints its first element.
            view.showRecords(sortRecords(walletRecordResultBeans));
            if (!walletRecordResultBeans.isEmpty()) {
                Log.d(TAG,"success"+"getDirect_balance = "+walletRecordResultBeans.get(0).getDirect_balance()
                        +"\n"+"getFee_type = "+walletRecordResultBeans.get(0).getFee_type()+
                        "\n"+"getTrade_time = "+walletRecordResultBeans.get(0).getTrade_time());
            }
        }

        @Override
        public void onFail(String errorCode, String msg) {
            Log.d(TAG,"fail");
            Log.d(TAG,"code = "+errorCode+"msg = "+msg);
            // Code "-1000" returns without telling the view. Every other failure calls
            // onLoadFailed.
            if("-1000".equals(errorCode)){
                return;
            }
            view.onLoadFailed();
        }
    }

    // Bubble sort, highest record id first
    public final List<WalletRecordResultBean> sortRecords(List<WalletRecordResultBean> data) {
        // Works on a copy, so the caller's list keeps its order. Equal ids are never swapped, so
        // they keep their relative order, and an empty or one-item list skips both loops. Example:
        // ids 3, 7, 5 become 7, 3, 5 and then 7, 5, 3 in the first pass, and the second pass finds
        // nothing to swap.
        List<WalletRecordResultBean> sortedData = new ArrayList<>();
        sortedData.addAll(data);
        for(int i = 0 ;i<sortedData.size()-1;i++){
            for(int j = 0 ;j<sortedData.size()-1;j++){
                if(sortedData.get(j).getRecord_id()<sortedData.get(j+1).getRecord_id()){
                    WalletRecordResultBean station = sortedData.get(j);
                    sortedData.set(j,sortedData.get(j+1));
                    sortedData.set(j+1,station);
                }
            }
        }
        return sortedData;
    }
}
