/*
 * Picks the main fragment's current operator from a loaded list, updates the operator view and
 * loads the notice for the chosen operator's code. The saved choice comes from the prefs key
 * evcharge_user_choose_wallt_code. An empty saved value takes the first operator, and a saved code
 * takes the first operator with that code. A code that matches nothing falls back to the first
 * operator.
 */
package com.syvotia.evcharge;

import com.syvotia.evcharge.http.result.ResultOperatorListBean;
import com.syvotia.evcharge.presenter.OperatorPresenter;
import com.syvotia.evcharge.utils.SharedPrefsHelper;

import java.util.ArrayList;

public class OperatorSelectCallback implements OperatorPresenter.OperatorListView {

    public final EvchargeMainFragment fragment;

    public OperatorSelectCallback(EvchargeMainFragment fragment){
        this.fragment = fragment;
    }


    @Override
    public void showOperators(ArrayList<ResultOperatorListBean> list) {
        if (list != null){
            if (list.size() > 0){
                // Cleared first so the null check after the loop can tell whether any operator
                // matched.
                EvchargeMainFragment.setCurrentOperator(fragment, (ResultOperatorListBean) null);
                EvchargeMainFragment.setOperatorList(fragment, list);
                EvchargeMainFragment.setChooseWalletCode(fragment, SharedPrefsHelper.getInstance(fragment.getContext()).getPrefs().getString("evcharge_user_choose_wallt_code", ""));
                // This branch also saves the first operator's short name and returns early, so the
                // view update and notice load at the end are not reached a second time.
                if (EvchargeMainFragment.chooseWalletCodeOf(fragment).equals("")){
                    EvchargeMainFragment.setCurrentOperator(fragment, list.get(0));
                    SharedPrefsHelper.getInstance(EvchargeMainFragment.contextOf(fragment)).putString("evcharge_user_choose_wallt_short", EvchargeMainFragment.currentOperatorOf(fragment).getOperation_short());
                    EvchargeMainFragment.runUpdateOperatorView(fragment);
                    EvchargeMainFragment.chargeInfoPollerOf(fragment).loadNotice(EvchargeMainFragment.currentOperatorOf(fragment).getOperation_code());
                    return;
                }
                for (ResultOperatorListBean bean : list){
                    // Example: a saved code "B" with operators coded A and B selects B. A saved
                    // code matching neither leaves the operator null until the fallback.
                    if (bean.getOperation_code().equals(EvchargeMainFragment.chooseWalletCodeOf(fragment))){
                        EvchargeMainFragment.setCurrentOperator(fragment, bean);
                        break;
                    }
                }
                if (EvchargeMainFragment.currentOperatorOf(fragment) == null){
                    EvchargeMainFragment.setCurrentOperator(fragment, list.get(0));
                }

            } else {
                // An empty or null list leaves no operator, so the notice load at the end is
                // skipped.
                EvchargeMainFragment.setCurrentOperator(fragment, (ResultOperatorListBean) null);
            }

        } else {
            EvchargeMainFragment.setCurrentOperator(fragment, (ResultOperatorListBean) null);
        }
        EvchargeMainFragment.runUpdateOperatorView(fragment);

        if (EvchargeMainFragment.currentOperatorOf(fragment) != null){
            EvchargeMainFragment.chargeInfoPollerOf(fragment).loadNotice(EvchargeMainFragment.currentOperatorOf(fragment).getOperation_code());
        }
    }
}
