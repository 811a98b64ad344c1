/*
 * Builds one row view per marquee item for the MarqueeFactory base class. Each item is cast to
 * CharSequence, so any other type throws, and is set as the text of a freshly inflated
 * evcharge_marquee_item layout.
 */
package com.syvotia.evcharge.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotia.evcharge.R;

public class MarqueeItemAdapter<E extends CharSequence> extends com.gongwen.marqueen.MarqueeFactory {

    public LayoutInflater inflater;

    public MarqueeItemAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View generateMarqueeItemView(Object item) {
        CharSequence text = (CharSequence) item;
        // Inflated with a null parent, so layout params declared on the XML root are not applied
        // here.
        RelativeLayout layout = (RelativeLayout) this.inflater.inflate(R.layout.evcharge_marquee_item, null);
        ((TextView) layout.findViewById(R.id.marquee_item_content)).setText(text);
        return layout;
    }
}
