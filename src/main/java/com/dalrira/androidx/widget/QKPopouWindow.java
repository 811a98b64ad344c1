package com.dalrira.androidx.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.dalrira.android.common.R;

/**
 * PopupWindow that plays show and exit animations on its content view.
 */
public class QKPopouWindow extends PopupWindow {
    /**
     * The content view is animated in place, and the window's own animation is switched off in
     * init. Callers must set a Window through setWindow for the show animations to run.
     */
    private Context mContext;
    private View mContentView;
    private Window window;
    FrameLayout decorView;
    /**
     * showAnimation is reloaded by showAsDropDown and showAtLocation on every show, so each show
     * method plays its own resource.
     */
    Animation showAnimation,exitAnimation;
    private int[] location;
    private boolean dropDown;
    /**
     * Uptime in ms of the last dismiss that was accepted. Starts at 0, so the first call passes
     * once uptime exceeds 185 ms.
     */
    private long lastDismissTime;


    /**
     * Create an empty, invisible popup window an empty background.
     *
     * <p>The popup window's width, height and content needs to be set before
     * showing it by calling {@link #setWidth(int)}, {@link #setHeight(int)},
     * and {@link #setContentView(android.view.View)}, respectively.</p>
     */
    public QKPopouWindow() {
        // This constructor skips init, so mContext and location stay null and the platform's
        // default animation style is kept.
        super();
    }


    /**
     * Create an empty, invisible popup window an empty background.
     *
     * <p>The popup window's width, height and content needs to be set before
     * showing it by calling {@link #setWidth(int)}, {@link #setHeight(int)},
     * and {@link #setContentView(android.view.View)}, respectively.</p>
     *
     * @param context A context that will be used to access resources for the popup window.
     *                The background drawable for the popup window will be resolved from the theme
     *                obtained from this Context.
     */
    public QKPopouWindow(Context context) {
        super(context);
        init(context);
    }


    /**
     * Create an empty, invisible popup window an empty background.
     *
     * <p>The popup window's width, height and content needs to be set before
     * showing it by calling {@link #setWidth(int)}, {@link #setHeight(int)},
     * and {@link #setContentView(android.view.View)}, respectively.</p>
     *
     * @param context     A context that will be used to access resources for the popup window.
     *                    The background drawable for the popup window will be resolved from the theme
     *                    obtained from this Context.
     * @param attrs       An attribute set to configure the window. When resolving values, the
     *                    default style for PopupWindow ({@link android.R.attr#popupWindowStyle})
     *                    is used as the last entry in the theme attribute search path.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a
     *                     style resource that supplies defaults values for the PopupWindow.
     *                     Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that
     *                  supplies default values for the window, used only if defStyleAttr is
     *                  0 or can not be found in the theme. Can be 0 to not look for defaults.
     */
    public QKPopouWindow(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * Create an empty, invisible popup window an empty background.
     *
     * <p>The popup window's width, height and content needs to be set before
     * showing it by calling {@link #setWidth(int)}, {@link #setHeight(int)},
     * and {@link #setContentView(android.view.View)}, respectively.</p>
     *
     * @param context     A context that will be used to access resources for the popup window.
     *                    The background drawable for the popup window will be resolved from the theme
     *                    obtained from this Context.
     * @param attrs       An attribute set to configure the window. When resolving values, the
     *                    default style for PopupWindow ({@link android.R.attr#popupWindowStyle})
     *                    is used as the last entry in the theme attribute search path.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a
     *                     style resource that supplies defaults values for the PopupWindow.
     *                     Can be 0 to not look for defaults.
     */
    public QKPopouWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Create an empty, invisible popup window an empty background.
     *
     * <p>The popup window's width, height and content needs to be set before
     * showing it by calling {@link #setWidth(int)}, {@link #setHeight(int)},
     * and {@link #setContentView(android.view.View)}, respectively.</p>
     *
     * @param context A context that will be used to access resources for the popup window.
     *                The background drawable for the popup window will be resolved from the theme
     *                obtained from this Context.
     * @param attrs   An attribute set to configure the window. When resolving values, the
     *                default style for PopupWindow ({@link android.R.attr#popupWindowStyle})
     *                is used as the last entry in the theme attribute search path.
     */
    public QKPopouWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * <p>Create a new empty, non focusable popup window of dimension (width, height).</p>
     *
     * <p>The popup window must be given a content view before it is shown.</p>
     *
     * @param width  the popup's width
     * @param height the popup's height
     */
    public QKPopouWindow(Context context, int width, int height) {
        // The parent constructor gets no context here, so the given context is kept only through
        // init, for loading animations.
        super(width, height);
        init(context);
    }


    /**
     * Create a new non focusable popup window which can display the contentView.
     * The dimension of the window is (width, height).
     *
     * @param contentView the popup's content
     * @param width       the popup's width
     * @param height      the popup's height
     */
    public QKPopouWindow(Context context, View contentView, int width, int height) {
        super(contentView, width, height);
        mContentView = contentView;
        init(context);
    }


    /**
     * Create a new non focusable popup window which can display the contentView.
     * The dimension of the window are LayoutParams.WRAP_CONTENT.
     *
     * @param contentView the popup's content
     */
    public QKPopouWindow(Context context, View contentView) {
        super(contentView);
        mContentView = contentView;
        init(context);
    }


    /**
     * <p>Create a new popup window which can display the <tt>contentView</tt>.
     * The dimension of the window must be passed to this constructor.</p>
     *
     * @param contentView the popup's content
     * @param width       the popup's width
     * @param height      the popup's height
     * @param focusable   true if the popup can be focused, false otherwise
     */
    public QKPopouWindow(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mContentView = contentView;
        init(context);
    }


    /**
     * setAnimationStyle(0) disables the window-level animation, so only the view animations
     * started by this class play. Every constructor except the no-argument one calls this.
     */
    public void init(final Context context) {
        this.mContext = context;
        setAnimationStyle(0);
        location = new int[2];
    }

    /**
     * Without a Window, the show methods still show the popup but start no animation. Its decor
     * view must be a FrameLayout or the cast in the show methods throws ClassCastException.
     */
    public void setWindow(Window dialog) {
        window = dialog;
    }


    /**
     * mContentView is kept in step with the parent, because the show methods and dismiss animate
     * it. It must be non-null by the time dismiss runs.
     */
    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        mContentView=  contentView;
        if (mContentView != null) {
            Context con = mContext;
        }
    }

    void addSystemUiFlags(View view, int flag) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flag);
    }


    /**
     * On the platform this overload delegates to the four-argument form, so the drop-down
     * animation below applies here too.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * Like the one-argument form, this reaches the four-argument override through the platform.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The parent shows the window first, so the content view is attached before its animation
        // starts.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Makes the next dismiss use the drop-down exit animation.
        dropDown = true;
        if (window != null) {
            decorView = (FrameLayout) window.getDecorView();
            showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.qkwidget_popou_view_drop_down_show);
            showAnimation.setAnimationListener(new PopupShowListener(this));
            mContentView.startAnimation(showAnimation);
        }
    }



    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window must be shown before the content view is animated.
        super.showAtLocation(parent, gravity, x, y);

        // This is also true here, so a plain showAtLocation dismisses with the drop-down exit
        // animation unless showAtBottom resets it.
        dropDown = true;
        if (window != null) {
            decorView = (FrameLayout) window.getDecorView();
            showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.qkwidget_popou_view_rise_up_show);
            showAnimation.setAnimationListener(new PopupEnterListener(this));
            mContentView.startAnimation(showAnimation);
        }
    }

    /**
     * Goes through showAtLocation, which already starts showAnimation with a PopupEnterListener
     * attached. Starting the same Animation object again restarts it, and that listener stays
     * attached.
     */
    public void showAtBottom(View parent){
        showAtLocation(parent, Gravity.BOTTOM, 0, parent.getHeight());
        // Must come after showAtLocation, which sets it to true, so that dismiss picks the rise-up
        // exit animation.
        dropDown = false;
        if (window != null) {
            decorView = (FrameLayout) window.getDecorView();
            if(showAnimation == null){
                showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.qkwidget_popou_view_rise_up_show);
            }
            mContentView.startAnimation(showAnimation);
        }
    }



    /**
     * super.dismiss() is never called in this method. The window stays up while exitAnimation
     * plays on the content view.
     */
    @Override
    public void dismiss() {
        long now = SystemClock.uptimeMillis();
        // Repeated calls are dropped within 185 ms of the last accepted one. For example, after
        // one accepted at 1000, a call at 1100 returns and a call at 1185 proceeds.
        if(now - lastDismissTime < 185)
            return;
        lastDismissTime = now;
        Context context = mContext != null ? mContext : mContentView.getContext();
        if (dropDown){
            // Like showAnimation, the exit animation is reloaded on every accepted dismiss.
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.qkwidget_popou_view_drop_down_exit);
        }
        else{
            exitAnimation = AnimationUtils.loadAnimation(context, R.anim.qkwidget_popou_view_rise_up_exit);
        }
        // Keeps the content view in its end state after the exit animation instead of snapping
        // back to its shown state.
        exitAnimation.setFillAfter(true);
        exitAnimation.setAnimationListener(new PopupHideListener(this));
        mContentView.startAnimation(exitAnimation);
    }

    /**
     * Called by PopupHideListener when the exit animation ends: the window is dismissed now.
     */
    void onHideAnimationEnd() {
        super.dismiss();
    }

    void updateSystemUiFlag(View view, boolean darkMode){
        int flags = view.getSystemUiVisibility();
        if (darkMode) {
            flags &= ~0x20;
        } else {
            flags |= 0x20;
        }
        view.setSystemUiVisibility(flags);
    }

}
