package com.syvotia.config.request;

import android.content.Context;

import com.syvotia.common.utils.AppSpec;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.constant.ConfigData;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * Envelope of every module-server request before encryption:
 * {"appId", "appKey", "apiVer", "accountId", "token", "visitor", "timestamp", "device": DeviceBean,
 * "data": the caller's body}.
 */
public class CommonRequestBody {

    private int appId;
    private String appKey;
    private String apiVer;
    private int accountId;
    private String token;
    private int visitor;
    private long timestamp;
    private DeviceBean device;
    private JsonElement data;

    /**
     * The body is parsed leniently, so a Map's toString form ({key=value, ...}) is accepted as
     * well as JSON; text that is neither is sent as a JSON string.
     */
    public static CommonRequestBody create(Context context, String body) {
        CommonRequestBody requestBody = new CommonRequestBody();
        requestBody.appId = AppSpec.getAppId();
        requestBody.appKey = ConfigData.appKey;
        requestBody.apiVer = ConfigData.apiVersion;
        requestBody.accountId = ConfigManager.getAccountId(context);
        requestBody.token = ConfigManager.getToken(context);
        requestBody.visitor = ConfigManager.isVisitor();
        requestBody.timestamp = System.currentTimeMillis();
        requestBody.device = DeviceBean.getInstance(context);
        try {
            requestBody.data = JsonParser.parseString(body);
        } catch (JsonParseException e) {
            requestBody.data = new JsonPrimitive(body);
        }
        return requestBody;
    }
}
