/*
 * ListView adapter for help center questions, with each row showing a numbered question above a
 * divider line. The constructor stores only the context, so the list reports zero rows until a
 * caller assigns the public answers field. That field is read on every call, so replacing it and
 * notifying the adapter changes the rows.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultQuestionListBean;

import java.util.List;

public class HelpQuestionBodyAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<ResultQuestionListBean.AnswerType> answers;
	public Context context;

	public HelpQuestionBodyAdapter(Context context) {
		this.context = context;

	}

	@Override
	public int getCount() {
		if (answers == null)
			return 0;
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing; this method does not check for
		// a null list, unlike getCount.
		if (position>=answers.size())
			return null;
		return answers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.evcharge_questionlist_body_layout, parent, false);
		}
		LinearLayout body_line = (LinearLayout) convertView.findViewById(R.id.evcharge_question_body_line);
		ResultQuestionListBean.AnswerType answer = answers.get(position);
		TextView uint_tv = (TextView) convertView.findViewById(R.id.evcharge_question_body_text);
		// Numbering is one-based: position 0 shows as question 1.
		uint_tv.setText(String.format(context.getResources().getString(R.string.evcharge_help_center_question_body), position + 1, answer.getQuestion()));
		// Only the last row hides its divider; the explicit VISIBLE matters because a recycled
		// view may come from a former last row.
		if (position == answers.size() - 1)
			body_line.setVisibility(View.GONE);
		else
			body_line.setVisibility(View.VISIBLE);
		return convertView;
	}

}
