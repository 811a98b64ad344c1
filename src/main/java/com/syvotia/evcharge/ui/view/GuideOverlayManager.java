/*
 * Sets up guide overlays on a host screen. It makes the shared guide container visible, chooses
 * which of its two inner layouts to show, and builds GuideView bubbles anchored to target views in
 * the root view. With isClickGive set, a single welfare bubble is shown. Otherwise a scan bubble
 * is shown, and when it finishes, GuideViewNextListener shows a wallet bubble built just after it.
 * Finish listeners hide the container again, and showWelfareDialog opens a dialog through the
 * stored FragmentManager.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.dialog.GuideWelfareDialog;

public class GuideOverlayManager {

    public Context context;

    public FragmentManager fragmentManager;

    public View rootView;

    /**
     * One GuideView per step: welfareGuide is built only in the isClickGive branch, and scanGuide
     * and walletGuide only in the other.
     */
    public GuideView welfareGuide;
    public GuideView scanGuide;
    public GuideView walletGuide;

    public GuideOverlayManager(View rootView, FragmentManager fragmentManager, Context context, boolean isClickGive) {
        this.context = context;
        this.rootView = rootView;
        this.fragmentManager = fragmentManager;
        // Both branches show the same evcharge_main_guide container but swap its two inner
        // layouts: the welfare branch shows the welfare layout and hides the other, and the scan
        // branch does the reverse.
        if (isClickGive) {
            if (welfareGuide == null) {
                final View mainGuide = rootView.findViewById(R.id.evcharge_main_guide);
                mainGuide.setVisibility(View.VISIBLE);
                LinearLayout noviLinearLayout = rootView.findViewById(R.id.evcharge_guide_novi_ll);
                LinearLayout welfareLinearLayout = rootView.findViewById(R.id.evcharge_guide_welfare_ll);
                noviLinearLayout.setVisibility(View.GONE);
                welfareLinearLayout.setVisibility(View.VISIBLE);
                View welfareView = rootView.findViewById(R.id.evcharge_guide_fuli);
                // The bubble text view is built in code: 15 sp bold text, vertically centred, with
                // pixel padding of 30 left and right, 40 top and 20 bottom, over the tip
                // background.
                TextView welfareTextView = new TextView(context);
                welfareTextView.setText(context.getString(R.string.evcharge_guide_tip));
                welfareTextView.setBackgroundResource(R.drawable.evcharge_guide_welfare_tip);
                welfareTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                welfareTextView.setPadding(30, 40, 30, 20);
                welfareTextView.setGravity(Gravity.CENTER_VERTICAL);
                welfareTextView.setTypeface(Typeface.DEFAULT_BOLD);
                // The x offset is 100 dp converted to pixels with the screen density, for example
                // 300 px at density 3.0. The transparent background, unlike the scan step's shadow
                // colour, leaves the screen behind undimmed. The finish listener hides the
                // container captured as mainGuide, which is why that variable is final.
                welfareGuide = GuideView.GuideViewBuilder.newInstance(context)
                        .setTargetView(welfareView)
                        .setCustomGuideView(welfareTextView)
                        .setDirection(GuideView.Direction.LEFT_TOP)
                        .setShape(GuideView.MyShape.CIRCULAR)
                        .setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics()), -10)
                        .setBgColor(context.getResources().getColor(R.color.evcharge_transparent))
                        .setGuideStepListener(new GuideFinishStepListener(this, mainGuide))
                        .setGuideViewListener(new GuideViewListener() {
                            @Override
                            public void finishGuideView() {
                                mainGuide.setVisibility(View.GONE);
                            }
                        })
                        .build();
                welfareGuide.show();
            }
        } else {
            if (scanGuide == null) {
                View view = rootView.findViewById(R.id.evcharge_main_guide);
                view.setVisibility(View.VISIBLE);
                LinearLayout noviLinearLayout = rootView.findViewById(R.id.evcharge_guide_novi_ll);
                LinearLayout welfareLinearLayout = rootView.findViewById(R.id.evcharge_guide_welfare_ll);
                noviLinearLayout.setVisibility(View.VISIBLE);
                welfareLinearLayout.setVisibility(View.GONE);
                View welfareView = rootView.findViewById(R.id.evcharge_guide_scan);
                TextView welfareTextView = new TextView(context);
                welfareTextView.setText(context.getString(R.string.evcharge_guide_scan_tip));
                welfareTextView.setBackgroundResource(R.drawable.evcharge_guide_scan_tip);
                welfareTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                welfareTextView.setPadding(30, 40, 30, 20);
                welfareTextView.setGravity(Gravity.CENTER_VERTICAL);
                welfareTextView.setTypeface(Typeface.DEFAULT_BOLD);
                // The scan step uses the shadow background and, when it finishes, moves on to the
                // wallet step through GuideViewNextListener rather than hiding the container, so
                // the container stays visible between the two steps.
                scanGuide = GuideView.GuideViewBuilder.newInstance(context)
                        .setTargetView(welfareView)
                        .setCustomGuideView(welfareTextView)
                        .setDirection(GuideView.Direction.LEFT_TOP)
                        .setShape(GuideView.MyShape.CIRCULAR)
                        .setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics()), -10)
                        .setBgColor(context.getResources().getColor(R.color.evcharge_guide_shadow))
                        .setGuideStepListener(new GuideNextStepListener(this))
                        .setGuideViewListener(new GuideViewNextListener())
                        .build();
                // show() runs before walletGuide is built below, which is why the next-step
                // listener checks it for null when the scan guide finishes.
                scanGuide.show();
            }

            // The wallet step is only built here and appears when the scan step finishes. It
            // anchors to evcharge_guide_wallet with a 60 dp x offset, and its finish listener
            // hides the container.
            if (walletGuide == null) {
                View view = rootView.findViewById(R.id.evcharge_guide_wallet);
                final View mainGuide = rootView.findViewById(R.id.evcharge_main_guide);
                mainGuide.setVisibility(View.VISIBLE);
                TextView welfareTextView = new TextView(context);
                welfareTextView.setText(context.getString(R.string.evcharge_guide_wallet_tip));
                welfareTextView.setBackgroundResource(R.drawable.evcharge_guide_wallet_tip);
                welfareTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                welfareTextView.setPadding(30, 40, 30, 20);
                welfareTextView.setGravity(Gravity.CENTER_VERTICAL);
                welfareTextView.setTypeface(Typeface.DEFAULT_BOLD);
                walletGuide = GuideView.GuideViewBuilder.newInstance(context)
                        .setTargetView(view)
                        .setCustomGuideView(welfareTextView)
                        .setDirection(GuideView.Direction.LEFT_TOP)
                        .setShape(GuideView.MyShape.CIRCULAR)
                        .setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics()), -10)
                        .setBgColor(context.getResources().getColor(R.color.evcharge_transparent))
                        .setGuideStepListener(new GuideDismissStepListener(this, mainGuide))
                        .setGuideViewListener(new GuideViewListener() {
                            @Override
                            public void finishGuideView() {
                                mainGuide.setVisibility(View.GONE);
                            }
                        })
                        .build();
            }
        }
    }

    // 扫码引导结束后显示钱包引导
    private class GuideViewNextListener implements GuideViewListener {
        @Override
        public void finishGuideView() {
            // This is null only if the scan guide finishes before the constructor has assigned the
            // wallet guide; in that case nothing further is shown.
            if (walletGuide != null) {
                walletGuide.show();
            }
        }
    }

    /**
     * Shows the welfare dialog under the tag "guide_welfare" (GuideFinishStepListener, when the welfare guide is tapped).
     */
    public final void showWelfareDialog() {
        // The tag identifies the dialog within fragmentManager, so the same tag can find it there
        // later.
        new GuideWelfareDialog(context).show(fragmentManager, "guide_welfare");
    }
}
