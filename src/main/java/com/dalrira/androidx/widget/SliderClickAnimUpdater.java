/*
 * On each animator frame, copies the fraction into the slider's click progress, moves the thumb
 * radius linearly from startRadius to endRadius, and redraws.
 */
package com.dalrira.androidx.widget;

import android.animation.ValueAnimator;

class SliderClickAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
	final QkSlider.SliderClickState sliderState ;
	SliderClickAnimUpdater(QkSlider.SliderClickState sliderState) {
		super();
		this.sliderState = sliderState ;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		sliderState.slider.mClickAnimProgress = animation.getAnimatedFraction() ;
		// Example: startRadius 10, endRadius 20 and fraction 0.25 give a radius of 12.5.
		sliderState.slider.mThumbCurrentRadius = (sliderState.endRadius - sliderState.startRadius) * sliderState.slider.mClickAnimProgress +  sliderState.startRadius;
		sliderState.slider.invalidate();
	}
}
