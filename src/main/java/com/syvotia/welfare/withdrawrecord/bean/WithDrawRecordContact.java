package com.syvotia.welfare.withdrawrecord.bean;

public interface WithDrawRecordContact {

    interface RecordView {
        /**
         * No record came back (empty page or failed request).
         */
        void showEmpty();

        void onRecordsLoaded(WithDrawRecordBean bean);
    }
}
