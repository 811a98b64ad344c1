/*
 * Shows a full-screen lucky-draw result dialog whose icon and visible texts depend on drawType.
 * The host builds it with the Activity constructor, fills drawType, drawValue, valueText, goldText
 * and both listeners through the setters, then calls show(). onCreateView wires the listeners and
 * looks up the views, and onStart sizes the window and calls bindContent to fill them. The showing
 * flag blocks a second show() until onDismiss clears it. showPopup adds a notice popup at the top
 * of the screen; tapping that popup closes it and the dialog, then opens EvchargeGetMoneyActivity
 * with drawValue / 100 as text.
 */
package com.syvotia.evcharge.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.ui.EvchargeGetMoneyActivity;
import com.syvotia.evcharge.ui.view.OppoSansFontTextView;
import com.syvotia.evcharge.utils.FastClickGuard;

/**
 * InflateParams is suppressed because showPopup inflates the popup layout with a null parent.
 */
@SuppressLint({"InflateParams"})
public class LuckyDrawNewDialog extends DialogFragment {//因为继承了DialogFragment，只能通过show()方法显示对话框
    // Handed as-is to the go button in onCreateView, so it must be set before show(); a later
    // change does not reach a view that is already built.
    public View.OnClickListener goListener;
    public View mView;
    // Read once in onCreateView for the close button, just like goListener.
    public View.OnClickListener closeListener;
    public OppoSansFontTextView valueView;
    public TextView wechatView;
    public ImageView iconView;
    // Chooses the icon and extra text in bindContent (1, 2, 3, or anything else as the default).
    // It also decides whether onCreateView schedules LuckyDrawWindowRunnable, which only happens
    // for 3.
    public int drawType;
    // Sent to EvchargeGetMoneyActivity divided by 100 as a float, so 250 becomes "2.5".
    public int drawValue;// 金额
    public String valueText;//文字
    public String goldText;
    // Set to true right after super.show and back to false in onDismiss, so the same instance is
    // never added twice while it is open.
    public boolean showing;
    // Only the one-argument constructor sets this field. onStart, showPopup and onGoClick all
    // dereference it.
    public Activity activity;
    public PopupWindow popup;
    public Handler handler;
    public TextView goldView;
    // The delay in milliseconds before LuckyDrawDismissRunnable runs after showPopup.
    public int delayMillis = 3000;//弹窗命令显示时间

    // With this constructor, activity and handler stay null. An instance rebuilt this way on
    // restore is closed in onCreate.
    public LuckyDrawNewDialog() {
    }

    // new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
    // that has one, normally the main thread.
    public LuckyDrawNewDialog(Activity activity) {
        this.activity = activity;
        handler = new Handler();
    }

    // Static entry points for code that holds only a reference to the dialog.
    public static void showPopupFor(LuckyDrawNewDialog dialog, View view) {
        dialog.showPopup(view);
    }

    public static PopupWindow getPopup(LuckyDrawNewDialog dialog) {
        return dialog.popup;
    }

    public void setDrawType(int type) {
        drawType = type;
    }

    public void setDrawValue(int value) {
        drawValue = value;
    }

    public void setCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setGoListener(View.OnClickListener goListener) {
        this.goListener = goListener;
    }

    public void setValueText(String text) {
        this.valueText = text;
    }

    public void setGoldText(String text) {
        this.goldText = text;
    }

    // The message is neither stored nor shown. Visible text comes only from setValueText and
    // setGoldText.
    public void setMessage(String message) {
        // 空实现
    }

    /**
     * A dialog rebuilt on restore has lost the activity and listeners its host set, so it is
     * closed at once.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment attaches the returned view itself.
        mView = inflater.inflate(R.layout.evcharge_dialog_lucky_draw, container, false);

        Button button = mView.findViewById(R.id.evcharge_dialog_luckydraw_go);
        button.setOnClickListener(goListener);
        mView.findViewById(R.id.evcharge_dialog_luckydraw_close).setOnClickListener(closeListener);

        valueView = (OppoSansFontTextView) mView.findViewById(R.id.evcharge_dialog_luckydraw_value);
        wechatView = mView.findViewById(R.id.evcharge_dialog_luckydraw_wechat_content);
        goldView = mView.findViewById(R.id.evcharge_dialog_luckydraw_gold_content);
        iconView = mView.findViewById(R.id.evcharge_dialog_luckydraw_img);
        // handler is null when the no-argument constructor was used, and then nothing is posted.
        // The posted runnable holds this dialog until it runs.
        if (handler != null && drawType == 3) {
            handler.postDelayed(new LuckyDrawWindowRunnable(this), 200L);
        }
        return mView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here lets show() open the same instance again.
        showing = false;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Removing the decor padding lets the content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(activity.getDrawable(R.drawable.evcharge_dialog_transparent_background));
        EvchargeUtils.setNavigationBarColor(getActivity(), getResources().getColor(R.color.evcharge_main_color_bar));
        EvchargeUtils.setStatusBarColor(getActivity(), R.color.evcharge_transparent);
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColor(R.color.base_color_bar).init();
        // The window fills the screen in both directions, which overrides any size from the theme.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs on every onStart, so the views are refilled each time the dialog returns to the
        // foreground. onCreateView has always run by then, so the view fields are set.
        bindContent();
    }

    /** The dialog is asked for no title before DialogFragment gives it its content (right after onCreateView). */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // With cancel turned off, neither back nor an outside tap closes the dialog. Key
            // events then go to LuckyDrawKeyListener.
            setCancelable(false);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new LuckyDrawKeyListener(this));
        }
    }

    public final void showPopup(View view) {
        // The popup is 72 dp tall. Its width is the screen width less 30 dp, both converted by
        // FastClickGuard.dpToPx.
        int popH = FastClickGuard.dpToPx(activity, 72.0F);
        View popView = LayoutInflater.from(activity).inflate(R.layout.evcharge_popview_payment_notice, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;//屏幕宽度

        // Each call creates a new PopupWindow and overwrites popup, so only the latest one can be
        // dismissed through this field.
        popup = new PopupWindow(popView, screenWidth - FastClickGuard.dpToPx(activity, 30.0F), popH);
        popup.setAnimationStyle(R.style.evcharge_pop_anim_style);//popWindowd布局动画
        // The popup is placed at the top of the window that contains view, with no offset.
        popup.showAtLocation(view, Gravity.TOP, 0, 0);
        if (handler != null) {
            handler.postDelayed(new LuckyDrawDismissRunnable(this), delayMillis);
        }
        RelativeLayout root = popView.findViewById(R.id.evcharge_popview_root);
        // A tap anywhere on the popup root runs onGoClick.
        root.setOnClickListener(v -> {
            onGoClick(v);
        });
    }

    // The popup is closed first, then the dialog, then the activity is started. Request code 1
    // routes the result back to activity's onActivityResult.
    private void onGoClick(View view) {
        if (popup != null) {
            popup.dismiss();
        }

        dismiss();
        Intent intent = new Intent(activity, EvchargeGetMoneyActivity.class);
        // Float division keeps the fraction: 150 gives "1.5", and 100 gives "1.0".
        intent.putExtra("price", "" + drawValue / 100f);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (showing) {
            return;
        }
        super.show(manager, tag);
        showing = true;
    }

    // Must run after onCreateView, which sets the view fields. A null valueText shows as empty
    // text.
    public void bindContent() {
        valueView.setText(valueText);

        if (drawType == 1) {
            iconView.setBackgroundResource(R.drawable.evcharge_luck_dialog_gif);
            goldView.setVisibility(View.VISIBLE);
            goldView.setText(goldText);

        } else if (drawType == 2) {
            //优惠券
            iconView.setBackgroundResource(R.drawable.evcharge_icon_dialog_coupon);
            // INVISIBLE hides the gold text but keeps its space in the layout. Each branch leaves
            // the other views as the layout defines them.
            goldView.setVisibility(View.INVISIBLE);
        } else if (drawType == 3) {
            //零钱
            iconView.setBackgroundResource(R.drawable.evcharge_icon_dialog_wechat_money);
            wechatView.setVisibility(View.VISIBLE);
        } else {
            iconView.setBackgroundResource(R.drawable.evcharge_luck_dialog_gif);
        }
    }

}
