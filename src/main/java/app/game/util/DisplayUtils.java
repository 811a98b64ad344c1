/*
 * Converts sizes between px, dp, sp and a 720x1280 design grid at density 2, and sets up the
 * status bar and navigation bar. The static converters all pass through applyDimension, which
 * either hands dp and sp to TypedValue or scales values itself. The design scales are computed
 * lazily once and cached in static fields. The instance methods, reached through getInstance,
 * change window flags and system UI visibility, so the order of calls matters. Also included are a
 * keyguard check and a helper that styles one segment of a string.
 */
package app.game.util;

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

import com.syvotia.common.utils.BLog;
import com.syvotia.game.R;

/**
 * 屏幕适配工具类
 */
public class DisplayUtils {
    public static final String TAG = "d";

    /**
     * These three constants describe the design canvas. A layout drawn at 720 px wide and density
     * 2 is 360 dp wide.
     */
    public static final float DESIGN_WIDTH = 720.0f;
    public static final float DESIGN_HEIGHT = 1280.0f;
    public static final float DESIGN_DENSITY_BASE = 2.0f;

    /**
     * These are null until the first getWidthScale or getHeightScale call. After that they keep
     * the value from the first context for the life of the process, and nothing in this class
     * resets them.
     */
    public static Float widthScale;
    public static Float heightScale;

    /**
     * UNIT_DIP and UNIT_SP equal TypedValue's dip and sp unit codes, 1 and 2, so applyDimension
     * passes them straight to TypedValue. Codes 6 to 10 lie outside TypedValue's range and are
     * handled locally.
     */
    public static final int UNIT_DIP = 1;
    public static final int UNIT_SP = 2;
    public static final int UNIT_PX_DENSITY = 6;
    public static final int UNIT_PX_SCALED = 7;
    public static final int UNIT_DESIGN_WIDTH = 8;
    public static final int UNIT_DESIGN_WIDTH_PX = 9;
    public static final int UNIT_DESIGN_HEIGHT = 10;

    public DisplayUtils() {
    }

    /**
     * Holder idiom: INSTANCE is created only when the holder class is first loaded, which happens
     * on the first getInstance call.
     */
    public static final class DisplayUtilsHolder {
        public static final DisplayUtils INSTANCE = new DisplayUtils();

        public static DisplayUtils getInstance() {
            return DisplayUtilsHolder.INSTANCE;
        }
    }

    public static DisplayUtils getInstance() {
        return DisplayUtilsHolder.getInstance();
    }

    /**
     * Divides by density and truncates. For example, 100 px at density 3.0 gives 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        return (int) applyDimension(context, UNIT_PX_DENSITY, pxValue, context.getResources().getDisplayMetrics());
    }


    public static int pxToSp(Context context, float pxValue) {
        return (int) applyDimension(context, UNIT_PX_SCALED, pxValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Treats the value as sp and returns pixels, scaled by scaledDensity.
     */
    public static int dpToSp(Context context, float dp) {
        return (int) applyDimension(context, UNIT_SP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Casts the TypedValue result, so it truncates. For example, 7 dp at density 1.5 gives 10.5
     * and returns 10.
     */
    public static int dpToPxBasic(Context context, float dp) {
        return (int) applyDimension(context, UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns pixels scaled by the width ratio only, with no density step. At scale 1.0, 100
     * design px returns 100.
     */
    public static int toDesignWidthPx(Context context, float designPx) {
        return (int) applyDimension(context, UNIT_DESIGN_WIDTH_PX, designPx, context.getResources().getDisplayMetrics());
    }

    public static int toDesignHeightPx(Context context, float designPx) {
        return (int) applyDimension(context, UNIT_DESIGN_HEIGHT, designPx, context.getResources().getDisplayMetrics());
    }

    /**
     * Applies the width ratio and then treats the result as dp. At scale 1.0 and density 3.0, 100
     * returns 300 px.
     */
    public static int toDesignWidthPxRatio(Context context, float designPx) {
        return (int) applyDimension(context, UNIT_DESIGN_WIDTH, designPx, context.getResources().getDisplayMetrics());
    }

    /**
     * Any unknown unit code returns 0 rather than throwing.
     */
    public static float applyDimension(Context context, int unit, float value, DisplayMetrics metrics) {
        switch (unit) {
            case UNIT_DIP:
            case UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            case UNIT_PX_DENSITY:
                return value / metrics.density;
            case UNIT_PX_SCALED:
                return value / metrics.scaledDensity;
            case UNIT_DESIGN_WIDTH:
                return TypedValue.applyDimension(UNIT_DIP, value * getWidthScale(context), metrics);
            case UNIT_DESIGN_WIDTH_PX:
                return value * getWidthScale(context);
            case UNIT_DESIGN_HEIGHT:
                return TypedValue.applyDimension(UNIT_DIP, value * getHeightScale(context), metrics);
            default:
                return 0;
        }
    }

    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeight(context));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getRewardUnit(Context context) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(R.string.theme_reward_unit);
    }

    /**
     * Worked example: 1080 px wide at density 3.0 gives 2*1080/(720*3) = 1.0. 1440 px at density
     * 3.5 gives about 1.143.
     */
    public static float getWidthScale(Context context) {
        if (widthScale == null) {
            widthScale = DESIGN_DENSITY_BASE * getScreenWidth(context)  / (
                            DESIGN_WIDTH * getDensity(context));
        }
        return widthScale;
    }

    /**
     * Same formula on height: 1920 px tall at density 3.0 gives 2*1920/(1280*3) = 1.0.
     */
    public static float getHeightScale(Context context) {
        if (heightScale == null) {
            heightScale = DESIGN_DENSITY_BASE * getScreenHeight(context) / (
                            DESIGN_HEIGHT * getDensity(context));
        }
        return heightScale;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * setFullscreenFlag replaces the whole system UI visibility. On API 23 and below it runs last
     * and overwrites the flags set by setDarkStatusIcon. Above that, setDarkStatusIcon runs second
     * and ORs its flags onto the fullscreen value.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void applyStatusBarStyle(Window window, boolean isBlackText) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setDarkStatusIcon(window, isBlackText);
            setFullscreenFlag(window);
        } else {
            setFullscreenFlag(window);
            setDarkStatusIcon(window, isBlackText);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void setDarkStatusIcon(Window window, boolean isDarkIcon) {
        BLog.d(TAG, "setDarkStatusIcon: " + isDarkIcon);
        // requestFeature must be called before the window's content is set, or the platform
        // throws. This makes the method usable only early in an activity's setup.
        window.requestFeature(9);
        window.requestFeature(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status is cleared so the transparent colour set below is drawn instead
            // of the system scrim.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                // 设置状态栏颜色变暗
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isDarkIcon) {
                        // The light status bar flag gives dark icons for light content. The else
                        // branch clears it so white icons come back.
                        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                }
                decorView.setSystemUiVisibility(vis);
            }
            // setStatusBarColor and setNavigationBarColor only take effect while the window draws
            // the system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 状态栏设置为透明
            window.setStatusBarColor(Color.TRANSPARENT);
            // From API 27 the navigation bar is made white with dark buttons through
            // setLightNavigationBarFlag.
            if (Build.VERSION.SDK_INT >= 27) {
                setNavigationBarColor(window, Color.WHITE);
                setLightNavigationBarFlag(window, true);
            }
        } else {
            // Below API 23 there is no light status bar flag, so the window falls back to a
            // translucent status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setNavigationBarColor(Window window, int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setNavigationBarColor(color);
    }

    /**
     * Here true adds the light navigation bar flag, which gives dark buttons. False removes it.
     */
    private void setLightNavigationBarFlag(Window window, boolean isDark) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        systemUiVisibility = isDark ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    public boolean isKeyguardLocked(Context context) {
        boolean locked;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        try {
            // Any exception, including a null KeyguardManager, is logged and reported as unlocked.
            locked = keyguardManager.inKeyguardRestrictedInputMode();
        } catch (Exception e) {
            e.printStackTrace();
            locked = false;
        }
        return locked;
    }

    private boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1, inverted into darkness. White gives 0 and counts as
        // light. Pure red gives 1 - 0.299 = 0.701 and counts as not light.
        double cDarkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return cDarkness < 0.5;
    }

    private void setFullscreenFlag(Window window) {
        window.getDecorView().setSystemUiVisibility(0x0004
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * The flags start from 0, so any earlier system UI flags on the decor view are dropped.
     * fullScreen adds layout-behind-bars and sticky immersive.
     */
    public static void setStatusBarStyle(Activity activity, boolean isDarkIcon, boolean fullScreen) {
        Window window = activity.getWindow();
        int vis = 0;
        if (fullScreen) {
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isDarkIcon) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            // From API 26 the navigation bar is set white and the light navigation flag gives dark
            // buttons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setNavigationBarColor(Color.WHITE);
                vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            // 状态栏设置为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below API 23 dark icons can't be requested, so a grey bar is used when isDarkIcon is
            // set, to keep the white icons readable.
            window.setStatusBarColor(isDarkIcon ? Color.GRAY : Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(vis);
    }

    /**
     * Splits targetStr into three ranges around the first occurrence of boldStr. The outer ranges
     * get 16 dip text in one colour, and the segment gets a highlight colour, at 24 dip only when
     * isCurrentMonth. For example, "Month 12 total" with "12" gives the ranges 0-6, 6-8 and 8-14.
     */
    public static Spannable highlightSegment(String targetStr, String boldStr, boolean isCurrentMonth) {
        Spannable spannable = new SpannableString(targetStr);
        try {
            int targetLen = targetStr.length();
            int startIndex = targetStr.indexOf(boldStr);

            // If boldStr is absent, indexOf returns -1 and this setSpan throws. The empty catch
            // then returns the text with no spans. A null boldStr ends the same way.
            spannable.setSpan(new AbsoluteSizeSpan(16, true), 0, startIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            if (isCurrentMonth) {
                spannable.setSpan(new AbsoluteSizeSpan(24, true), startIndex, startIndex + boldStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new AbsoluteSizeSpan(16, true), startIndex, startIndex + boldStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            spannable.setSpan(new AbsoluteSizeSpan(16, true), startIndex + boldStr.length(), targetLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")),
                    0, startIndex,
                    Spanned.SPAN_MARK_POINT);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF4767")),
                    startIndex, (startIndex + boldStr.length()),
                    Spanned.SPAN_MARK_POINT);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")),
                    (startIndex + boldStr.length()), targetStr.length(),
                    Spanned.SPAN_MARK_POINT);
        } catch (Exception e) {

        }
        // Partial spans remain if a later setSpan throws after earlier ones succeeded.
        return spannable;
    }
}
