/*
 * Shared base for request objects that carries token, track_id, version and use_platform, and
 * turns any subclass into a string map or a debug string. It does this by reflecting over the
 * runtime class's declared fields. Subclasses only add public fields, and both toMap and toString
 * pick them up automatically. getDeclaredFields does not return the four base fields for a
 * subclass, so toMap appends them separately. setToken overwrites version, so it should run after
 * any setVersion call.
 */
package com.syvotia.evcharge.http.request;

import com.syvotia.evcharge.manager.UserInfoManager;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

public class BaseRequestBean implements Serializable {
    /**
     * Starts at "2" and setToken writes "2" again, so it is present in every map unless assigned
     * null directly.
     */
    public String use_platform = "2";
    public String token;
    public String track_id;
    public String version;

    public String getToken() {
        return token;
    }

    public String getTrackId() {
        return track_id;
    }

    public String getVersion() {
        return version;
    }

    /**
     * A null token keeps the current one, but the other three fields are always rewritten.
     * track_id comes from getOpenId and version from getRealName of UserInfoManager.getInstance(),
     * and use_platform is reset to "2".
     */
    public void setToken(String token) {
        if (token != null) {
            this.token = token;
        }
        this.use_platform = "2";
        this.track_id = UserInfoManager.getInstance().getOpenId();
        this.version = UserInfoManager.getInstance().getRealName();
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        // For a subclass this lists only the fields that subclass declares, not the inherited base
        // fields.
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                String key = field.getName();
                // Synthetic fields are skipped, so only fields declared in source become keys.
                if (field.isSynthetic()) {
                    continue;
                }
                Object obj =  field.get(BaseRequestBean.this);
                // Nulls are dropped, but primitives box to non-null values, so an unset int or
                // long is still sent as "0". Lists are sent as their toString form, e.g. "[a, b]".
                if (obj != null) {
                    map.put(key,obj.toString());
                }
            }catch (Exception e) {
                // A field that cannot be read is printed and left out, and the loop continues with
                // the rest.
                e.printStackTrace();
            }
        }
        // These are added after the loop because a subclass's declared fields exclude them. For
        // charge_id 7 and token "t", the map gets charge_id="7" and token="t" plus the other
        // non-null base fields.
        if (null != this.token) {
            map.put("token",token);
        }
        if (null != track_id) {
            map.put("track_id",track_id);
        }
        if (null != version) {
            map.put("version",version);
        }
        if (null != use_platform) {
            map.put("use_platform",use_platform);
        }
        return map;
    }

    /**
     * Unlike toMap, there is no synthetic check and no base-field pass, so a subclass prints only
     * its own fields, e.g. "RequestAfterPayInfoBean{charge_id=7;}".
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(this.getClass().getSimpleName() + "{");
        Field[] fields = this.getClass().getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                String key = field.getName();
                Object obj = field.get(BaseRequestBean.this);
                if (obj != null) {
                    stringBuilder.append(key + "=" + obj + ";");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
