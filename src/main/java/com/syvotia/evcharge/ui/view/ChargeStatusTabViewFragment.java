/*
 * Turns a list of charge evaluation records into warning entries and shows them in three tabs: all
 * warnings, power warnings and temperature warnings. setEvaluateInfos walks the records, uses
 * buildWarning to make one entry per raised flag, then builds fresh list fragments and passes them
 * with their titles to the inherited setupTabs. A tab-selection listener keeps pageIndex in step
 * with the tab the user picks, and it is swapped out on every rebuild.
 */
package com.syvotia.evcharge.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syvotia.evcharge.bean.StatusWarningBean;
import com.syvotia.evcharge.databinding.EvchargeTabViewpagerFragmentBinding;
import com.syvotia.evcharge.http.result.ChargeEvaluateInfoBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChargeStatusTabViewFragment extends TabViewPagerFragment {

    public ChargeStatusWarningFragment allWarningFragment;
    public ChargeStatusWarningFragment powerWarningFragment;
    public ChargeStatusWarningFragment tempWarningFragment;
    public List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Written only by the tab listener; holds the position of the last tab the user selected and
     * keeps its value across rebuilds.
     */
    public int pageIndex;
    public List<ChargeEvaluateInfoBean> evaluateInfos = new ArrayList<>();
    private TabLayout.OnTabSelectedListener pageIndexListener;

    /**
     * device_time is split at spaces: the first part becomes the date and the second the time, any
     * further parts are dropped, and a value with no space leaves both empty. One flag picks type,
     * title and detail text together, so a power entry never carries a temperature detail.
     */
    public final StatusWarningBean buildWarning(ChargeEvaluateInfoBean evaluate, boolean isPower) {
        StatusWarningBean warningBean = new StatusWarningBean();
        String date = "";
        String time = "";
        String device_time = evaluate.getDevice_time();
        if (!TextUtils.isEmpty(device_time) && device_time.contains(" ")) {
            String[] split = device_time.split(" ");
            date = split[0];
            time = split[1];
        }
        warningBean.setType(isPower ? StatusWarningBean.StatusWarningType.STATUS_WARNING_TYPE_POWER : StatusWarningBean.StatusWarningType.STATUS_WARNING_TYPE_TEMP);
        warningBean.setTitle(isPower ? "功率异常" : "高温告警");
        // %d needs an integral argument, hence the cast on the temperature; if the getter returns
        // a fractional value such as 45.7, it shows as 45.
        warningBean.setDetail(isPower ? String.format("功率%d W", evaluate.getPower()) : String.format("温度%d ℃", (int) evaluate.getTemperature()));
        warningBean.setDate(date);
        warningBean.setTime(time);

        return warningBean;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setEvaluateInfos(List<ChargeEvaluateInfoBean> infos) {
        // The list is stored even when the fragment has no context yet, but in that case this call
        // builds no tabs.
        this.evaluateInfos = infos;
        if (getContext() == null) {
            return;
        }
        List<StatusWarningBean> allWarnings = new ArrayList<>();
        List<StatusWarningBean> tempWarnings = new ArrayList<>();
        List<StatusWarningBean> powerWarnings = new ArrayList<>();
        for (ChargeEvaluateInfoBean evaluate : evaluateInfos) {
            // A record with both flags at 1 yields two entries, one in each list; any other flag
            // value counts as not raised.
            boolean warningPower = evaluate.getPower_warn() == 1;
            boolean warningTemp = evaluate.getTemperature_warn() == 1;
            if (warningPower) {
                powerWarnings.add(buildWarning(evaluate, true));
            }
            if (warningTemp) {
                tempWarnings.add(buildWarning(evaluate, false));
            }
        }
        // Temperature entries come first in the all-warnings list and power entries after them,
        // whatever order the records had.
        if (tempWarnings.size() > 0) {
            allWarnings.addAll(tempWarnings);
        }
        if (powerWarnings.size() > 0) {
            allWarnings.addAll(powerWarnings);
        }
        // Cleared and refilled on each call; titles are added in the same order as fragments
        // because setupTabs pairs them by position.
        tabFragments.clear();
        List<String> titles = new ArrayList<>();
        titles.add("全部告警");
        allWarningFragment = new ChargeStatusWarningFragment(ChargeStatusWarningFragment.WarningListType.WARNING_LIST_TYPE_ALL, allWarnings);
        tabFragments.add(allWarningFragment);
        titles.add("功率异常");
        powerWarningFragment = new ChargeStatusWarningFragment(ChargeStatusWarningFragment.WarningListType.WARNING_LIST_TYPE_POWER, powerWarnings);
        tabFragments.add(powerWarningFragment);
        titles.add("高温预警");
        tempWarningFragment = new ChargeStatusWarningFragment(ChargeStatusWarningFragment.WarningListType.WARNING_LIST_TYPE_TEMP, tempWarnings);
        tabFragments.add(tempWarningFragment);
        setupTabs(titles, tabFragments);
        // Remembers the currently selected tab
        viewDataBinding.tabLayout.removeOnTabSelectedListener(pageIndexListener);
        pageIndexListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pageIndex = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        viewDataBinding.tabLayout.addOnTabSelectedListener(pageIndexListener);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        viewDataBinding.tabLayout.setLayoutParams(layoutParams);
    }
}
