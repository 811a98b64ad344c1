/*
 * Read-only explanation screen: onCreate copies five string extras (title, reduced, month, total
 * and desc) from the launching intent into fields and shows each in its own view, with the title
 * in the shared top bar. A missing extra gives null, which TextView.setText shows as empty text.
 * The top-bar image is wired to UnipayExplainCloseListener.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.ui.view.OppoSansFontTextView;

public class UnipayExplainActivity extends EvchargeBaseActivity {
    public TextView titleView;
    public OppoSansFontTextView reducedView;
    public OppoSansFontTextView monthView;
    public OppoSansFontTextView totalView;
    public TextView descView;

    public String title;
    public String reduced;
    public String month;
    public String total;
    public String desc;

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.evcharge_activity_unipay_explain);

        title = getIntent().getStringExtra("title");
        reduced = getIntent().getStringExtra("reduced");
        month = getIntent().getStringExtra("month");
        total = getIntent().getStringExtra("total");
        desc = getIntent().getStringExtra("desc");

        View topBarView = findViewById(R.id.top_bar);
        titleView = topBarView.findViewById(R.id.topbar_name);
        reducedView = findViewById(R.id.evcharge_unipay_explain_reduced);
        monthView = findViewById(R.id.evcharge_unipay_explain_month);
        totalView = findViewById(R.id.evcharge_unipay_explain_total);
        descView = findViewById(R.id.evcharge_unipay_explain_desc);

        titleView.setText(title);
        reducedView.setText(reduced);
        monthView.setText(month);
        totalView.setText(total);
        descView.setText(desc);

        topBarView.findViewById(R.id.topbar_image)
                .setOnClickListener(new UnipayExplainCloseListener(this));
    }
}
