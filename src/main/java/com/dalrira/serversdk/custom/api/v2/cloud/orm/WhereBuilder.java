/*
 * Declares a fluent builder for cloud column conditions. The static factories hand out instances
 * made by WhereBuilderImpl. Every and/or method returns a WhereBuilder, so single key-symbol-value
 * conditions or whole nested builders can be chained.
 */
package com.dalrira.serversdk.custom.api.v2.cloud.orm;

import internal.server.sdk.core.impl.orm.CloudOrm.WhereBuilderImpl;

/**
 * desc: 云端列条件表达式构建类
 */
public abstract class WhereBuilder {
    /**
     * 构建WhereBuilder对象
     */
    public static WhereBuilder create() {
        // Delegates entirely to WhereBuilderImpl, which decides the builder's starting contents.
        return WhereBuilderImpl.create();
    }

    /**
     * 构建WhereBuilder对象
     */
    public static WhereBuilder create(String key, String symbol, Object value) {
        // Passes the key, symbol and value unchanged to WhereBuilderImpl as the first condition.
        return WhereBuilderImpl.create(key, symbol, value);
    }

    /**
     * 添加key symbol value
     */
    public abstract WhereBuilder and(String key, String symbol, Object value);

    /**
     * 添加WhereBuilder
     */
    public abstract WhereBuilder and(WhereBuilder whereBuilder);

    /**
     * 添加key symbol value
     */
    public abstract WhereBuilder or(String key, String symbol, Object value);

    /**
     * 添加WhereBuilder
     */
    public abstract WhereBuilder or(WhereBuilder whereBuilder);

    /**
     * 条件个数
     */
    public abstract int getWhereItemSize();
}
