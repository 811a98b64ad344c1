package com.syvotia.welfare;

import com.syvotia.base.activity.BaseActivity;

/**
 * Common parent of the welfare screens.
 */
public class WelfareBaseActivity extends BaseActivity {
}
