/*
 * Shows a sheet anchored to the bottom of the screen with a station's or cabinet's name, number
 * and note, and picks its labels by station type. The constructor stores the values, and
 * onCreateView writes them into the views, chooses placeholder text for a missing note and loads a
 * rounded background image through Glide. The OK button dismisses the dialog through
 * ChargeNoteDismissListener. onStart sizes the window to 360 by 320 dp, and the showing flag, set
 * by show and cleared by onDismiss, stops a second show while one is up.
 */
package com.syvotia.evcharge.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.syvotia.evcharge.ui.view.RoundedCornerTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * 充电备注对话框
 *
 */
public class ChargeNoteDialog extends DialogFragment {

    public Context context;
    public View mView;
    public String note;
    public String stationName;
    public String stationNumber;
    /**
     * Type 1 selects the station-number and station-note strings; any other value selects the
     * cabinet-number string and the placeholder title.
     */
    public int stationType;


    /**
     * The values stay in fields until onCreateView copies them into the views, so a setNote call
     * after that point does not change the displayed text.
     */
    public ChargeNoteDialog(Context context, int stationType,  String stationName, String stationNumber, String remake,String note) {
        this.context = context;
        this.stationType = stationType;
        this.note = note;
        this.stationName = stationName;

        this.stationNumber = stationNumber;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.evcharge_note_dialog, container, false);
        ((TextView)mView.findViewById(R.id.evcharge_station)).setText(stationName);
        ((TextView)mView.findViewById(R.id.evcharge_station_no)).setText(stationType==1? context.getResources().getString(R.string.evcharge_station_num, stationNumber):context.getResources().getString(R.string.evcharge_cabinet_num, stationNumber));
        ((TextView)mView.findViewById(R.id.evcharge_station_note_title)).setText(stationType==1? context.getResources().getString(R.string.evcharge_station_note):context.getResources().getString(R.string.evcharge_charge_placeholde));

        TextView stationNote = mView.findViewById(R.id.evcharge_station_note);
        // The scrolling movement method lets a note longer than the view scroll inside the
        // TextView.
        stationNote.setMovementMethod(ScrollingMovementMethod.getInstance());
        // A null note always shows the placeholder, while an empty note shows it only for type 2.
        // Type 1 with "" shows an empty note, and any non-empty note is shown as given.
        if (note ==null || (note.equals("") && stationType == 2) ){
            stationNote.setText(context.getResources().getString(R.string.evcharge_charge_placeholde_note));
        }else{
            stationNote.setText(this.note);
        }
        Button button = (Button) mView.findViewById(R.id.evcharge_note_ok);
        button.setOnClickListener(new ChargeNoteDismissListener(this));
        // PorterDuff SRC draws the filter color in place of the drawable's own pixels, so the
        // button background takes on evcharge_color_bg.
        button.getBackground().setColorFilter(context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);

        ImageView imageView = mView.findViewById(R.id.evcharge_note_bg);
        // The radius is 16 dp converted with this fragment's resources, which is 48 px at density
        // 3.0.
        int radius = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.placeholder(R.drawable.evcharge_note_bg);
        // 仅圆角化顶部两个角
        RoundedCornerTransform transform = new RoundedCornerTransform(context, radius);
        // All four skip flags are set explicitly on every view creation rather than left at the
        // transform's defaults.
        transform.skipTopLeft = true;
        transform.skipTopRight = true;
        transform.skipBottomLeft = false;
        transform.skipBottomRight = false;
        // Glide applies this transform to the loaded image, and the placeholder shown while
        // loading is the same drawable resource.
        options.transform(new Transformation[]{transform});
        Glide.with(context)
                .load(Integer.valueOf(R.drawable.evcharge_note_bg))
                .apply(options)
                .into(imageView);

        return mView;
    }

    public boolean showing;

    /**
     * 当取消时回调
     */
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
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.evcharge_note_dialog_bg));
        final int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, context.getResources().getDisplayMetrics()));
        // Bottom gravity anchors the window to the lower edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics()), height);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * 视图创建后
     */
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // This copies the fragment's current cancel flag without forcing it, so the dialog
            // stays cancelable unless a caller changed the flag.
            dialog.setCancelable(isCancelable());
            dialog.setOnKeyListener(new ChargeNoteKeyListener(this));
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // A show call made before onDismiss has cleared the flag is ignored.
        if (!showing) {
            super.show(manager, tag);
            showing = true;
        }
    }

}
