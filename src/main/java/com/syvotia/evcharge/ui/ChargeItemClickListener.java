/*
 * Handles taps on the charging-level list backed by ChargeActivity's ChargeTimeAdapter. A tap on
 * the entry whose text equals the no-balance string opens the adapter's input dialog, debounced by
 * FastClickGuard, and tells the dialog whether that entry is already selected. A tap on any other
 * unselected entry styles the tapped row as selected and restyles the previous selection if it is
 * on screen. It then stores the new index and calls ChargePriceUpdater.onSelect on the adapter's
 * listener. The visible-window fields read here are written by ChargeListScrollListener, and every
 * tap ends by scrolling the horizontal scroller.
 */
package com.syvotia.evcharge.ui;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.adpter.ChargeTimeAdapter;
import com.syvotia.evcharge.utils.FastClickGuard;

/**
 * Description : 充电档位选择
 */
public class ChargeItemClickListener implements AdapterView.OnItemClickListener {
    public final ChargeActivity activity;

    public ChargeItemClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
        ChargeTimeAdapter timeAdapter = ChargeActivity.getTimeAdapter(activity);
        // The special entry is recognized by comparing its item to the localized string with
        // equals, not by its position.
        Object itemText = timeAdapter.items.get(index);
        String noHasMoney = timeAdapter.context.getResources().getString(R.string.evcharge_charge_no_has_money);
        if (itemText.equals(noHasMoney)) {
            if (!FastClickGuard.isFastClick()) {     //防止被连续点击导致重复的接口请求
                if (index == timeAdapter.selectedIndex) {
                    timeAdapter.showInputDialog(adapter, view, index, true);
                } else {
                    timeAdapter.showInputDialog(adapter, view, index, false);
                }
            }
        } else {
            // Tapping the row that is already selected changes no styling; only the scroll at the
            // end runs.
            if (index != timeAdapter.selectedIndex) {
                //选择自己设定的档位，为输入的文字设置背景颜色
                ChargeTimeAdapter.TimeItemHolder holder = (ChargeTimeAdapter.TimeItemHolder) view.getTag();
                holder.mainLayout.getBackground().setColorFilter(timeAdapter.context.getResources().getColor(R.color.evcharge_color_bg), PorterDuff.Mode.SRC); //设置背景色
                holder.timeText.setTextColor(timeAdapter.context.getResources().getColor(R.color.base_colorWhite));
                if (timeAdapter.arrowVisible) {
                    holder.arrow.setVisibility(View.VISIBLE);
                }
                // The old selection is restyled only if it lies in the visible window
                // pendingIndex..pendingIndex+itemCount-1, which ChargeListScrollListener keeps
                // current. Its child position is the offset, e.g. selected 7 with first visible 5
                // gives child 2.
                if (timeAdapter.selectedIndex >= timeAdapter.pendingIndex
                        && timeAdapter.selectedIndex < (timeAdapter.pendingIndex + timeAdapter.itemCount)) {
                    int selected = timeAdapter.selectedIndex - timeAdapter.pendingIndex;
                    // When custom input text exists, the edit icon of the last visible child
                    // (child itemCount - 1) is reset to the green frame.
                    if (!TextUtils.isEmpty(timeAdapter.inputText)) {
                        //重置屏幕上最后一个item的输入框背景
                        ChargeTimeAdapter.TimeItemHolder holder1 = (ChargeTimeAdapter.TimeItemHolder) adapter.getChildAt(timeAdapter.itemCount - 1).getTag();
                        holder1.editIcon.setBackground(timeAdapter.context.getResources().getDrawable(R.drawable.evcharge_chagre_item_frame_green));
                    }
                    //恢复之前选中项的样式
                    timeAdapter.selectedIndex = selected;
                    View firstEdit = adapter.getChildAt(timeAdapter.selectedIndex);
                    ChargeTimeAdapter.TimeItemHolder viewHolder = (ChargeTimeAdapter.TimeItemHolder) firstEdit.getTag();
                    viewHolder.timeText.setTextColor(timeAdapter.context.getResources().getColor(R.color.evcharge_color_bg));
                    View majoyrLayout = firstEdit.findViewById(R.id.major_layout);
                    View mCircleClose = firstEdit.findViewById(R.id.showbtn);
                    mCircleClose.setVisibility(View.INVISIBLE);
                    majoyrLayout.setBackground(timeAdapter.context.getDrawable(R.drawable.evcharge_socket_botton));
                }
                //设置选中档位的选择项
                timeAdapter.selectedIndex = index;
                ((ChargePriceUpdater) timeAdapter.listener).onSelect();
            }
        }
        //根据点击位置左右滚动
        final int w = view.getWidth() + 5;
        if (index <= 2) {
            ChargeActivity.getHorizontalScroller(activity).smoothScrollTo(-w, 0, 300);
        } else {
            ChargeActivity.getHorizontalScroller(activity).smoothScrollTo(w, 0, 300);
        }
    }
}
