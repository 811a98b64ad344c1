package com.dalrira.androidx.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalrira.androidx.widget.drawable.SwitchDrawable;

/**Switch button with ON / OFF states. A tap toggles it, dragging right turns it on and dragging left turns it off.
 * 
 * @see QkCompoundButton
 */
public class QkSwitch extends QkCompoundButton {

	float lastDx = 0;
    float curDx = 0;
    boolean isMove;
	private boolean isEnble=true;

    public QkSwitch(Context context){
        super(context);
        init(context, null,0,0);
    }
    
    public QkSwitch(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs,0,0);
    }

    public QkSwitch(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr,0);
    }
    
    public QkSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * setFocusable runs after applyStyle, so updataDrable can find the SwitchDrawable and update
     * it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        applyStyle(context, attrs, defStyleAttr, defStyleRes);
        setFocusable(true);
        // draw in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * QkSwitch Interface Mode is controlled by applyStyle
     * 
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    private void applyStyle(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        // apply a new SwitchDrawable
        SwitchDrawable sliderBtnDrawable = new SwitchDrawable(context,this);
		sliderBtnDrawable.setInEditMode(isInEditMode());
		// no animation while attaching
		sliderBtnDrawable.setAnimEnable(false);
        setButtonDrawable(sliderBtnDrawable);
		sliderBtnDrawable.setAnimEnable(true);
    }

	/**
	 * This installs a fresh SwitchDrawable, so bitmaps set earlier through setSelectedDrawable or
	 * setUnSelectedDrawable are lost.
	 */
	@Override
    public void applyStyle(int styleRes) {
        applyStyle(getContext(), null, 0, styleRes);
	}

    @Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// After every layout, the drawable's layout direction is matched to the view's.
		if (mButtonDrawable != null && mButtonDrawable instanceof SwitchDrawable){
			((SwitchDrawable) mButtonDrawable).updateLayoutDirection(getLayoutDirection());
		}
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When enabled, clickable and focusable, every event is consumed here and
        // super.onTouchEvent is never called. Otherwise the default handling runs.
        boolean isMove = isEnabled() && isClickable() && isFocusable();
        if(isMove) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDx = event.getX();
                curDx = lastDx;
                this.isMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the last two distinct x samples are kept. The direction on release comes
                // from the final move step that changed x, not from the whole drag.
                float x = event.getX();
                if (x != curDx) {
                    lastDx = curDx;
                    curDx = x;
                }
                this.isMove = true;
                break;
            case MotionEvent.ACTION_UP:
                // Examples: a tap with no move gives 0 and toggles. A last step from 120 to 118
                // gives -2 and turns the switch off only if it is on. A positive step turns it on
                // only if it is off.
                float aim = curDx - lastDx;
				if (aim == 0) {
                    toggle();
                } else if (aim < 0) {
					if (isChecked()){
                        toggle();
                    }
				} else if (aim > 0) {
					if (!isChecked()){
                        toggle();
                    }
                }
                this.isMove = false;
                break;

            default:
            }
            return isMove;
        }else
            return super.onTouchEvent(event);
    }

    /**
     * change state without animation
     * 
     * @param checked
     */
	public void setCheckedImmediately(boolean checked) {
		if (mButtonDrawable instanceof SwitchDrawable) {
			SwitchDrawable slideBtnDrawable = (SwitchDrawable) mButtonDrawable;
			slideBtnDrawable.setAnimEnable(false);
			setChecked(checked);
			slideBtnDrawable.setAnimEnable(true);
        } else {
            setChecked(checked);
        }
	}

	/**
	 * setClickable, setEnabled and setFocusable all write the same flag, so the last call wins.
	 * For example, setEnabled(true) after setClickable(false) shows the drawable as enabled.
	 */
	@Override
	public void setClickable(boolean isClick) {
		super.setClickable(isClick);
		this.isEnble=isClick;
		updataDrable(isEnble);

	}

	@Override
	public void setEnabled(boolean isClick) {
		super.setEnabled(isClick);
		this.isEnble=isClick;
		updataDrable(isEnble);

	}
	
	@Override
	public void setFocusable(boolean isClick) {
		super.setFocusable(isClick);
		this.isEnble=isClick;
		updataDrable(isEnble);

	}
	
	public void updataDrable(boolean enble){
		// The check is skipped while no SwitchDrawable is set.
		if (mButtonDrawable instanceof SwitchDrawable){
			((SwitchDrawable) mButtonDrawable).setSwitchEnabled(enble);
		}
	}
	
    /**
     * set select state image
     * 
     * @param bitmap
     */
    public void setSelectedDrawable(Bitmap bitmap){
        getButtonDrawable().setSelectedBitmap(bitmap);
    }

    /**
     * set select state image
     *
     * @param resId
     */
    public void setSelectedDrawable(int resId){
        getButtonDrawable().setSelectedResource(resId);
    }
	
    /**
     * set UnSelected state image
     * 
     * @param bitmap
     */
    public void setUnSelectedDrawable(Bitmap bitmap){
        getButtonDrawable().setUnselectedBitmap(bitmap);
    }
    
    /**
     * set UnSelected state image
     * 
     * @param resId
     */
    public void setUnSelectedDrawable(int resId){
        getButtonDrawable().setUnselectedResource(resId);
    }

	/**
	 * A missing or foreign drawable is replaced, so the return value is never null.
	 */
	@Override
	public SwitchDrawable getButtonDrawable() {
		if (mButtonDrawable instanceof SwitchDrawable) {
			return (SwitchDrawable) mButtonDrawable;
		} else {
			SwitchDrawable slideBtnDrawable = new SwitchDrawable(getContext());
			slideBtnDrawable.setInEditMode(isInEditMode());
			// no animation while attaching
			slideBtnDrawable.setAnimEnable(false);
			setButtonDrawable(slideBtnDrawable);
			slideBtnDrawable.setAnimEnable(true);
			return (SwitchDrawable) mButtonDrawable;
        }
	}

}
