/*
 * Brackets the QkSlider click animation. At the start it zeroes the shared progress and marks the
 * click state as animating; at the end it sets progress to 1 and the thumb radius to endRadius, so
 * the final state is exact whatever fraction the last update saw.
 */
package com.dalrira.androidx.widget;

import android.animation.Animator;

class SliderClickAnimListener implements Animator.AnimatorListener {
	final QkSlider.SliderClickState sliderState ;
	SliderClickAnimListener(QkSlider.SliderClickState sliderState) {
		super();
		this.sliderState = sliderState ;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		this.sliderState.slider.mClickAnimProgress = 0.0f ;
		this.sliderState.clickAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.sliderState.slider.mClickAnimProgress = 1;
		this.sliderState.clickAnimating = false;
		this.sliderState.slider.mThumbCurrentRadius = this.sliderState.endRadius;
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
