package com.syvotia.evcharge.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

public class JsonUtils {

    /**
     * These features take effect only when passed to a serializing call; fromJson does not use
     * them.
     */
    public static final SerializerFeature[] DEFAULT_FEATURES = {
            SerializerFeature.WriteNullListAsEmpty, // List字段如果为null,输出为[],而非null
            SerializerFeature.WriteNullNumberAsZero, // 数值字段如果为null,输出为0,而非null
            SerializerFeature.WriteNullBooleanAsFalse, // Boolean字段如果为null,输出为false,而非null
            SerializerFeature.DisableCircularReferenceDetect, // 禁止循环引用
            SerializerFeature.WriteDateUseDateFormat // 全局修改日期格式
    };

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return JSON.parseObject(json, classOfT);
    }

}
