/*
 * Keeps per-day counters and values in MMKV as strings made of today's yyyyMMdd date, a colon and
 * the value, so anything written on an earlier day reads back as 0. Each writer prepends
 * getTodayKey(), and getDailyCount accepts only strings stamped with today.
 */
package game.count;

import android.text.TextUtils;

import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 统计工具
 *
 */
public class DailyCountUtil {
    public static final String TAG = "CountUtil";

    /**
     * 获取当天的统计数据，格式为 "yyyyMMdd:次数"
     */
    public static int getDailyCount(String jsonStr) {
        int count = 0;
        try {
            // Returns 0 for a null or empty string or one stamped with another day; more than one
            // colon also yields 0, because the split must give exactly two parts.
            if (!TextUtils.isEmpty(jsonStr) && jsonStr.startsWith(getTodayKey())) {
                String[] split = jsonStr.split(":");
                if (split != null && split.length == 2) {
                    count = Integer.parseInt(split[1]);
                }
            }
        } catch (Exception e) {
            // A non-numeric count, such as today's date followed by ":abc", lands here and leaves
            // count at 0.
            BLog.e(TAG, "getOneDayShowCount", e);
            e.printStackTrace();
        }
        BLog.d(TAG, "getOneDayCount count=" + count);
        return count;
    }

    /**
     * 存储当天动作的统计次数
     */
    public static int setDailyCount(String key, int count) {
        String result = getTodayKey() + ":" + count;
        BLog.d(TAG, "setOneDayCount: key=" + key + " result=" + result);
        MmkvStore.getInstance().getMmkv().encode(key, result);
        return count;
    }

    /**
     * 存储当天动作
     */
    public static String storeDailyValue(String key, String value) {
        String result = getTodayKey() + ":" + value;
        BLog.d(TAG, "setOneDayCount: key=" + key + " result=" + result);
        MmkvStore.getInstance().getMmkv().encode(key, result);
        return value;
    }

    /**
     * 累加当天的动作数量
     */
    public static int addDailyShowCount(String key, int addCount) {
        int result;
        String today = getTodayKey();
        String countValue = MmkvStore.getInstance().getMmkv().decodeString(key, "");
        // Example: with today+":3" stored, an addCount of 2 gives 5 and writes today+":5"; a value
        // stamped with yesterday is discarded, so 2 is written.
        result = addCount;
        if (!TextUtils.isEmpty(countValue) && countValue.startsWith(today)) {
            result += getDailyCount(countValue);
        }
        String value = today + ":" + result;
        BLog.d(TAG, "addOneDayShowCount: key=" + key + " result=" + value);
        MmkvStore.getInstance().getMmkv().encode(key, value);

        return result;
    }


    public static String getTodayKey() {
        // A new formatter is made on each call, using the device's default time zone, because
        // SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String timeString = sdf.format(new Date());
        return timeString;
    }
}
