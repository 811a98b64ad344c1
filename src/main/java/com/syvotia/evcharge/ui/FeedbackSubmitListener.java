/*
 * Validates the feedback form on the activity and, if it passes, submits content, phone, charge id
 * and joined image URLs through the activity's presenter.
 */
package com.syvotia.evcharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvotia.evcharge.R;
import com.syvotia.evcharge.utils.FastClickGuard;

public class FeedbackSubmitListener implements View.OnClickListener {

    public final UserFeedbackActivity activity;

    public FeedbackSubmitListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps flagged by FastClickGuard as too quick return at once, before any field is read.
        if (FastClickGuard.isFastClick()) {
            return;
        }

        String phoneNum = UserFeedbackActivity.getPhoneNumEdit(activity).getText().toString();
        String content = UserFeedbackActivity.getContentEdit(activity).getText().toString();

        long chargeId = UserFeedbackActivity.getChargeId(activity);
        // A zero charge id or empty content gives the generic send-error toast; these checks come
        // before the phone checks.
        if (chargeId == 0 || content.length() == 0 || phoneNum == null) {
            Toast.makeText(activity, R.string.evcharge_user_send_request_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty phone asks for a number; a non-empty one must pass the activity's checkPattern.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(activity, R.string.evcharge_user_phone_input_number, Toast.LENGTH_SHORT).show();
            return;
        } else if (!UserFeedbackActivity.checkPattern(activity, phoneNum)) {
            Toast.makeText(activity, R.string.evcharge_user_phone_send_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // Joins image URLs with commas and no trailing separator: [a, b, c] gives "a,b,c", and an
        // empty list gives "".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < UserFeedbackActivity.getImageUrls(activity).size(); i++) {
            if (i > 0) {
                stringBuffer.append(",");
                stringBuffer.append((String) UserFeedbackActivity.getImageUrls(activity).get(i));
            } else {
                stringBuffer.append((String) UserFeedbackActivity.getImageUrls(activity).get(i));
            }
        }
        UserFeedbackActivity.getPresenter(activity).submitFeedback(content, phoneNum, UserFeedbackActivity.getChargeId(activity), stringBuffer.toString());
    }
}
