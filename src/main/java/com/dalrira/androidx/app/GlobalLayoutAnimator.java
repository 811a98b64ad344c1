/*
 * Plays a one-time entrance animation for the dialog after a global layout, when panel heights are
 * known. Each part that is present is slid along translationY from an offset derived from a height
 * down to 0, using the controller's interpolator. Those parts are the list, custom panel, custom
 * title, message, title group and buttons. The list uses 300 ms and height / 0.45; the others use
 * 500 ms and height / 0.618. Afterwards the listener removes itself through the button panel's
 * view tree observer, so later layouts do not replay the slides.
 */
package com.dalrira.androidx.app;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 全局动画任务
 */
class GlobalLayoutAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final QKAlertController controller;
    final View view;
    final LinearLayout titlePanel;
    final FrameLayout contentFrame;
    final LinearLayout buttonPanel;

    GlobalLayoutAnimator(QKAlertController controller, View view, LinearLayout titlePanel, FrameLayout contentFrame, LinearLayout buttonPanel) {
        this.controller = controller;
        this.view = view;
        this.titlePanel = titlePanel;
        this.contentFrame = contentFrame;
        this.buttonPanel = buttonPanel;
    }

    @Override
    public void onGlobalLayout() {
        if (controller.listItems != null) {
            int h = view.getHeight();
            // The offset comes from the root view's height, not the list panel's; a 450 px view
            // starts the list 1000 px below its resting place.
            ObjectAnimator rotate_dialog = ObjectAnimator.ofFloat(controller.listPanel, "translationY", (float) h / 0.45F, 0);
            rotate_dialog.setDuration(300);
            rotate_dialog.setInterpolator(controller.interpolator);
            rotate_dialog.start();
        }
        if (controller.customPanel != null) {
            // customPanel is cast to ViewGroup; each child starts height / 0.618 below its place,
            // so a 309 px panel gives a 500 px offset.
            int h = controller.customPanel.getHeight();
            for (int i = 0; i < ((ViewGroup) controller.customPanel).getChildCount(); i++) {
                View child = ((ViewGroup) controller.customPanel).getChildAt(i);
                if (child != null) {
                    ObjectAnimator range_loading = ObjectAnimator.ofFloat(child, "translationY", (float) h / 0.618F, 0);
                    range_loading.setDuration(500);
                    range_loading.setInterpolator(controller.interpolator);
                    range_loading.start();
                }
            }
        }
        if (controller.customTitleView != null) {
            int h = titlePanel.getHeight();
            // Only the title template moves, but its start offset is based on the title panel's
            // height.
            ObjectAnimator rotate_loading = ObjectAnimator.ofFloat(controller.titleTemplate, "translationY", (float) h / 0.618F, 0);
            rotate_loading.setDuration(500);
            rotate_loading.setInterpolator(controller.interpolator);
            rotate_loading.start();
        }
        if (controller.message != null) {
            int h = contentFrame.getHeight();
            for (int i = 0; i < contentFrame.getChildCount(); i++) {
                View child = contentFrame.getChildAt(i);
                if (child != null) {
                    ObjectAnimator scrollView = ObjectAnimator.ofFloat(child, "translationY", (float) h / 0.618F, 0);
                    scrollView.setDuration(500);
                    scrollView.setInterpolator(controller.interpolator);
                    scrollView.start();
                }
            }
        }
        if (controller.customTitleGroup != null) {
            // Title group children also take their offset from the title panel's height, not from
            // the group's own height.
            int h = titlePanel.getHeight();
            for (int i = 0; i < controller.customTitleGroup.getChildCount(); i++) {
                ObjectAnimator btn_title = ObjectAnimator.ofFloat(controller.customTitleGroup.getChildAt(i), "translationY", (float) h / 0.618F, 0);
                btn_title.setDuration(500);
                btn_title.setInterpolator(controller.interpolator);
                btn_title.start();
            }
        }
        // Button children slide only when the controller reports buttons; the offset uses the
        // whole button panel's height.
        if (controller.hasButtons) {
            int h = buttonPanel.getHeight();
            for (int i = 0; i < buttonPanel.getChildCount(); i++) {
                View child = buttonPanel.getChildAt(i);
                if (child != null) {
                    ObjectAnimator btn_title = ObjectAnimator.ofFloat(child, "translationY", (float) h / 0.618F, 0);
                    btn_title.setDuration(500);
                    btn_title.setInterpolator(controller.interpolator);
                    btn_title.start();
                }
            }
        }
        // 动画只执行一次，执行后移除监听
        buttonPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
