/*
 * Shows the award announcement screen. onCreate sets up the status bar, inflates the layout, sets
 * the title, and makes the back arrow close the screen. It then asks the repository for winners
 * and passes a BulletinPresenter built with this activity as the callback for the result.
 */
package com.syvotia.scratch.ui.Bulletin;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotia.scratch.R;
import com.syvotia.scratch.ScratchActivity;
import com.syvotia.scratch.ScratchUtils;
import com.syvotia.scratch.BulletinPresenter;
import com.syvotia.scratch.StatusBarHelper;

public class BulletinActivity extends ScratchActivity {

    /**
     * Assigned in onCreate from the layout's rv_board view, so it is null until then.
     */
    public RecyclerView bulletinList;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setup(this, true);
        setContentView(R.layout.scratch_layout_bulletin);
        ScratchUtils.checkBundle((Bundle) null);
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.scratch_award_announcement);
        findViewById(R.id.iv_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bulletinList = (RecyclerView) findViewById(R.id.rv_board);
        // Request the bulletin entries; the presenter fills the list
        ScratchUtils.createRepository(getApplicationContext()).fetchWinners(0, new BulletinPresenter(this));
        // The layout manager is attached after the fetch is started; a RecyclerView needs one
        // before it can lay out any rows.
        bulletinList.setLayoutManager(new LinearLayoutManager(this));
    }

}
