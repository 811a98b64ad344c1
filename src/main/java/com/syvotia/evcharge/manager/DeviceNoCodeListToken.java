/*
 * Captures List<DeviceNoCode> as a runtime Type for Gson, the same type as
 * DeviceNoCodeListTypeToken.
 */
package com.syvotia.evcharge.manager;

import com.syvotia.evcharge.bean.DeviceNoCode;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class DeviceNoCodeListToken extends TypeToken<List<DeviceNoCode>> {
}
