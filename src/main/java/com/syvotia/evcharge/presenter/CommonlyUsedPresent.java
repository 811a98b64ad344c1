/*
 * Holds the callback that fills the nearby charging pile screen with stations.
 * CommonlyUsedCallback treats view as a NearChargingPileListener and reaches that listener's
 * activity adapter and empty view through static NearChargingPileActivity helpers. A success
 * replaces the adapter's stations with the distance-sorted list and refreshes it. A failure shows
 * a toast for code -1000 and otherwise may show the empty view. The caller must set view to a
 * NearChargingPileListener before a reply arrives.
 */
package com.syvotia.evcharge.presenter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationDetailBean;
import com.syvotia.evcharge.http.HttpCallback;
import com.syvotia.evcharge.ui.NearChargingPileActivity;
import com.syvotia.evcharge.ui.NearChargingPileListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class CommonlyUsedPresent {
    public Context context;
    public CompositeDisposable disposables;
    public CommonlyUsedView view;
    public String logTag = "CommonlyUsedPresent";

    public CommonlyUsedPresent(Context context) {
        this.context = context;
    }

    public class CommonlyUsedCallback implements HttpCallback {

        @Override
        public void onSuccess(Object data) {
            Log.d(logTag, "success");
            List<StationDetailBean> detailBeans = (List<StationDetailBean>) data;
            // view must be a NearChargingPileListener; any other CommonlyUsedView makes this cast
            // throw ClassCastException.
            NearChargingPileListener nearListener = (NearChargingPileListener) view;
            Log.d(NearChargingPileActivity.getTag(nearListener.activity), "success");
            // The list returned by sortByDistance, not detailBeans, is what goes to the adapter
            // before the refresh.
            List stations = NearChargingPileActivity.sortByDistance(nearListener.activity, detailBeans);
            NearChargingPileActivity.getAdapter(nearListener.activity).stations = stations;
            NearChargingPileActivity.getAdapter(nearListener.activity).notifyDataSetChanged();
            // Show the empty view only when nothing came back and no stations are shown yet
            if (detailBeans.size() == 0 && !NearChargingPileActivity.hasCommonlyUsed(nearListener.activity)) {
                NearChargingPileActivity.getEmptyView(nearListener.activity).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFail(String code, String msg) {
            Log.d(logTag, "code = " + code + "\t msg = " + msg);
            // The presenters here treat -1000 as no network: only a toast is shown, and the empty
            // view keeps its current state.
            if ("-1000".equals(code)) {
                Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
            } else {
                NearChargingPileListener nearListener = (NearChargingPileListener) view;
                // Other failures show the empty view unless the activity already has commonly used
                // stations, the same rule as an empty success.
                if (!NearChargingPileActivity.hasCommonlyUsed(nearListener.activity)) {
                    NearChargingPileActivity.getEmptyView(nearListener.activity).setVisibility(View.VISIBLE);
                }
                Log.d(NearChargingPileActivity.getTag(nearListener.activity), "fail");
            }
        }
    }

    public interface CommonlyUsedView {}

}
