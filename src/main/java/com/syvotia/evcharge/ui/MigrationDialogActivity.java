/*
 * Shows a confirmation screen that asks the user to agree to migration. Its title names the first
 * operator from UserInfoManager, or a generic operator string when the operator list is null or
 * empty, and that name is highlighted. The confirmed flag is read and written through static
 * accessors by the click listeners. SureClickListener finishes the screen only when the flag is
 * set, and otherwise reveals the shared toast view.
 */
package com.syvotia.evcharge.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.WiteOperatorBean;
import com.syvotia.evcharge.manager.AgreementSpanBuilder;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.ui.view.NoUnderlineSpan;

public class MigrationDialogActivity extends EvchargeBaseActivity {
    public String operatorName;
    public String TAG="MigrationDialogActivity";
    public boolean confirmed=false;

    public static boolean isConfirmed(MigrationDialogActivity activity) {
        return activity.confirmed;
    }

    public static String getTag(MigrationDialogActivity activity) {
        return activity.TAG;
    }

    /**
     * Stores the flag on the activity and returns the same value.
     */
    public static boolean setConfirmed(MigrationDialogActivity activity, boolean confirmed) {
        activity.confirmed = confirmed;
        return confirmed;
    }

    /**
     * The back key is ignored, so the user must use the confirm or decline buttons.
     */
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evcharge_migration_dialog_layout);
        // Full width and wrapped height (-1 is MATCH_PARENT and -2 is WRAP_CONTENT), so the window
        // fills the screen width like a bottom sheet.
        getWindow().setLayout(-1,-2);
        ImageView show_toast_view =         findViewById(R.id.show_toast_view);
        ImageView image_choose_icon =findViewById(R.id.image_choose_icon);
        final TextView textBlue =             findViewById(R.id.text_blue);
        // The title template is formatted with a name, and the same name is passed as the
        // highlighted part, so only that name gets styled within the sentence.
        if(UserInfoManager.getInstance().getOperators()==null||UserInfoManager.getInstance().getOperators().size()==0){
            textBlue.setText(new AgreementSpanBuilder().buildHighlightText(this,String.format(getString(R.string.evcharge_migration_dialog_title), getString(R.string.evcharge_migration_dialog_opearte_title)), getString(R.string.evcharge_migration_dialog_opearte_title),null));
        }else {
            // Only the first operator's short name is used, even when several operators are
            // present.
            operatorName = UserInfoManager.getInstance().getOperators().get(0).getWhite_operation_short();
            textBlue.setText(new AgreementSpanBuilder().buildHighlightText(this,String.format(getString(R.string.evcharge_migration_dialog_title), operatorName), operatorName,null));
        }
        try {
            // NoUnderlineSpan is laid over the whole text, from 0 to its length. If this throws,
            // the trace is printed and the highlighted text stays as set.
            NoUnderlineSpan underlineSpan=new NoUnderlineSpan();
            if(textBlue.getText()!=null && textBlue.getText() instanceof Spannable){
                Spannable spannable= (Spannable) textBlue.getText();
                spannable.setSpan(underlineSpan,0,spannable.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The choice icon and the toast view are shared with the confirm and decline listeners,
        // which act on the same views.
        image_choose_icon.setOnClickListener(new MigrationChoiceClickListener(this,image_choose_icon,show_toast_view));
        TextView sureClick=findViewById(R.id.sure_click);
        TextView unSureClick=findViewById(R.id.unsure_click);
        sureClick.setOnClickListener(new SureClickListener(this, show_toast_view));
        unSureClick.setOnClickListener(new MigrationJumpClickListener(this, show_toast_view));

    }
}
