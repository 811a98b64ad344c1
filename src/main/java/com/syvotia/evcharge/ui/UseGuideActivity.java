/*
 * Static usage-guide screen that sets its layout, titles the top bar from a string resource and
 * hooks the top-bar image to UseGuideFinishListener.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;

public class UseGuideActivity extends EvchargeBaseActivity {

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		setContentView(R.layout.evcharge_use_guide_layout);
		View topBarView = findViewById(R.id.top_bar);
		TextView mTitleText = (TextView) topBarView.findViewById(R.id.topbar_name);
		mTitleText.setText(getResources().getString(R.string.evcharge_user_use_guide));
		topBarView.findViewById(R.id.topbar_image)
				.setOnClickListener(new UseGuideFinishListener(this));
		// The base onCreate runs last, after the views are already set up.
		super.onCreate(savedInstanceState);
	}
}
