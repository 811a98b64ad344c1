/*
 * Holds custom permission names as string constants, nested in a permission class so they are
 * referenced as Manifest.permission plus the name.
 */
package com.syvotia.mvvmcomponent;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.example.evc.permission.KW_SDK_BROADCAST";
    public static final String READ_DATA="com.example.evc.reaper.permission.READ_DATA";
    public static final String TT_PANGOLIN="com.example.evc.openadsdk.permission.TT_PANGOLIN";
    public static final String WRITE_DATA="com.example.evc.reaper.permission.WRITE_DATA";
  }
}
