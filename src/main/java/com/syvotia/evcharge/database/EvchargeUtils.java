/*
 * Static helpers used across the app: the URI-to-table mapping for EvchargeProvider, a
 * byte-rotating Base64 encode and decode pair, and text, number and time formatting. It also holds
 * toast, logging and permission helpers, window colour setup, app-store and login launches, and
 * resolution of content URIs to file paths. The two toast methods share one static Toast.
 * checkChargeCost calls directLogin when it finds a positive charge cost. Most methods catch their
 * own exceptions and return null or do nothing on failure.
 */
package com.syvotia.evcharge.database;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.syvotia.common.services.LoginProxy;
import com.syvotia.evcharge.R;
import com.syvotia.evcharge.bean.ChargePrice;
import com.syvotia.evcharge.http.result.ChargeRecordInfoBean;
import com.syvotia.evcharge.manager.UserInfoManager;
import com.syvotia.evcharge.utils.BooleanCallback;
import com.syvotia.evcharge.utils.BooleanObserver;
import com.syvotia.evcharge.utils.LoginSuccessCallback;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EvchargeUtils {

    /**
     * One Toast is reused by showToast and showToastText, so a new message replaces the one on
     * screen instead of queueing another; it keeps the context it was first created with.
     */
    public static Toast toast;

    /**
     * Returns user_info for code 7 and null for any other URI; the provider passes the result
     * straight to SQLite.
     */
    public static String getTableName(Uri uri) {
        int uriCode = EvchargeProvider.uriMatcher.match(uri);
        switch (uriCode) {
            case 7:
                return "user_info";
        }
        return null;
    }

    /**
     * Rotates the UTF-8 bytes left by one place before Base64 with no line breaks, e.g. "abc" is
     * encoded as the bytes of "bca"; decodeShiftedBase64 undoes this. Returns null if encoding
     * throws.
     */
    public static String encodeShiftedBase64(String str) {
        try {
            byte[] bytes = str.getBytes("UTF-8");
            if (bytes == null) bytes = null;
            else {
                //反转的是单元素列表，字节顺序不变
                Collections.reverse(Collections.singletonList(bytes));
                //第一位移到末位
                if (bytes.length > 0) {
                    // Left rotation: the first byte goes to the end and every other byte moves
                    // down one place.
                    byte firstByte = bytes[0];
                    for (int i = 0; i < bytes.length - 1; i++) {
                        bytes[i] = bytes[i + 1];
                    }
                    bytes[bytes.length - 1] = firstByte;
                }
            }
            if (bytes != null) return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception ignore) {

        }
        return null;
    }

    /**
     * Base64-decodes, rotates right by one so "bca" becomes "abc", then reads the bytes as UTF-8.
     * Invalid Base64 makes Base64.decode throw, which yields null.
     */
    public static String decodeShiftedBase64(String base64Str) {
        try {
            byte[] bytes = null;
            bytes = Base64.decode(base64Str, Base64.NO_WRAP);
            if (bytes == null) bytes = null;
            else {
                //末位移到首位
                if (bytes.length > 0) {
                    // Right rotation: the last byte moves to the front, undoing the left rotation
                    // of the encoder.
                    byte lastByte = bytes[bytes.length - 1];
                    for (int i = bytes.length - 1; i > 0; i--) {
                        bytes[i] = bytes[i - 1];
                    }
                    bytes[0] = lastByte;
                }

                //反转的是单元素列表，字节顺序不变
                Collections.reverse(Collections.singletonList(bytes));
            }
            if (bytes != null) return new String(bytes, "UTF-8");
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 将手机号的中间4位替换成****
     */
    public static String maskMiddleDigits(String phoneNum) {
        // Input needs at least 11 characters or substring throws; characters 3 to 6 are masked and
        // anything after index 10 is dropped, e.g. "12345678901" gives "123****8901".
        String result = phoneNum.substring(0, 3) + "****"
                + phoneNum.substring(7, 11);
        return result;
    }

    //加载高分辨率的图片（压缩）
    public static Bitmap loadCompressedBitmap(String localPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //直接解析出图片的宽高
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this decode returns no bitmap but fills outWidth and
        // outHeight.
        Bitmap resultBitmap = BitmapFactory.decodeFile(localPath, options);
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        // Landscape or square images wider than 720 px are sampled by width / 720 with integer
        // division, e.g. 2000 px gives inSampleSize 2; portrait images taller than 1080 px use
        // height / 1080 truncated, e.g. 3000 px gives 2.
        final int minSideLength = 720;
        //设置比例
        if (width >= height && width > minSideLength) {
            options.inSampleSize = width / minSideLength;
        } else if (width < height && height > 1080) {
            options.inSampleSize = (int) (options.outHeight / 1080f);
        }
        //未设置比例时默认为1
        options.inSampleSize = options.inSampleSize <= 0 ? 1 : options.inSampleSize;
        //载入图片
        resultBitmap = BitmapFactory.decodeFile(localPath, options);
        // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts from a quality-100 JPEG; the loop then re-encodes at 90, 80 and so on until the
        // size, counted in whole kilobytes, is 500 or less.
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options2 = 90;
        while ((baos.size() / 1024) > 500) {
            // 重置baos即清空baos
            baos.reset();
            resultBitmap.compress(Bitmap.CompressFormat.JPEG, options2, baos);
            // 每次降低压缩质量10
            options2 -= 10;
        }
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // Decodes the last JPEG bytes, so the returned bitmap carries the quality loss of the
        // final pass.
        Bitmap bm = BitmapFactory.decodeStream(isBm, null, null);
        return bm;
    }

    //判断字符串是否为null、空或"null"
    public static boolean isBlankOrNull(String value) {
        boolean isBlank = false;
        // The literal text "null" also counts as blank, but a string of only spaces does not.
        if (value == null || value.equals("") || value.equals("null")) {
            isBlank = true;
        }
        return isBlank;
    }

    //去除小数点后末位0
    public static String trimTrailingZeros(String number) {
        // Only strings with a dot are trimmed; others go straight to BigDecimal, which throws
        // NumberFormatException on non-numeric text.
        if (number.indexOf('.') != -1) {
            //取小数点后的数字
            String afterDot = number.split("\\.")[1];
            List<String> afterDotListTmp = new ArrayList<>();
            boolean containerNoZero = false;
            // Walks the fraction from its last digit and skips zeros until the first nonzero
            // digit; every digit after that is kept, zeros included, so "3400" collects 4 and 3,
            // which the next loop reverses back to "34".
            for (int i = afterDot.length() - 1; i > -1; i--) {
                String tmp = String.valueOf(afterDot.charAt(i));
                if (!tmp.equals("0")) containerNoZero = true;
                if (tmp.equals("0") && !containerNoZero) {
                    //末位是0的跳过
                } else
                    afterDotListTmp.add(tmp);
            }
            StringBuffer sb = new StringBuffer();
            for (int i = afterDotListTmp.size() - 1; i > -1; i--) {
                sb.append(afterDotListTmp.get(i));
            }
            // An all-zero fraction leaves a trailing dot, e.g. "5.000" becomes "5.", which
            // BigDecimal still reads as 5.
            number = String.format("%s.%s", number.split("\\.")[0], sb.toString());
        }
        // Parsing through BigDecimal normalises the text, so "12.3400" returns "12.34" and "5.000"
        // returns "5".
        BigDecimal bigDecimal = new BigDecimal(number);
        return bigDecimal.toString();
    }

    public static void showToast(Context context, int resId) {
        try {
            // The toast is created on first use; later calls only swap its text before showing it
            // again.
            if (toast == null) {
                toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
            } else {
                toast.setText(resId);
            }
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * All output goes under the Evclog tag with the caller's tag prefixed to the message;
     * logMessage does the same.
     */
    public static void logDebug(String tag, String message) {
        Log.d("Evclog", tag + " : " + message);
    }

    public static void requestPermissions(Activity activity, String[] permissions, BooleanCallback callback) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // RxPermissions requests every given permission at once, and its result is passed to a
        // BooleanObserver built around the callback.
        rxPermissions.request(permissions).subscribe(new BooleanObserver(callback));
    }

    //设置一段文字特定的放大样式
    public static SpannableString createSizedText(String mainText, String sizeText) {
        SpannableString spannableString = new SpannableString(mainText);
        try {
            // Only the first occurrence of sizeText is set to 45 px (not dp); if it is absent,
            // indexOf gives -1, setSpan throws, and the text is returned unstyled.
            int indexSize = mainText.indexOf(sizeText);
            spannableString.setSpan(new AbsoluteSizeSpan(45, false),
                    indexSize, indexSize + sizeText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
        }
        return spannableString;
    }

    public static String getProcessName(int pid) {
        // Returns null when the file can't be read; the reader is closed on every path.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim also strips the NUL characters that separate entries in /proc cmdline,
                // since String.trim removes leading and trailing characters at or below U+0020.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Nothing happens below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The light status bar flag asks for dark status icons, and the layout flags let
            // content draw behind the status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // statusColor is a colour resource id resolved through getColor, unlike
            // setNavigationBarColor, which takes a colour value.
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        }
    }

    /**
     * 应用市场
     *
     * @param appId       应用商店的appId
     * @param packageName 指定上架应用市场
     */
    public static void openAppMarket(String appId, String packageName, Context context) {
        try {
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + appId);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(packageName))
                intent.setPackage(packageName);
            // NEW_TASK lets a non-Activity context start the activity; failures such as no
            // matching app are caught and printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMessage(String tag, String message) {
        Log.d("Evclog", tag + " : " + message);
    }

    public static void setNavigationBarColor(Activity activity, int navigationBarColor) {
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean haveBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // The colour is applied only on devices with neither a permanent menu key nor a hardware
        // back key, that is, those using on-screen navigation.
        boolean hasNoKey = !hasMenuKey && !haveBackKey;
        if (hasNoKey) {
            if (activity == null)
                return;
            Window window = activity.getWindow();
            if (window != null)
                window.setNavigationBarColor(navigationBarColor);
        }
    }

    //充电记录消息处理，判断帐号是否产生过费用，直接登录
    public static void checkChargeCost(ChargeRecordInfoBean recordInfo, Context context) {
        if (recordInfo == null) {
            Log.d("ChangeUser", "chargeRecordInfoBean = NULL");
        } else {
            // The cost amount text is parsed as a number; null or non-numeric text makes
            // Double.valueOf throw, and nothing here catches it.
            Double cost = Double.valueOf(recordInfo.getCost_amount());
            if (cost > 0) {
                Log.d("ChangeUser", "cost != NULL");
                // A positive cost marks the session valid, and a direct login starts when
                // isBxTabVisible is false.
                if (!UserInfoManager.getInstance().isSessionValid()) {
                    UserInfoManager.getInstance().setSessionValid(true);
                }
                if (!UserInfoManager.getInstance().isBxTabVisible()) {
                    directLogin(context);
                }
            } else {
                Log.d("ChangeUser", "cost != NULL");
            }
        }
    }

    public static void showToastText(Context mContext, String message) {
        try {
            if (toast == null) {
                toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static SpannableString createColoredText(String original, int start, int end, int colorId) {
        SpannableString spannableString = new SpannableString(original);
        // colorId is used as the colour int itself, not resolved as a resource; start and end must
        // lie within the text.
        spannableString.setSpan(new ForegroundColorSpan(colorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void directLogin(Context context) {
        // The request carries platform 4, the city id as user name, and the stored avatar and
        // nickname; LoginSuccessCallback is passed in for the login result.
        LoginRequest.Builder loginRequest = new LoginRequest.Builder();
        //开发者自己构造,直接登录
        loginRequest.setPlatform(4).setUserName(UserInfoManager.getInstance().getCityId()).setHeaderImg(UserInfoManager.getInstance().getAvatarUrl()).setNickName(UserInfoManager.getInstance().getNickName());
        LoginProxy.directLogin(context, loginRequest, new LoginSuccessCallback(context));
    }

    public static String formatMinutesAsTime(int minutes) {
        StringBuffer asTimeBuffer = new StringBuffer();
        // Splits the minutes into hours and minutes, pads each to two digits and appends ":00"
        // seconds, e.g. 125 gives "02:05:00"; hours are not wrapped at 24, so 1500 gives
        // "25:00:00".
        int hour_part = minutes / 60;
        int minute_part = minutes % 60;
        if (hour_part < 10) {
            asTimeBuffer.append(0).append(hour_part).append(":");
        } else {
            asTimeBuffer.append(hour_part).append(":");
        }
        if (minute_part < 10) {
            asTimeBuffer.append(0).append(minute_part);
        } else {
            asTimeBuffer.append(minute_part);
        }
        asTimeBuffer.append(":00");
        return asTimeBuffer.toString();
    }

    /**
     * 格式化显示时间
     */
    @SuppressLint("StringFormatMatches")
    public static String formatDurationText(String oldDuration, Context context) {
        // oldDuration is in decimal hours; non-numeric text makes parseFloat throw.
        float duration = Float.parseFloat(oldDuration);
        String durationStr = null;
        //整数部分表示小时
        int hourPart = (int) duration / 1;
        //小数部分表示分钟
        float minutes = duration % 1;
        // The fraction of an hour is rounded to minutes: 1.5 gives hour 1 and 30 minutes
        // (hour-and-minute text), 0.25 gives 15 minutes (minute-only text), and 2.0 gives the
        // whole-hour text.
        int minutePart = Math.round(minutes * 60);
        if (hourPart == 0) {
            durationStr = String.format(context.getResources().getString(R.string.evcharge_nausea_list_item_minture), String.valueOf(minutePart));
        } else {
            if (minutePart == 0) {//整数小时
                durationStr = String.format(context.getResources().getString(R.string.evcharge_nausea_list_item_hour), String.valueOf(hourPart));
            } else {
                durationStr = String.format(context.getResources().getString(R.string.evcharge_nausea_list_item_hour_min), String.valueOf(hourPart), minutePart);
            }
        }
        return durationStr;
    }

    /**
     * 格式化
     */
    public static String formatPowerFee(ChargePrice.PricePowerFee pricePowerFee, Context mContext) {
        StringBuilder builder = new StringBuilder();
        // The price is divided by its hour count through formatPerUnit, then the power range is
        // appended, e.g. power_min 100 and power_max 700 add " 100-700W ".
        builder.append(mContext.getResources().getString(R.string.evcharge_price_hour_chargestate, formatPerUnit(pricePowerFee.getPrice(), pricePowerFee.getHour())));
        builder.append(" ").append(pricePowerFee.getPower_min()).append("-").append(pricePowerFee.getPower_max()).append("W ");
        return builder.toString();
    }

    /**
     * 按单位算平均值取两位小数
     */
    public static String formatPerUnit(String price, int unit) {
        // Divides price by unit and formats to two decimals, e.g. "3.6" and 2 give "1.80".
        float ps = Float.parseFloat(price);
        ps = ps / unit;
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(ps);
    }

    public static String getDataColumn(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = null;
        try {
            // Reads the media DATA column of the first matching row; the path stays null when no
            // row matches or the query throws, and the cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * 获取图片路径
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (context == null || uri == null) return filePath;
        // On API 19 and above, document URIs are resolved by provider. Media document ids look
        // like "image:42", and the part after the colon selects _id=42 among external images.
        // Download document ids are read as a number and appended to the public downloads URI.
        if (Build.VERSION.SDK_INT >= 19) {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String documentId = DocumentsContract.getDocumentId(uri);
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // 图片类型
                    String id = documentId.split(":")[1];
                    String selection = MediaStore.Images.Media._ID + "=" + id;
                    filePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    // 文件类型
                    try {
                        // A non-numeric download id throws NumberFormatException, which is caught
                        // and leaves the path null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId));
                        filePath = getDataColumn(context, contentUri, null);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // Plain content URIs are queried directly and file URIs return their path; other
                // document authorities and schemes give null.
                filePath = getDataColumn(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                filePath = getDataColumn(context, uri, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }
}
