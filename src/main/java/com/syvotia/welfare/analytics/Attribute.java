package com.syvotia.welfare.analytics;

/**
 * Event attributes; {@link #with(Object)} stores the value on the constant and returns it for chaining.
 */
public enum Attribute {
    TYPE("type"),
    MSG("msg"),
    SOURCE("source"),
    STATUS("status"),
    ATTR("attr");

    public String mAttr;

    public String mValue;

    Attribute(String attr) {
        this.mAttr = attr;
    }

    public Attribute with(Object value) {
        this.mValue = String.valueOf(value);
        return this;
    }

    public String attr() {
        return mAttr;
    }

    public String value() {
        return mValue;
    }
}
