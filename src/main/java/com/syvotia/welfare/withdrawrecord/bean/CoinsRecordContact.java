package com.syvotia.welfare.withdrawrecord.bean;

public interface CoinsRecordContact {

    interface ViewCallback {
        /**
         * No record came back (empty page or failed request).
         */
        void showEmpty();

        void onRecordLoaded(CoinsRecordBean bean);
    }
}
