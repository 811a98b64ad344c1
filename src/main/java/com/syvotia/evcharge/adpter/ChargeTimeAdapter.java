/*
 * Backs a list of charge-time choices whose strings and matching integer amounts arrive together
 * through updateData. The row at selectedIndex is drawn highlighted, and its entry in the amounts
 * list is what getSelectedAmount returns, so both lists are expected to line up by index.
 * showInputDialog builds a numeric entry dialog on the bound activity and hands the field, clicked
 * view, position and parent to the OK-button listener.
 */
package com.syvotia.evcharge.adpter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.ChargeActivity;
import com.syvotia.evcharge.ui.MySampleDialog;
import com.syvotia.evcharge.ui.view.RegionNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class ChargeTimeAdapter extends BaseAdapter{
    public class TimeItemHolder {
        public RelativeLayout mainLayout;//主要的显示区域
        public TextView timeText;//充电时间文字
        public ImageView arrow;
        public ImageView editIcon;
    }
    /**
     * Index of the highlighted row; getView compares it with each position and getSelectedAmount
     * reads amounts at it, so it must stay inside the amounts list whenever that list is
     * non-empty.
     */
    public int selectedIndex = 0;
    public int pendingIndex = 0;
    public int itemCount;
    public Context context;
    public List<String> items;//充电项目显示
    public List<String> labels = new ArrayList<>();
    public List<Integer> amounts = new ArrayList<>(); // 数值list
    public boolean inputMode=false;
    public OnSelectListener listener;
    public ChargeActivity activity;//绑定的activity
    public MySampleDialog inputDialog;//dialog对象
    public CharSequence inputText = "";//文本输入
    public boolean arrowVisible;//三角显示模式
    /**
     * Passed to setHeight on each new dialog built by showInputDialog.
     */
    public int dialogOffset = 165;
    public ChargeTimeAdapter(Context context, ChargeActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list, as before the first updateData call, reports zero rows.
        if(items==null){
            return 0;
        }else {
            return items.size();
        }

    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces both lists by reference and caches the row count. owerType 0 hides the selected
     * row's arrow, 1 and 2 show it, and any other value leaves arrowVisible as it was.
     * chargeTimeList must be non-null because its size is read.
     */
    public void updateData(List<String> chargeTimeList,int owerType,List<Integer> amountList){
        this.amounts =  amountList;
        this.items = chargeTimeList;
        itemCount = chargeTimeList.size();
        switch(owerType){
            case 0:
                arrowVisible = false;
                break;
            case 2:
            case 1:
                arrowVisible = true;
                break;
        }
    }

    /**
     * 显示输入框;
     */
    public final void showInputDialog(final AdapterView<?> parent,final View v,final int position,boolean isCustom){
        inputMode = isCustom;
        inputDialog = new MySampleDialog(context);
        inputDialog.setHeight(dialogOffset);
        inputDialog.setTitleRes(R.string.evcharge_charge_input_money_title);
        RegionNumberEditText editText = new RegionNumberEditText(context);
        editText.setHint(R.string.evcharge_charge_input_money);
        // The runnable runs about 200 ms after posting rather than while the dialog is still being
        // built.
        editText.postDelayed(new KeyboardShowRunnable(ChargeTimeAdapter.this,editText),200);
        editText.setHintTextColor(context.getResources().getColor(R.color.evcharge_gray_text));
        editText.setTextColor(context.getResources().getColor(R.color.evcharge_black_text));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setPadding(12,10,0,10);
        // Caps input at two characters, so with the number input type the largest entry is "99".
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        if (!TextUtils.isEmpty(inputText)){
            editText.setText(inputText);
        }
        // 217 by 34 dip are converted to pixels with the screen's display metrics and truncated;
        // at a density of 2.0 that is 434 by 68 px.
        editText.setWidth( (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,217,context.getResources().getDisplayMetrics()));
        editText.setHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,34,context.getResources().getDisplayMetrics()));
        editText.setRegion(10, 0);
        // Only restored text gets focus and cursor placement; setSelection(length) puts the cursor
        // after the last character, e.g. after both digits of "12".
        if (!TextUtils.isEmpty(inputText)){
            editText.requestFocus();
            editText. setSelection(inputText.length());
        }

        editText.setTextWatcher();
        editText.setBackground(context.getResources().getDrawable(R.drawable.evcharge_input_background));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,40,0,0);
        editText.setLayoutParams(layoutParams);
        inputDialog.addCustomView(editText);
        // The confirm listener gets the field plus the clicked view, position and parent, so it
        // can read the entered text for that row; cancel only gets this adapter.
        inputDialog.setOkButton(R.string.evcharge_dialog_ok,new ChargeInputConfirmListener(this, editText, v, position, parent));
        inputDialog.setCancelButton(R.string.evcharge_dialog_cancel,new DismissClickListener(this));
        inputDialog.show(activity.getSupportFragmentManager(), "charging_promite");
    }




    /**
     * 绘制item对象
     */
    @Override
    public View getView(int position, View convertView,final ViewGroup parent) {
        String text = items.get(position);
        // A fresh row is inflated on each call, so every row starts from the layout defaults and
        // only the selected row needs restyling.
        convertView = LayoutInflater.from(context).inflate(
                R.layout.evcharge_time_item, parent, false);
        TimeItemHolder holder = new TimeItemHolder();
        holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.major_layout);
        holder.timeText = (TextView) convertView.findViewById(R.id.evcharge_charge_time);
        holder.editIcon = (ImageView) convertView.findViewById(R.id.edit);
        ImageView timeSelectIcon = (ImageView)convertView.findViewById(R.id.evcharge_time_selected);
        holder.arrow = (ImageView) convertView.findViewById(R.id.showbtn);
        if (position == selectedIndex) {//如果是选中的项目，修改背景颜色和文字颜色，根据模式显示箭头
            // SRC mode paints the background with the solid color, replacing the drawable's own
            // colors.
            holder.mainLayout.getBackground().setColorFilter(context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC);
            if (arrowVisible){
                holder.arrow.setVisibility(View.VISIBLE);
            }else {
                holder.arrow.setVisibility(View.GONE);
            }
            holder.timeText.setTextColor((context.getResources().getColor(R.color.base_colorWhite)));
        } else {
            // INVISIBLE keeps the arrow's space, whereas a selected row with arrowVisible false
            // uses GONE.
            holder.arrow.setVisibility(View.INVISIBLE);
        }

        convertView.setTag(holder);
        holder.timeText.setText(text);
        return convertView;
    }
    public interface OnSelectListener {

    }
    /**
     * Returns 0 when no amounts are loaded; otherwise the amount paired with the highlighted row,
     * e.g. amounts [30, 60] with selectedIndex 1 gives 60.
     */
    public Integer getSelectedAmount() {
        if (amounts == null || amounts.size() == 0) {
            return 0;
        }
        return amounts.get(selectedIndex);
    }

}
