/*
 * Converts between pixels, dp, sp and screen-relative vw/vh units, and sets up a window's status
 * and navigation bars. convertUnit does the conversions: each xToPx or pxToX helper passes it a
 * unit code and the context's DisplayMetrics, then truncates the float result to an int. The vw
 * and vh factors are computed from screen size and density on first use and then kept in static
 * fields for the rest of the process. The other methods set system UI flags, bar colours and
 * highlighted text spans.
 */
package com.syvotia.welfare;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

public class DisplayUtils {

    public static final String TAG = "a0";

    /**
     * dip and dp are same
     */
    public static final int UNIT_DIP = TypedValue.COMPLEX_UNIT_DIP;
    public static final int UNIT_SP = TypedValue.COMPLEX_UNIT_SP;
    /**
     * Custom codes start at 6 so they stay clear of TypedValue's own codes 0 to 5; in convertUnit
     * they divide by density or scaledDensity to turn pixels back into dp or sp.
     */
    public static final int UNIT_DENSITY = 6;
    public static final int UNIT_SCALED_DENSITY = 7;
    /**
     * vh, dp and dip
     */
    public static final int UNIT_VH_DIP = 8;
    /**
     * UNIT_VH multiplies by the vh factor only and so yields pixels with no dp step, whereas
     * UNIT_VH_DIP and UNIT_VW apply dp scaling after the factor.
     */
    public static final int UNIT_VH = 9;
    public static final int UNIT_VW = 10;

    /**
     * Reference width and height of the design; the vw and vh factors scale the screen against
     * them.
     */
    public static final float DESIGN_WIDTH = 720f;
    /**
     * 设计图高度
     */
    public static final float DESIGN_HEIGHT = 1280f;
    /**
     * Set once by getVwUnit/getVhUnit and never reset, so after a rotation or display change the
     * first computed value is still used.
     */
    public static Float cachedVw;
    public static Float cachedVh;

    /**
     * Multiplier shared by the vw and vh formulas.
     */
    public static final float SCALE_FACTOR = 2f;

    /**
     * Holder idiom for the singleton; the instance is needed because the bar-setup methods are not
     * static.
     */
    public static final class InstanceHolder {
        public static final DisplayUtils instance = new DisplayUtils();

        public static DisplayUtils getInstance() {
            return instance;
        }
    }
    public static DisplayUtils getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * The context is read only for the vw/vh cases, and the DisplayMetrics supplies density and
     * scaledDensity. Any unit code not listed returns 0.
     */
    public static float convertUnit(Context context, int unit, float size, DisplayMetrics dp) {
        switch (unit) {
            case UNIT_VW:
                // Example: a 1080 px wide screen at density 3 gives vw = 1.0, so size 10 becomes
                // 10 dp, and applyDimension turns that into 30 px.
                return TypedValue.applyDimension(UNIT_DIP, getVwUnit(context) * size, dp);
            case UNIT_VH:
                // Example: a 1920 px tall screen at density 3 gives vh = 1.0, so size 10 returns
                // 10 px directly.
                return getVhUnit(context) * size;
            case UNIT_VH_DIP:
                return TypedValue.applyDimension(UNIT_DIP, getVhUnit(context) * size, dp);
            case UNIT_DIP:
                return TypedValue.applyDimension(UNIT_DIP, size, dp);
            case UNIT_SP:
                return TypedValue.applyDimension(UNIT_SP, size, dp);
            case UNIT_DENSITY:
                // Example: 90 px at density 3 gives 30 dp.
                return size / dp.density;
            case UNIT_SCALED_DENSITY:
                return size / dp.scaledDensity;
        }
        return 0f;
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates rather than rounds: 1.5 dp at density 1.5 is 2.25 px and returns 2.
        return (int) convertUnit(context, UNIT_DIP, dp
                , context.getResources().getDisplayMetrics());
    }

    /**
     * px 转 dp
     */
    public static int pxToDp(Context context, float px) {
        return (int) convertUnit(context, UNIT_DENSITY, px, context.getResources().getDisplayMetrics());
    }

    /**
     * sp 转 px
     */
    public static int spToPx(Context context, final float spValue) {
        return (int) convertUnit(context, UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * px 转 sp
     */
    public static int pxToSp(Context context, final float pxValue) {
        return (int) convertUnit(context, UNIT_SCALED_DENSITY, pxValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取密度
     */
    public static float getDensity(Context context) {
        // A null context falls back to the application context in AppContextHolder, which
        // WelfareModuleInit.onInit sets.
        if (context == null) {
            context = AppContextHolder.getInstance().getAppContext();
        }
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * vh 转 px
     */
    public static int vhToPx(Context context, float vh) {
        return (int) convertUnit(context, UNIT_VH_DIP, vh, context.getResources().getDisplayMetrics());
    }

    public static int vhToPxRaw(Context context, float vh) {
        return (int) convertUnit(context, UNIT_VH, vh, context.getResources().getDisplayMetrics());
    }

    public static float getVhUnit(Context context) {
        if (cachedVh == null) {
            int height = getScreenHeight(context);
            // height*2/(density*1280) equals the screen height in dp divided by 640, so a 640 dp
            // tall screen gives exactly 1.0.
            cachedVh = height * SCALE_FACTOR / (getDensity(context) * DESIGN_HEIGHT);
        }
        return cachedVh;
    }

    public static int vwToPx(Context context, float vw) {
        return (int) convertUnit(context, UNIT_VW, vw, context.getResources().getDisplayMetrics());
    }

    public static float getVwUnit(Context context) {
        if (cachedVw == null) {
            int width = getScreenWidth(context);
            // Likewise the width in dp divided by 360; 1080 px at density 3 is 360 dp and gives
            // 1.0.
            cachedVw = width * SCALE_FACTOR / (getDensity(context) * DESIGN_WIDTH);
        }
        return cachedVw;
    }

    public static int getScreenHeight(Context context) {
        if (context == null) {
            context = AppContextHolder.getInstance().getAppContext();
        }
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    public static int getScreenHeightDp(Context context) {
        int screenHeight = getScreenHeight(context);
        // Truncated through pxToDp, so any fractional dp is dropped.
        return pxToDp(context, screenHeight);
    }

    public static int getScreenWidth(Context context) {
        if (context == null) {
            context = AppContextHolder.getInstance().getAppContext();
        }
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    public static String getRewardUnit(Context context) {
        if (context == null) {
            // A null context returns an empty string instead of reading resources.
            return "";
        }
        return context.getResources().getString(R.string.theme_reward_unit);
    }

    public static int getScreenWidthDp(Context context) {
        int width = getScreenWidth(context);
        return pxToDp(context, width);
    }

    /**
     * Splits text into the part before the first match of highlightText, the match and the rest.
     * The match gets 24 dp or 16 dp and the given colour, and the other two parts get 16 dp and
     * #FF333333. For "Earn 50 coins" with "50", the spans cover [0,5), [5,7) and [7,13).
     */
    public static Spannable buildHighlightText(String text, String highlightText, boolean isLarge, String color) {
        Spannable builder = new SpannableString(text);
        try {
            int start = 0;
            int length = text.length();
            // If highlightText is absent, end is -1 and the first setSpan throws, so the catch
            // returns the text with no spans. A bad colour string throws in parseColor, and the
            // size spans already set are kept.
            int end = text.indexOf(highlightText);
            // The true argument makes the size dp rather than pixels.
            AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(16, true);
            builder.setSpan(span2, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            int temp = 0;
            if (isLarge) {
                temp = 24;
            } else {
                temp = 16;
            }
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(temp, true);
            builder.setSpan(span, end, end + highlightText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            AbsoluteSizeSpan lastSpan = new AbsoluteSizeSpan(16, true);
            builder.setSpan(lastSpan, end + highlightText.length(), length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            // Colour spans are exclusive at both ends, so text inserted at their edges does not
            // take the colour, unlike the inclusive size spans.
            builder.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
            builder.setSpan(colorSpan, end, end + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan lastColorSpan = new ForegroundColorSpan(Color.parseColor("#FF333333"));
            builder.setSpan(lastColorSpan, end + highlightText.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        } catch (Exception e) {
            return builder;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setNavigationBarColor(Window window, int color) {
        // Clearing translucency and asking the window to draw the system bar backgrounds are both
        // required before setNavigationBarColor has any effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);// 导航栏半透明模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**********************
     *  ************** Start 状态栏设置方法
     **********************/

    /**
     * 沉浸式状态栏
     * <p>
     * mShowContent 是否使用浅色状态栏（深色图标）
     * mFullScreen 是否全屏
     */
    public static void setTransparentStatusBar(Activity act, boolean mShowContent, boolean mFullScreen) {

        Window window = act.getWindow();
        int statusBarColor = 0;
        int mMask = 0;
        if (mFullScreen) {
            // These flags let the layout extend under the status bar and keep immersive mode
            // sticky when the bars are revealed.
            mMask = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // API 23 and up uses the light-status-bar flag for dark icons, and API 26 and up also
        // makes the navigation bar white with dark icons. Below 23 that flag does not exist, so
        // mShowContent sets a grey bar instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mShowContent) {
                mMask |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setNavigationBarColor(Color.WHITE);
                mMask |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        } else {
            if (mShowContent) {
                statusBarColor = Color.GRAY;
            }
        }

        // statusBarColor left at 0 is fully transparent.
        window.setStatusBarColor(statusBarColor);
        // This replaces every existing system UI flag with mMask rather than adding to them.
        window.getDecorView().setSystemUiVisibility(mMask);
    }

    @TargetApi(23)
    public void setDarkStatusIcon(Window window, boolean dark) {
        WelfareLog.logDebugWithTag( TAG, "setDarkStatusIcon: " + dark);
        // requestFeature must run before the window's content is set, or the platform throws.
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        window.requestFeature(Window.FEATURE_ACTION_MODE_OVERLAY);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Keeps the existing flags and adds layout-fullscreen and stable so content is
                // drawn under the status bar.
                int vis = decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // dark true sets the light-status-bar flag, which draws dark icons; false clears
                // it.
                if (dark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                decorView.setSystemUiVisibility(vis);
            }
            // 必须设置背景,setstatusbarcolor的前提
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // From 8.1 the navigation bar is made white with dark icons as well.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { // 8.1
                setNavigationBarColor(window, Color.WHITE);
                setNavBarLightFlag(window, true);
            }
        } else {
            // Below 6.0 there is no icon colour control, so the status bar is only made
            // translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void hideSystemUi(Window window) {
        // Replaces all system UI flags with FULLSCREEN alone, discarding any light-bar flags set
        // before.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private boolean isLightColor(int color) {
        // Weighted luminance: white gives darkness 0 and counts as light; mid grey (128,128,128)
        // gives about 0.498 and still counts as light.
        double darknessRatio = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darknessRatio < 0.5) {
            return true; // It's a light color
        }
        return false; // It's a dark color
    }

    private void setNavBarLightFlag(Window window, boolean lightNavigationBar) {
        View decorView = window.getDecorView();
        int old = decorView.getSystemUiVisibility();
        if (lightNavigationBar) {
            old = old | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            old = old & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(old);
    }

    public boolean isKeyguardLocked(Context context) {
        boolean isKeyguardLocked = false;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            // Stays false if the call throws.
            isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode();// 是否处于锁定状态
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isKeyguardLocked;
    }


    /**
     * 设置状态栏黑色字体图标
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setStatusBarDarkMode(Window window, boolean bTextBlack) {
        // At or below API 23, setDarkStatusIcon runs first and hideSystemUi then overwrites its
        // flags, leaving only FULLSCREEN. Above 23 the order is reversed, so the icon flags are
        // ORed onto FULLSCREEN and both remain.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setDarkStatusIcon(window, bTextBlack);
            hideSystemUi(window);
        } else {
            hideSystemUi(window);
            setDarkStatusIcon(window, bTextBlack);
        }
    }

    /**********************
     *  ************** End 状态栏设置方法
     **********************/


}
