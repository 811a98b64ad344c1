/*
 * Opens the answer screen for a tapped entry of the top question list. The tap position indexes
 * question_answer_top_list of the bean captured at construction. That entry's question and answer
 * are passed as the "title" and "body" extras, with the user Q&A heading as "top_title".
 */
package com.syvotia.evcharge.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultQuestionListBean;
import com.syvotia.evcharge.utils.FastClickGuard;

public class HelpCenterTopItemClickListener implements AdapterView.OnItemClickListener {
    public final HelpCenterListener helpCenter;
    public final ResultQuestionListBean questionListBean;

    public HelpCenterTopItemClickListener(HelpCenterListener helpCenter, ResultQuestionListBean questionListBean) {
        this.helpCenter = helpCenter;
        this.questionListBean = questionListBean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Repeated taps in quick succession are filtered by FastClickGuard, so a double tap starts
        // only one answer screen.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        Log.d(HelpCenterActivity.getLogTag(helpCenter.activity), "positiontop = " + position);
        Intent intent = new Intent(helpCenter.activity, HelpCenterAnswerActivity.class);
        intent.putExtra("top_title", helpCenter.activity.getResources().getString(R.string.evcharge_user_q_a));
        // position must be a valid index into question_answer_top_list, the top list rather than
        // the ordinary one.
        intent.putExtra("title", questionListBean.getQuestion_answer_top_list().get(position).getQuestion());
        intent.putExtra("body", questionListBean.getQuestion_answer_top_list().get(position).getAnswer());
        helpCenter.activity.startActivity(intent);
    }
}
