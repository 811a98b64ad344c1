/*
 * Groups two listener contracts for withdrawal data. One is a status load with start, per-id
 * result and end callbacks. The other pushes updates for the applied amount, coins, daily
 * withdrawal and a map of statuses keyed by integer id.
 */
package com.syvotia.welfare;

import com.syvotia.welfare.withdraw.data.bean.AccountModuleBean;
import com.syvotia.welfare.withdraw.data.bean.DayWithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawBean;
import com.syvotia.welfare.withdraw.data.bean.WithDrawStatusBean;

import java.util.Map;

public class WithDrawDataCallbacks {

    public interface WithDrawStatusListener {

        void onStart();

        /**
         * Each call carries one status bean with the integer id it belongs to.
         */
        void onStatusLoaded(int id, WithDrawStatusBean withDrawBean);

        void onEnd();
    }

    public interface WithDrawDataListener {

        void updateApplyMoney(WithDrawBean withDrawBean);

        void updateCoin(AccountModuleBean accountModuleBean);

        void updateDayWithDraw(DayWithDrawBean dayWithDrawBean);

        /**
         * Delivers all statuses at once, keyed by integer id.
         */
        void updateWithDrawStatus(Map<Integer,WithDrawStatusBean> withDrawStatusBeans);

    }

}
