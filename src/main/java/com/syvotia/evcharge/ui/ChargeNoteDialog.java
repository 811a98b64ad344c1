/*
 * Shows a dialog with a station's name, minimum cost, number and a scrollable note, closed by its
 * OK button. The constructor stores the values in fields and onCreateView binds them. onStart then
 * sizes the window to 360 by 320 dp at the bottom of the screen, and onViewCreated makes the back
 * key follow the cancelable setting. The isShowing flag is set in show and cleared in onDismiss,
 * so a second show call while the dialog is visible does nothing.
 */
package com.syvotia.evcharge.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.syvotia.evcharge.R;

public class ChargeNoteDialog extends DialogFragment {

    public View rootView;
    /**
     * The context supplies resources and the Glide request throughout the dialog's life.
     */
    public Context context;
    public String station;
    public String note;
    public String stationNumber;
    public String minCost;
    public boolean isShowing;

    public ChargeNoteDialog(Context context, String station, String stationNumber, String minCost, String note) {
        this.context = context;
        this.note = note;
        this.minCost = minCost;
        this.station = station;
        this.stationNumber = stationNumber;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.evcharge_note_dialog, container, false);
        ((TextView) rootView.findViewById(R.id.evcharge_station)).setText(station);
        ((TextView) rootView.findViewById(R.id.evcharge_min_cost)).setText(context.getResources().getString(R.string.evcharge_min_cost, minCost));
        ((TextView) rootView.findViewById(R.id.evcharge_station_no)).setText(context.getResources().getString(R.string.evcharge_station_num, stationNumber));
        TextView noteTV = (TextView) rootView.findViewById(R.id.evcharge_station_note);
        // Lets a note longer than its TextView scroll inside it.
        noteTV.setMovementMethod(ScrollingMovementMethod.getInstance());
        noteTV.setText(note);
        Button okBtn = (Button) rootView.findViewById(R.id.evcharge_note_ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // SRC mode replaces every pixel of the button background with the solid color.
        okBtn.getBackground().setColorFilter(context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);

        ImageView noteBackgroundIv = (ImageView) rootView.findViewById(R.id.evcharge_note_bg);
        // A 16 dp corner radius; at a density of 3.0 that is 48 px.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        int defaultRes = R.drawable.evcharge_note_bg;
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.placeholder(defaultRes);
        // Round only the top corners
        com.syvotia.evcharge.ui.view.RoundedCornerTransform cornerTransform = new com.syvotia.evcharge.ui.view.RoundedCornerTransform(context, radius);
        cornerTransform.skipTopLeft = true;
        cornerTransform.skipTopRight = true;
        cornerTransform.skipBottomLeft = false;
        cornerTransform.skipBottomRight = false;
        requestOptions.transform(new com.bumptech.glide.load.Transformation[]{cornerTransform});
        // Loads the same drawable that serves as the placeholder, so the image is always the local
        // note background with the corner transform applied.
        com.bumptech.glide.Glide
                .with(context)
                .load(Integer.valueOf(defaultRes))
                .apply(requestOptions)
                .into(noteBackgroundIv);
        return rootView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag on every dismissal, including the OK button's, allows a later show
        // call to work.
        isShowing = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or a window there is nothing to size, so the method stops early.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        // With the decor padding removed the window fills exactly 360 by 320 dp; at a density of
        // 2.0 that is 720 by 640 px, anchored to the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_note_dialog_bg));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, context.getResources().getDisplayMetrics());
        window.setGravity(Gravity.BOTTOM);
        window.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics()), height);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back is consumed on key-down only when the dialog is not cancelable,
                            // so back closes it only if cancelable; key-up and all other keys pass
                            // through.
                            return event.getAction() == KeyEvent.ACTION_DOWN && !isCancelable();
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A repeat call while the dialog is visible returns early, so quick repeated taps cannot
        // add the fragment twice.
        if (isShowing) {
            return;
        }
        super.show(manager, tag);
        isShowing = true;
    }

}
