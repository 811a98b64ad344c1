/*
 * Gives Gson the full ScratchModuleDataBean type for deserialising module data.
 */
package com.syvotia.scratch;

import com.syvotia.scratch.bean.ScratchModuleDataBean;
import com.google.gson.reflect.TypeToken;

public final class ScratchModuleDataType extends TypeToken<ScratchModuleDataBean> {
    public ScratchModuleDataType() {
    }
}
