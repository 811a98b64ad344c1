package com.syvotia.scratch.analytics;

/**
 * Attributes attached to a ScratchAction event. with() stores the value on the constant and
 * returns it for ScratchAction.put, so like ScratchAction the value is shared process-wide.
 */
public enum ScratchAttribute {

    ATTR("attr"),
    MSG("msg"),
    SCRATCH_CARD_ID("scratch_card_id"),
    SCRATCH_CARD_TYPE("scratch_card_type"),
    ;

    public String mAttr;
    public String mValue;

    ScratchAttribute(String attr) {
        this.mAttr = attr;
    }

    public String attr() {
        return mAttr;
    }

    public String value() {
        return mValue;
    }

    public ScratchAttribute with(Object value) {
        mValue = String.valueOf(value);
        return this;
    }
}
