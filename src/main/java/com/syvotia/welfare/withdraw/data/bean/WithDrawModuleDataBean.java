package com.syvotia.welfare.withdraw.data.bean;

import com.syvotia.welfare.bean.AdConfigs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Config of the withdraw module (module 5), filled by Gson from the module strategy response.
 */
public class WithDrawModuleDataBean implements Serializable {

    public int moduleStrategyId;

    public int taskStrategyId;

    /**
     * 0 while the new-user reward has not been received.
     */
    public int isReceive;

    public ArrayList<AdConfigs> adConfigs;

    public ArrayList<WithDrawStatusBean> withdraws;

    public DayWithDrawBean dayWithdraw;

    public NovelWelfareVideoConfig noviceWelfareVideo;

    @Override
    public String toString() {
        return "WithDrawModuleDataBean{" +
                "moduleStrategyId=" + moduleStrategyId +
                ", taskStrategyId=" + taskStrategyId +
                ", isReceive=" + isReceive +
                ", adConfigs=" + adConfigs +
                ", withdraws=" + withdraws +
                ", dayWithdraw=" + dayWithdraw +
                ", noviceWelfareVideo=" + noviceWelfareVideo +
                '}';
    }
}
