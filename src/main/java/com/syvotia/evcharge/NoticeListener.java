/*
 * Shows or hides the main fragment's notice banner from the result of a notice request, and makes
 * a tap on the banner open that notice. A non-null notice with a title makes the banner visible,
 * is stored on the fragment, and has its title shown as a one-item list. A null notice, a null
 * title or a failed request hides the banner. If the new title equals the stored one, the method
 * returns early, so the banner and the click listener from the earlier call stay as they were. All
 * view and notice access goes through static accessors on the fragment.
 */
package com.syvotia.evcharge;

import android.content.Intent;
import android.view.View;

import com.syvotia.evcharge.http.result.ResultNoticeBean;
import com.syvotia.evcharge.presenter.HomeConfigPresent;
import com.syvotia.evcharge.ui.CommonWebviewActivity;
import com.syvotia.evcharge.ui.HelpCenterAnswerActivity;

import java.util.ArrayList;
import java.util.List;

public class NoticeListener implements HomeConfigPresent.HomeView {
    /**
     * The listener reads and updates this fragment's notice view, notice text, stored notice,
     * context and activity, and uses the fragment to start the target activities.
     */
    public final EvchargeMainFragment fragment;

    public NoticeListener(EvchargeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotice(ResultNoticeBean noticeBean) {
        if (noticeBean != null) {
            // The banner is made visible before the duplicate check, so a repeated notice still
            // ends up shown.
            EvchargeMainFragment.noticeViewOf(fragment).setVisibility(View.VISIBLE);

            // Titles are compared with equals, so a new notice with the same title as the stored
            // one counts as already shown and nothing else is rebuilt.
            if (EvchargeMainFragment.noticeOf(fragment) != null && EvchargeMainFragment.noticeOf(fragment).getTitle() != null && EvchargeMainFragment.noticeOf(fragment).getTitle().equals(noticeBean.getTitle())) {
                return;
            } else {
                EvchargeMainFragment.setNotice(fragment, noticeBean);
            }

            if (noticeBean.getTitle() != null) {
                EvchargeMainFragment.noticeViewOf(fragment).setVisibility(View.VISIBLE);

                List<String> bulletinList = new ArrayList<>();
                bulletinList.add(noticeBean.getTitle());
                EvchargeMainFragment.noticeTextOf(fragment).setMode(4);
                EvchargeMainFragment.noticeTextOf(fragment).setNotices(bulletinList);

                // The handler reads the bulletin type from the notice stored on the fragment at
                // click time. Type 0 opens a help answer page with the title and body, type 1
                // opens a web view, and any other type does nothing.
                EvchargeMainFragment.noticeViewOf(fragment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EvchargeMainFragment.noticeOf(fragment).getBulletin_type() == 0) {
                            Intent intent = new Intent(EvchargeMainFragment.contextOf(fragment), HelpCenterAnswerActivity.class);
                            intent.putExtra("top_title",
                                    fragment.getResources().getString(R.string.evcharge_notice_view_title)
                            );
                            intent.putExtra("title", noticeBean.getTitle());
                            intent.putExtra("body", noticeBean.getContent());
                            fragment.startActivity(intent);
                        } else if (EvchargeMainFragment.noticeOf(fragment).getBulletin_type() == 1) {
                            Intent intent_jcc = new Intent(fragment.getContext(), CommonWebviewActivity.class);
                            intent_jcc.putExtra("title",
                                    fragment.getResources().getString(R.string.evcharge_notice_view_title));
                            // For type 1 the notice content is loaded as the target URL rather
                            // than shown as text.
                            intent_jcc.putExtra("targetUrl", EvchargeMainFragment.noticeOf(fragment).getContent());
                            intent_jcc.putExtra("isShowClose", true);
                            fragment.startActivity(intent_jcc);
                            // Passing zero for both animations opens the web view with no
                            // transition.
                            EvchargeMainFragment.activityOf(fragment).overridePendingTransition(0, 0);
                        }

                    }
                });
            } else {
                EvchargeMainFragment.noticeViewOf(fragment).setVisibility(View.GONE);
            }
        } else {
            EvchargeMainFragment.noticeViewOf(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onNoticeFail(String s, String s1) {
        EvchargeMainFragment.noticeViewOf(fragment).setVisibility(View.GONE);
    }
}
