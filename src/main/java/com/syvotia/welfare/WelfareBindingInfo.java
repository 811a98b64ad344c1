/*
 * Empty marker class; its annotation carries data binding build information for this module.
 */
package com.syvotia.welfare;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class WelfareBindingInfo {
}
