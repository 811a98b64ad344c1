/*
 * Serializable report payload of uid, event, status and platform that flattens itself into a
 * string map by reflection over its own declared fields.
 */
package com.syvotia.evcharge.http.request;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

public class ServerReportRequestBean implements Serializable {
    public int uid;  //用户id
    public int event;

    public int status;

    /**
     * Starts at 2 on every new instance and has no setter, so it changes only by direct field
     * assignment.
     */
    public int platform = 2; // app 平台

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        // Uses ServerReportRequestBean.class rather than getClass(), so fields declared by a
        // subclass would not be included.
        Field[] fields = ServerReportRequestBean.class.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                String name = field.getName();
                if (!field.isSynthetic()) { // 跳过编译器生成的域
                    Object value = field.get(this);
                    // The int fields box to non-null Integers, so each lands in the map; for
                    // example uid 7, event 3, status 1 gives uid=7, event=3, status=1, platform=2.
                    if (value != null) {
                        map.put(name, value.toString());
                    }
                }
            } catch (Exception e) {
                // A failure on one field is printed and that field skipped; the loop carries on
                // with the rest.
                e.printStackTrace();
            }
        }
        return map;
    }
}
