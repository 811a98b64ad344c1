/*
 * Captures the generic type List<AdConfig> so that Gson can deserialize the cached ad list.
 */
package com.syvotia.config.base;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class AdConfigListToken extends TypeToken<List<AdConfig>> {
}
