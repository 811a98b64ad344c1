/*
 * ListView adapter for the top help questions, each shown as a circular icon with its question
 * text. The constructor stores only the context, so the caller must assign the answers field
 * before any rows appear. Glide loads each answer's icon asynchronously with a circle crop.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.http.result.ResultQuestionListBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

public class HelpQuestionTopAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;
	public List<ResultQuestionListBean.AnswerType> answers;
	public Context context;

	public HelpQuestionTopAdapter(Context context) {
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
		// A position past the end returns null instead of throwing; a null list is not checked
		// here.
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
			convertView = inflater.inflate(R.layout.evcharge_questionlist_top_layout, parent, false);
		}
		ResultQuestionListBean.AnswerType answer = answers.get(position);

		ImageView question_top_image = (ImageView) convertView.findViewById(R.id.question_top_image);
		TextView question_top_text = (TextView) convertView.findViewById(R.id.question_top_text);
		// Loading into the reused ImageView lets Glide replace any request still pending for the
		// view's previous row.
		Glide.with(context)
				.load(answer.getIcon())
				.transform(new Transformation[]{new CircleCrop()})
				.into(question_top_image);

		question_top_text.setText(answer.getQuestion());
		return convertView;
	}

}
