/*
 * Popup that lists the user's wallet operators to choose from. The constructor reads
 * UserInfoManager's wallet list once and keeps operatorNames and operatorCodes as parallel lists
 * with matching indexes. For each name it adds a clickable TextView tagged with its index,
 * followed by a one-pixel divider. Both a click and the overridden dismiss report the code and
 * name at selectedPosition to operatorListener, so the listener must be set before either can
 * happen. The NormalProblemListener callbacks are accepted and do nothing.
 */
package com.syvotia.evcharge.ui.view;

import android.util.TypedValue;
import android.content.Context;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.presenter.NormalProblemPresent;
import com.syvotia.evcharge.utils.FastClickGuard;

import java.util.ArrayList;
import java.util.List;

public class WalletPopWindow extends PopupWindow implements NormalProblemPresent.NormalProblemListener, android.view.View.OnClickListener {

    public Activity activity;
    public OperatorSelectListener operatorListener;
    /**
     * Starts at 0, so a dismissal before any click reports the first operator. With an empty
     * wallet list, the get calls in dismiss throw IndexOutOfBoundsException.
     */
    public int selectedPosition;
    public LinearLayout itemContainer;
    public View contentView;
    public List<String> operatorNames;
    public List<String> operatorCodes;

    public WalletPopWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.evcharge_wallet_popwindow, null);

        this.itemContainer = (LinearLayout) this.contentView.findViewById(R.id.parent);
        List<String> names = new ArrayList<>();
        List<String> codes = new ArrayList<>();

        // Both lists are filled in one pass so that index i in names and index i in codes describe
        // the same wallet.
        for (int i = 0; i < UserInfoManager.getInstance().getWalletList().size(); i++) {
            names.add(UserInfoManager.getInstance().getWalletList().get(i).getOperation_short());
            codes.add(UserInfoManager.getInstance().getWalletList().get(i).getOperation_code());
        }
        this.operatorCodes = codes;
        this.operatorNames = names;

        int i = 0;
        while (i < names.size()) {
            TextView textView = new TextView(activity);
            textView.setText(names.get(i));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and as tall as the text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            // These margins are raw pixels, not dp, so they look different in size on different
            // screen densities.
            layoutParams.setMargins(20, 20, 20, 20);
            textView.setTextColor(activity.getResources().getColor(R.color.evcharge_topup_item_num_click_textcolor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(this);
            // The index tag is how onClick finds the chosen operator. It is boxed to an Integer
            // here and unboxed there.
            textView.setTag(i);
            this.itemContainer.addView(textView);

            // divider line below each operator item
            TextView line = new TextView(activity);
            // A height of 1 pixel turns this empty TextView into the divider line.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
            lp.setMargins(20, 0, 20, 0);
            line.setWidth(-1);
            line.setLayoutParams(lp);
            line.setBackgroundColor(activity.getResources().getColor(R.color.evcharge_popwindow_line_color));
            this.itemContainer.addView(line);
            i++;
        }

        setContentView(this.contentView);
        // The popup spans the full width and is as tall as its content.
        setWidth(-1);
        setHeight(-2);
        // With focus and outside touch on, a touch outside the popup or a back press closes it
        // through dismiss, which also reports the current selection.
        setFocusable(true);
        setOutsideTouchable(true);
        // 0xFFFFFF has an alpha byte of 0, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
    }

    /**
     * Any dismissal that comes through here reports the current selection before closing.
     */
    public void dismiss() {
        this.operatorListener.onOperatorSelected(this.operatorCodes.get(this.selectedPosition), this.operatorNames.get(this.selectedPosition));
        super.dismiss();
    }

    @Override
    public void onSendFail() {
    }

    @Override
    public void success() {
    }

    public interface OperatorSelectListener {
        void onOperatorSelected(String operatorCode, String operatorName);
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps so that one gesture does not report twice.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        int position = (Integer) view.getTag();
        Log.d("MyWalletPopWindow", "position = " + position);
        this.selectedPosition = position;
        this.operatorListener.onOperatorSelected(this.operatorCodes.get(this.selectedPosition), this.operatorNames.get(this.selectedPosition));
        // Calls super.dismiss() instead of dismiss() so the selection just reported is not
        // reported a second time.
        super.dismiss();
    }
}
