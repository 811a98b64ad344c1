/*
 * Gives Gson the full List<DeviceNoCode> type at runtime; its type argument matches
 * DeviceNoCodeListToken.
 */
package com.syvotia.evcharge.manager;

import com.syvotia.evcharge.bean.DeviceNoCode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeviceNoCodeListTypeToken extends TypeToken<List<DeviceNoCode>>{
}
