/*
 * Receives question list results for HelpCenterActivity. On success it fills the top-card and Q&A
 * adapters with the bean's two lists, gives each adapter an inflater built from that adapter's
 * context, attaches item click listeners bound to the same bean and notifies both adapters. On
 * failure it shows either the no-network layout or the empty layout, depending on the code.
 */
package com.syvotia.evcharge.ui;

import android.view.LayoutInflater;
import android.view.View;

import com.syvotia.evcharge.http.result.ResultQuestionListBean;
import com.syvotia.evcharge.presenter.QuestionListPresent;

public class HelpCenterListener implements QuestionListPresent.QuestionListView {

    public final HelpCenterActivity activity;

    public HelpCenterListener(final HelpCenterActivity host) {
        activity = host;
    }

    public void onQuestionListLoaded(final ResultQuestionListBean bean) {
        // A null bean leaves every view as it was.
        if (bean != null) {
            HelpCenterActivity.getContentView(activity).setVisibility(View.VISIBLE);
            HelpCenterActivity.getWithoutNetLayout(activity).setVisibility(View.GONE);
            HelpCenterActivity.getTopCardAdapter(activity).answers = bean.getQuestion_answer_top_list();
            // The adapter fields are set directly, so the inflater is created here before the
            // notify calls below redraw the rows.
            HelpCenterActivity.getTopCardAdapter(activity).inflater = LayoutInflater.from(HelpCenterActivity.getTopCardAdapter(activity).context);
            HelpCenterActivity.getQaAdapter(activity).answers = bean.getQuestion_answer_list();
            HelpCenterActivity.getQaAdapter(activity).inflater = LayoutInflater.from(HelpCenterActivity.getQaAdapter(activity).context);

            // The click listeners receive this bean, so clicks are matched against the lists
            // loaded in this call.
            HelpCenterActivity.getTopCardGrid(activity).setOnItemClickListener(new HelpCenterTopItemClickListener(this, bean));
            HelpCenterActivity.getQaList(activity).setOnItemClickListener(new HelpCenterBodyItemClickListener(this, bean));

            HelpCenterActivity.getQaAdapter(activity).notifyDataSetChanged();
            HelpCenterActivity.getTopCardAdapter(activity).notifyDataSetChanged();
        }
    }

    public void onQuestionListFailed(final String code, final String msg) {
        // Only the code "-1000" shows the no-network layout; any other code shows the empty
        // layout, and msg is not used.
        if (code.equals("-1000"))
            HelpCenterActivity.getWithoutNetLayout(activity).setVisibility(View.VISIBLE);
        else
            HelpCenterActivity.getNullLayout(activity).setVisibility(View.VISIBLE);
    }
}
