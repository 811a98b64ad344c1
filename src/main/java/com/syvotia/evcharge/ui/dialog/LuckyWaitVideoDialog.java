/*
 * Shows a full-screen, transparent-background dialog that plays a looping Lottie animation from
 * the asset evcharge_wait_video.json. onStart removes the window padding, sets the bar colours and
 * immersion settings, and stretches the window over the screen. Unlike the sibling dialogs, it
 * never turns cancel off itself, so it keeps whatever cancelable setting the fragment has, which
 * defaults to true. The showing flag blocks a second show() until onDismiss clears it.
 */
package com.syvotia.evcharge.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.database.EvchargeUtils;

public class LuckyWaitVideoDialog extends DialogFragment {
    /**
     * Set only by the constructor. onStart uses it for the background drawable.
     */
    public Context context;
    public View mView;
    public boolean showing;

    public LuckyWaitVideoDialog(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_luck_wait_vedio_layout, container, false);

        LottieAnimationView animationView = mView.findViewById(R.id.evcharge_lucky_wait_video);

        // Lottie resolves this name inside the app's assets folder.
        animationView.setAnimation("evcharge_wait_video.json");
        animationView.loop(true);
        // Playback starts each time the view is built, and it repeats because of loop(true).
        animationView.playAnimation();

        return mView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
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
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_dialog_transparent_background));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 177, context.getResources().getDisplayMetrics());
        window.setGravity(Gravity.CENTER);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 262, context.getResources().getDisplayMetrics());
        // The navigation and status bar colours are set on the host activity before ImmersionBar
        // configures this fragment's bars.
        EvchargeUtils.setNavigationBarColor(getActivity(), getResources().getColor(R.color.evcharge_main_color_bar));
        EvchargeUtils.setStatusBarColor(getActivity(), R.color.evcharge_transparent);
        com.gyf.immersionbar.ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).fitsSystemWindows(true).navigationBarDarkIcon(true).navigationBarColor(R.color.base_color_bar).init();
        // The final size is the full screen in both directions.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
            // Copies the fragment's cancelable flag as it stands, true unless the host called
            // setCancelable(false) before this point.
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new LuckyWaitVideoKeyListener(this));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Returns without effect while this instance is open. onDismiss resets the flag.
        if (showing) {
            return;
        }
        super.show(manager, tag);
        showing = true;
    }
}
