package com.syvotia.evcharge.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.syvotia.evcharge.http.ResponseBaseBean;

import java.lang.reflect.Type;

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

    /**
     * Picks what HttpDataFetcher hands to the callback from a response body. With payloadType (a
     * ResponseBaseBean<X>) or else payloadInnerType (a ResponseBaseListBean<X>) the body is parsed
     * as that envelope and only its payload is returned. With neither, the body is parsed as
     * responseType and the whole envelope is returned. Parsing uses the shared lenient Gson, so
     * the TypeTokens and field names of the beans apply.
     */
    public static Object getPayload(String json, Type payloadType, Type payloadInnerType, Type responseType) {
        Type envelopeType = null != payloadType ? payloadType : payloadInnerType;
        if (null == envelopeType) {
            return com.syvotia.base.utils.JsonUtils.fromJson(json, responseType);
        }
        ResponseBaseBean<?> envelope = com.syvotia.base.utils.JsonUtils.fromJson(json, envelopeType);
        return null == envelope ? null : envelope.getData();
    }

}
