/*
 * Gson type token capturing ScratchModuleDataBean's full type for deserialization.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.ScratchModuleDataBean;
import com.google.gson.reflect.TypeToken;

public final class ScratchModuleDataToken extends TypeToken<ScratchModuleDataBean> {
}
