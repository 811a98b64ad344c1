/*
 * A configurable dialog fragment. A caller builds it with the Context constructor and sets title,
 * buttons, margins, height, custom views or a custom layout through setters that write into
 * DialogParams, then calls show. onCreateView fills the base layout from those params.
 * onViewCreated applies cancel behaviour, child margins and the close button, and onStart sizes
 * the window in dp. show ignores repeat calls while showing, and onDismiss clears the content
 * views and the showing flag. StationNumberDialog wraps one instance to look up a station by
 * number and open the charge screen.
 */
package com.syvotia.evcharge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.StationChargeInfo;
import com.syvotia.evcharge.bean.StationInfoBean;
import com.syvotia.evcharge.database.EvchargeUtils;
import com.syvotia.evcharge.manager.AgreementSpanBuilder;
import com.syvotia.evcharge.presenter.ChargeStationPresent;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public class MySampleDialog extends DialogFragment {
    public View mView;
    public DialogParams params;
    public Context context;
    /**
     * Applied to the dialog in onViewCreated; by default touching outside does not cancel.
     */
    public Boolean canceledOnTouchOutside = false;
    /**
     * Set by show when neither an ok nor a cancel button is configured. onStart then uses 20 dp
     * instead of 24 dp top padding and a 123 dp instead of 165 dp default height.
     */
    public Boolean compact = false;
    /**
     * Guards show against adding the fragment twice. It is set after super.show and cleared in
     * onDismiss.
     */
    public Boolean showing = false;
    public Boolean interactive = true;
    /**
     * These three are set together by setHighlightText and used only when a custom layout is
     * inflated.
     */
    public boolean hasHighlight=false;
    public String primaryText;
    public String secondaryText;
    /**
     * Applied through Dialog.setCancelable in onViewCreated. setNotCancelable clears it, and
     * nothing shown sets it back.
     */
    public boolean mCancelable=true;
    public void setNotCancelable(){
        mCancelable=false;
    }
    public static Boolean getInteractive(MySampleDialog mySampleDialog) {
        return mySampleDialog.interactive;
    }

    public void setInteractive(Boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * Dismissing with state loss allowed avoids the IllegalStateException that a plain dismiss
     * throws after the host has saved its state, for example when a network callback dismisses the
     * dialog.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Given in dp and applied in onViewCreated as the top margin of content children from index 1
     * on, only when there is no title and no custom layout.
     */
    public void setItemMargin(int itemMargin) {
        params.itemMargin = itemMargin;
    }

    /**
     * Passed straight to setMargins, so the value is in pixels, unlike the dp fields. -1 keeps the
     * layout's own margin.
     */
    public void setTopMargin(int topMargin) {
        params.topMargin = topMargin;
    }

    /**
     * The child at this index gets a zero top margin instead of itemMargin. The default -1 matches
     * no child.
     */
    public void setNoMarginIndex(int index) {
        params.noMarginIndex = index;
    }

    /**
     * Given in dp. 0 means the default of 165 dp, or 123 dp when compact.
     */
    public void setHeight(int height) {
        params.height = height;
    }

    /**
     * Given in dp and applied as the window decor's top padding. -1 falls back to the 20 or 24 dp
     * default.
     */
    public void setTopPadding(int topPadding) {
        params.paddingTop = topPadding;
    }

    public void setCanceledOnTouchOutside(Boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * A resource id of 0 means no title; it also triggers the margin reset in onViewCreated.
     */
    public void setTitleRes(int titleRes) {
        params.titleRes = titleRes;
    }


    /**
     * Used only with a custom layout that contains the view evcharge_dialog_dynamic_text.
     */
    public void setDynamicText(String dynamicText){ params.dynamicText = dynamicText; }

    /**
     * Each button setter stores a text resource and a listener. A resource of 0 keeps that button
     * hidden.
     */
    public void setOkButton(int okButton, View.OnClickListener onClickListener) {
        params.okTextRes = okButton;
        params.okListener = onClickListener;
    }

    public void setCancelButton(int cancelButton, View.OnClickListener onClickListener) {
        params.cancelTextRes = cancelButton;
        params.cancelListener = onClickListener;
    }

    public void setSingleButton(int textRes, View.OnClickListener onClickListener) {
        params.oneTextRes = textRes;
        params.oneListener = onClickListener;
    }

    /**
     * When true, onViewCreated shows the close view and wires it to DepositCancelListener.
     */
    public void setCloseButtonVisible(boolean visible) {
        params.closeVisible = visible;
    }

    /**
     * Ignored if any custom view was added, because customViews take precedence in onCreateView.
     */
    public void setCustomLayoutRes(int customLayoutRes) {
        params.customLayoutRes = customLayoutRes;
    }

    /**
     * Played, looping, only inside a custom layout that has the animation view
     * evcharge_dialog_animation.
     */
    public void setAnimationFile(String animationFile) {
        params.animationFile = animationFile;
    }

    /**
     * The fragment framework recreates fragments through the no-argument constructor. An instance
     * built this way has no params and no context.
     */
    public MySampleDialog() { }

    /**
     * Setters write into params, which only this constructor creates, so it must be used before
     * any setter.
     */
    public MySampleDialog(Context context) {
        this.context = context;
        this.params = new DialogParams();
    }

    /**
     * The list is created on first use, and views are added to the content in insertion order.
     */
    public void addCustomView(View customView) {
        if (params.customViews == null) {
            params.customViews = new ArrayList<>();
        }
        params.customViews.add(customView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so DialogFragment attaches the returned view itself.
        mView = inflater.inflate(R.layout.evcharge_sample_dialog, container, false);
        // Asked before the dialog gets its content, which DialogFragment sets right after this method.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // With no params, only the bare base layout is shown.
        if (params != null) {
            TextView titleView = mView.findViewById(R.id.evcharge_sample_dialog_title);
            LinearLayout contentView = mView.findViewById(R.id.evcharge_sample_dialog_content);
            if (params.titleRes != 0) {
                titleView.setText(params.titleRes);
                titleView.setVisibility(View.VISIBLE);
            }
            View divideView = mView.findViewById(R.id.evcharge_dialog_devide);
            View simpleOneView = mView.findViewById(R.id.evcharge_simple_dialog_one_view);
            // Each configured button is made visible with its listener, and any one of them also
            // reveals the divider.
            if (params.okTextRes != 0) {
                Button okButton = mView.findViewById(R.id.evcharge_sample_dialog_ok_button);
                okButton.setText(params.okTextRes);
                okButton.setVisibility(View.VISIBLE);
                okButton.setOnClickListener(params.okListener);
                divideView.setVisibility(View.VISIBLE);
            }
            if (params.cancelTextRes != 0) {
                Button cancelButton = mView.findViewById(R.id.evcharge_sample_dialog_cancel_button);
                cancelButton.setText(params.cancelTextRes);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(params.cancelListener);
                divideView.setVisibility(View.VISIBLE);
            }
            // The single button also shows its own separator view, simpleOneView.
            if (params.oneTextRes != 0) {
                Button oneButton = mView.findViewById(R.id.evcharge_sample_dialog_one_button);
                oneButton.setText(params.oneTextRes);
                oneButton.setVisibility(View.VISIBLE);
                oneButton.setOnClickListener(params.oneListener);
                divideView.setVisibility(View.VISIBLE);
                simpleOneView.setVisibility(View.VISIBLE);
            }
            if (params.horizontal) {
                contentView.setOrientation(LinearLayout.HORIZONTAL);
            }
            // customViews and customLayoutRes are mutually exclusive here; the list wins when both
            // are set.
            if (params.customViews != null) {
                for (View customView : params.customViews) {
                    contentView.addView(customView);
                }
            } else if (params.customLayoutRes != 0) {
                // The custom layout is inflated anew on each onCreateView, so its optional parts
                // are looked up inside it every time.
                View customLayout = inflater.inflate(params.customLayoutRes, container, false);
                contentView.addView(customLayout);
                if (params.animationFile != null) {
                    LottieAnimationView animationView = customLayout.findViewById(R.id.evcharge_dialog_animation);
                    if (animationView != null) {
                        animationView.setAnimation(params.animationFile);
                        animationView.loop(true);
                        animationView.playAnimation();
                    }
                }
                if (params.dynamicText != null) {
                    TextView dynamicTextView = customLayout.findViewById(R.id.evcharge_dialog_dynamic_text);
                    dynamicTextView.setText(params.dynamicText);
                }
                // Applies the same whole-text NoUnderlineSpan pattern as the migration dialog,
                // with any exception printed and ignored.
                if(hasHighlight){
                    TextView textView=customLayout.findViewById(R.id.textView);
                    textView.setText(new AgreementSpanBuilder().buildHighlightText(getContext(),primaryText, secondaryText,null));
                    try {
                        NoUnderlineSpan underlineSpan=new NoUnderlineSpan();
                        if(textView.getText()!=null && textView.getText() instanceof Spannable){
                            Spannable spannable= (Spannable) textView.getText();
                            spannable.setSpan(underlineSpan,0,spannable.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The choose image is optional in a custom layout; when present, it toggles
                // through NoAskCheckListener.
                ImageView imageView=customLayout.findViewById(R.id.evcharge_dialog_choose_image);
                if(imageView!=null){
                    imageView.setOnClickListener(new NoAskCheckListener(this, imageView));
                }
            }
        }
        return mView;
    }

    public static void reset(MySampleDialog dialog) {

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removing the content children detaches the stored custom views. A View can have only one
        // parent, so without this, adding them again on the next onCreateView would throw.
        super.onDismiss(dialog);
        if (this.mView != null) {
            LinearLayout contentView = mView.findViewById(R.id.evcharge_sample_dialog_content);
            contentView.removeAllViews();
        }
        // Cleared so that a later show call is not ignored.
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
        // Uses the constructor's context, so a framework-recreated instance has none here.
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_dialog_background));
        // Example: compact with paddingTop -1 gives 20 dp, which is 40 px at density 2.
        int defaultPadding = compact ? 20 : 24;
        int topPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                params.paddingTop != -1 ? params.paddingTop : defaultPadding,
                getResources().getDisplayMetrics());
        LinearLayout linearLayout = mView.findViewById(R.id.evcharge_sample_dialog_content);
        // The cast assumes the content view sits inside a ConstraintLayout in
        // evcharge_sample_dialog.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
        if (params.topMargin != -1) {
            layoutParams.setMargins(0, params.topMargin, 0, 0);
        }
        window.getDecorView().setPadding(0, topPadding, 0, 0);
        // Width is fixed at 263 dp. Example: height 0 and not compact gives 165 dp, which becomes
        // 495 px at density 3.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 263, getResources().getDisplayMetrics());
        int height = params.height == 0 ? (compact ? 123 : 165) : params.height;
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        window.setLayout(width, height);
        WindowManager.LayoutParams childParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(childParams);
    }

    /** The window feature is asked before the fragment library puts the view into the dialog. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The dialog exists by now, so the stored cancel settings are applied here rather than
            // in the setters.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setOnKeyListener(new DialogKeyListener(this));
        }
        // Without a title, the content loses its margins. Without a custom layout, children from
        // index 1 get an itemMargin-dp top margin and horizontal centring. Example: itemMargin 15
        // at density 2 gives 30 px, and with noMarginIndex 2, child 2 gets 0. Child 0 keeps its
        // own margin.
        if (params != null && params.titleRes == 0) {
            LinearLayout linearLayout = mView.findViewById(R.id.evcharge_sample_dialog_content);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.setMarginStart(0);
            if (params.customLayoutRes == 0) {
                int childCount = linearLayout.getChildCount();
                if (childCount > 1) {
                    for (int i = 1; i < childCount; i++) {
                        View child = linearLayout.getChildAt(i);
                        LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                        childParams.setMargins(0, i == params.noMarginIndex ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, params.itemMargin, getResources().getDisplayMetrics()), 0, 0);
                        childParams.gravity = Gravity.CENTER_HORIZONTAL;
                    }
                }
            }
        }
        // The close button is wired only when requested, with DepositCancelListener handling the
        // click.
        if (params != null && params.closeVisible) {
            View closeView = mView.findViewById(R.id.evcharge_sample_dialog_close);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new DepositCancelListener(this));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A second call while showing returns early, so the fragment is never added twice.
        if (showing) {
            return;
        }
        if (params != null) {
            Boolean hasTitle = params.titleRes != 0;
            // A dialog with only the single button still counts as compact.
            if (params.okTextRes == 0 && params.cancelTextRes == 0) {
                compact = true;
            }
        }
        super.show(manager, tag);
        showing = true;
    }

    /**
     * lineStart is the full text and line2 is the part to highlight. Both are passed in that order
     * to buildHighlightText in onCreateView.
     */
    public void setHighlightText(String lineStart,String line2){
        primaryText=lineStart;
        secondaryText=line2;
        hasHighlight=true;
    }

    public boolean isInteractive() {
        return interactive;
    }

    /**
     * Stores the value on the given dialog and returns it.
     */
    public static Boolean setInteractive(MySampleDialog mySampleDialog, Boolean interactive) {
        mySampleDialog.interactive = interactive;
        return interactive;
    }

    /**
     * Defaults: -1 means "use the default" for paddingTop, topMargin and noMarginIndex. A resource
     * id or height of 0 means not set.
     */
    private class DialogParams {
        public boolean horizontal = false;
        public int itemMargin = 15;
        public int paddingTop = -1;
        public int topMargin = -1;
        public int height;
        public int noMarginIndex = -1;
        public String animationFile;
        public String dynamicText;
        public int titleRes;
        public int okTextRes;
        public int cancelTextRes;
        public int oneTextRes;
        public boolean closeVisible;
        public List<View> customViews;
        public int customLayoutRes;
        public View.OnClickListener okListener;
        public View.OnClickListener cancelListener;
        public View.OnClickListener oneListener;
    }

    /**
     * Holds one MySampleDialog and a ChargeStationPresent whose results arrive at
     * StationQueryHandler. inputEditText must be assigned before a result comes back, because both
     * callbacks re-enable it.
     */
    public static class StationNumberDialog {
        public EditText inputEditText;
        public MySampleDialog dialog;
        public Context context;
        public String stationNumber;
        public ChargeStationPresent stationQuery;

        public StationNumberDialog(Context context) {
            dialog = new MySampleDialog(context);
            this.context = context;
            stationQuery = new ChargeStationPresent(new StationQueryHandler(), this.context);
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. The
         * station info, the entered number and a station_type of 3 are passed as extras.
         */
        public final void startChargeActivity(StationInfoBean stationInfo) {
            Intent intent = new Intent();
            intent.setClass(context, ChargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("station_info", stationInfo);
            intent.putExtra("station_number", stationNumber);
            intent.putExtra("station_type", 3);
            context.startActivity(intent);
        }

        public class StationQueryHandler implements ChargeStationPresent.ChargeStationView {
            @Override
            public void onStationInfoLoaded(StationInfoBean stationInfo) {
                // The input is re-enabled on every result, but the charge screen opens and the
                // dialog closes only when station info is present.
                inputEditText.setEnabled(true);
                if (stationInfo != null) {
                    startChargeActivity(stationInfo);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(int code, String codeStr, String message) {
                // Code "58" shows the server's message. Any other code is parsed as an integer: a
                // negative one, such as "-1", shows the network-unavailable toast, and zero or
                // above shows the invalid-number toast.
                if (codeStr.equals("58")) {
                    EvchargeUtils.showToastText(context, message);
                } else {
                    if (Integer.valueOf(codeStr) < 0) {
                        Toast.makeText(context, R.string.evcharge_net_unavailable, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.evcharge_station_number_error_input, Toast.LENGTH_SHORT).show();
                    }
                }
                // The input is re-enabled after any error, so the user can correct the number and
                // retry.
                inputEditText.setEnabled(true);
            }

            @Override
            public void onChargeInfoLoaded(StationChargeInfo chargeInfo) {
            }
        }
    }
}
