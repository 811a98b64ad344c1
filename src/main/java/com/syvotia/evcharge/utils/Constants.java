/*
 * Central holder of values shared across the app: intent extra and action keys, request and result
 * codes, numeric type codes, ad request identifiers, permission names, web addresses, server roots
 * and a few enums. Most fields are compile-time constants that javac copies into every class that
 * reads them, so changing one means rebuilding those readers. A few are computed once at class
 * initialization from system properties through DeviceUtils.getProperty. Several public static
 * fields are not final and act as process-wide mutable settings.
 */
package com.syvotia.evcharge.utils;

import com.syvotia.common.utils.DeviceUtils;

public class Constants {

    public static final String KEY_BACK_ACTIVITY = "back_activity";
    public static final String AD_REQ_ID_4355 = "4355";
    /**
     * The digit is stored as a String. nearbyIconSelectedNum holds 4 as an int, and String.equals
     * never matches an Integer, so keep the two types apart when comparing.
     */
    public static final String nearbySelectedFlag = "4";
    public static final String KEY_USER_INFO = "userInfo";
    public static final String AD_REQ_ID_DAO = "4357";
    /**
     * Every request code in this class is non-negative, which Activity.startActivityForResult
     * needs for onActivityResult to be called. Each int code here also has a different value from
     * the others.
     */
    public static final int NOTICE_REQUEST_CODE = 10087;
    public static final String KEY_HOME = "home";
    public static final String AD_REQ_ID_SMALL_SCREEN = "4358";
    public static final int NOTICE_REQUEST_CODE2 = 9776;
    public static final String KEY_CHARGE_ID = "charge_id";
    /**
     * This is the compile-time constant false, so code guarded by it never runs. Turning it on
     * means recompiling every class that reads it.
     */
    public static final boolean USER_CHARGE_STATE_TEST = false;
    public static final int SCANNING_REQUEST_CODE = 1007;
    /**
     * Intent actions match only on the exact string, so any sender and receiver using the three
     * ACTION_ values have to change together.
     */
    public static final String ACTION_GET_MESSAGES = "evcharge.intent.GET_MESSAGES";
    /**
     * STATE_NONE through STATE_FINDING_PIL take 0, 1, 2 and 3 in that order, so any stored or
     * compared raw int depends on these exact values.
     */
    public static final int STATE_NONE = 0;
    public static final int HOME_REQUEST_RESULT_CODE = 11112;
    public static final String ACTION_CHECK_MESSAGES = "evcharge.intent.CHECK_MESSAGES";
    public static final int STATE_CHARGING = 1;
    public static final int GET_OPERATOR_ACTIVITY = 9876;
    public static final String ACTION_GET_TIME = "evcharge.intent.GET_TIME";
    public static final int STATE_NO_CHARGING = 2;
    /**
     * GET_OPERATOR_ACTIVITY_RESULT (11111) and HOME_REQUEST_RESULT_CODE (11112) are result codes,
     * not request codes, and their values differ from each other.
     */
    public static final int GET_OPERATOR_ACTIVITY_RESULT = 11111;
    public static final String KEY_STATION_TYPE = "station_type";
    public static final int STATE_FINDING_PIL = 3;
    public static final int MY_CHARGE_CARD_ACTIVITY = 1008;
    public static final String EXTRA_FROM_CHARGEACTIVITY = "intent_activity_by_chargeactivity";
    public static final int SHOP_GUIDER_LAYOUT = 1;
    /**
     * The six DIALOG_ tags are all different strings, so each one identifies a single dialog.
     */
    public static final String DIALOG_RECHARGE = "deposit";
    /**
     * Both server roots end with a slash, and BASE_URL chooses between copies of these two
     * literals.
     */
    public static final String TEST_BASE_URL = "http://test.inner.adv.vendor.example/";
    /**
     * SEND_CODE_TYPE_WALLET_OPERATION, SEND_CODE_TYPE_EIC_OPERATION and
     * SEND_CODE_TYPE_CHARGE_OPERATION take 1, 2 and 3.
     */
    public static final int SEND_CODE_TYPE_WALLET_OPERATION = 1;
    public static final String DIALOG_SOCKET_SELECT = "charging";
    public static final String RELEASE_BASE_URL = "https://api.vendor.example/";
    public static final int SEND_CODE_TYPE_EIC_OPERATION = 2;
    public static final String DIALOG_SOCKET = "socket";
    public static final int SEND_CODE_TYPE_CHARGE_OPERATION = 3;
    public static final String DIALOG_CHARGE_ERROR = "chargeError";
    /**
     * RECHARGE_TYPE_WALLET is 0, RECHARGE_TYPE_WECHAT is 1 and RECHARGE_TYPE_ALIPAY is 2. Their
     * declarations are mixed in with unrelated fields, so check all three before adding another
     * type.
     */
    public static final int RECHARGE_TYPE_WECHAT = 1;
    public static final String DIALOG_CALL_DIALOG = "call";
    public static final int RECHARGE_TYPE_WALLET = 0;
    public static final String DIALOG_CABINE_NUM = "cabine";
    /**
     * API_VERSION_V1 and REQUEST_URL_V1 both start with a slash and have no trailing slash.
     */
    public static final String API_VERSION_V1 = "/evcharge/e/v1";
    public static final int RECHARGE_TYPE_ALIPAY = 2;
    public static final int DIMEN_213 = 213;
    public static final String REQUEST_URL_V1 = "/evcharge/r/v1";
    /**
     * WALLET_FROM_MYWALLET is 0, WALLET_FROM_FINDCHANGE is 1 and WALLET_FROM_COUPONUSE is 2.
     */
    public static final int WALLET_FROM_MYWALLET = 0;
    public static final int DIMEN_249 = 249;
    public static final int APPLIED_COUPON_NUM = 100000;
    public static final int WALLET_FROM_FINDCHANGE = 1;
    public static final int DIMEN_165 = 165;
    /**
     * The CID_TYPE_ values are spread through the list but run from 1 to 10 with no gaps or
     * duplicates, so the next free value is 11.
     */
    public static final int CID_TYPE_ADVERTISEMENT = 1;
    public static final int WALLET_FROM_COUPONUSE = 2;
    public static final int DIMEN_272 = 272;
    public static final int CID_TYPE_EVALUATE = 2;
    public static final String KEY_HAS_REAL_CHARGE = "has_real_charge";
    public static final String KEY_ELECTRIC_CARD_NUM = "intent_filter_chargecard_num";
    public static final int CID_TYPE_ACTIVITY = 3;
    public static final String KEY_HAS_CHARGE_ID = "has_charge_id";
    public static final String KEY_NETWORK_IDENTIFIER = "intent_filter_chargecard_operator";
    public static final int CID_TYPE_WITHDRAW = 4;
    public static final String KEY_HAS_EVALUATE_BEAN = "has_evaluate_bean";
    public static final String KEY_TOPUP_FILTER = "intent_topup_filteler";
    public static final int CID_TYPE_BACK_MONEY = 5;
    public static final String KEY_CHARGE_STATUS = "charge_status";
    public static final String KEY_ELECTRIC_TOPUP_FILTER = "intent_electric_topup_filteler";
    public static final int CID_TYPE_LOGIN = 6;
    public static final String KEY_COUPON_ID = "intent_filter_coupon_id";
    public static final int CID_TYPE_MULTIPLE_PUSH = 7;
    public static final int WALLET_MESSAGE_DETAIL = 1100;
    public static final int CID_TYPE_THIRD_PLACE_REBATE = 8;
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000. It is declared long, so
     * sums with System.currentTimeMillis() stay in long arithmetic.
     */
    public static final long TIME_TWO_DAY = 172800000;
    /**
     * Overlay styles go up with size: SMALL is 1, MEDIUM is 2 and LARGE is 3.
     */
    public static final int GUIDE_OVERLAY_STYLE_MEDIUM = 2;
    public static final int CID_TYPE_ADVERTISEMENT_BOTTOM = 9;
    /**
     * Five minutes counted in seconds, 5 × 60 = 300, unlike TIME_TWO_DAY, which counts
     * milliseconds.
     */
    public static final int TIME_FIVE_MINTUES_SECAND = 300;
    public static final int GUIDE_OVERLAY_STYLE_SMALL = 1;
    public static final String KEY_DEVICE_NO = "evcharge_user_problem_device_no";
    public static final int GUIDE_OVERLAY_STYLE_LARGE = 3;
    /**
     * These are full Android permission names, and the platform matches permission names as exact
     * strings.
     */
    public static final String PERMISSION_MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    public static final int CID_TYPE_UNION_MEMBER = 10;
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    /**
     * PERMISSION_REQUEST_CODE (100) and PERMISSION_SETTING_REQUEST_CODE (101) are different, so a
     * permission result and a settings result can be told apart.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final int HANDLER_MESSAGE_CODE = 65541;
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final int PERMISSION_SETTING_REQUEST_CODE = 101;
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final int RESULT_ERROR = -1;
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final int RESULT_CANCEL = -2;
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String KEF_SERVICE_APPKEY = "58";
    public static final String OPERATOR_LIST_SP_KEY = "evcharge_operator_list";
    /**
     * Intent extras carrying the chosen operator's short name and operation code.
     */
    public static final String OPERATOR_NAME_SHORT_KEY = "operator_name_short";
    public static final String OPERATOR_NAME_CODE_KEY = "operator_name_code";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static final int FINDING_PIL_REQUEST_CODE = 1000;
    /**
     * The five agreement and policy page addresses share one host and path prefix written out in
     * each literal, so moving the host means editing every one.
     */
    public static final String USER_AGREEMENT_URL = "https://protocol.vendor.example/evcharge/user-agreement.html";
    public static final String ADS_APPID_INPUT_CODE = "YOUR_ADS_APP_ID";
    public static final int RECOMMEND_REQUEST_CODE = 11000;
    public static final String PRIVACY_POLICY_URL = "https://protocol.vendor.example/evcharge/privacy-policy.html";
    public static final int HOME_REQUEST_CODE = 12000;
    public static final String CHILD_INFORMATION_PROTECT_URL = "https://protocol.vendor.example/evcharge/child-information-protect.html";
    public static final int HANDLER_TIMER = 2000;
    public static final String THIRD_PARTY_SDK_URL = "https://protocol.vendor.example/evcharge/third-party-sdk.html";
    public static final String EXTRA_FROM_BY_RECORDS = "intent_comes_from_by_records";
    public static final String AD_REQ_ID_3451 = "3451";
    public static final String INDIVIDUAL_INFORMATION_COLLECTION_URL = "https://protocol.vendor.example/evcharge/individual-information-collection.html";
    public static final String EXTRA_CHARGE_INFO = "intent_extra_chargeactivity_to_captureactivity";
    public static final String AD_REQ_ID_3456 = "3456";
    public static final String PERMISSION_LIST_URL = "https://protocol.vendor.example/evcharge/permission-list.html";
    public static final String EXTRA_STOP_CABINET_BAY_RECORD = "intent_extra_stop_cabinet_bay_record";
    public static final String AD_REQ_ID_3454 = "3454";
    /**
     * MALL_H5_URL repeats these two literals instead of referring to these fields.
     */
    public static final String TEST_MALL_H5_URL = "https://test.inner.adv.vendor.example/evcharge/mall/h5";
    public static final String EXTRA_CHARGESTATE_CHARGEID = "intent_extra_chargestate_chargeid";
    public static final String AD_REQ_ID_3457 = "3457";
    public static final String RELEASE_MALL_H5_URL = "https://api.shop.example/evcharge/mall/h5";
    public static final String EXTRA_CHARGESTATE_DEVICEID = "intent_extra_chargestate_deviceid";
    public static final String AD_REQ_ID_3462 = "3462";
    public static final String EXTRA_CHARGESTATE_PHONE = "intent_extra_chargestate_phone";
    public static final String AD_REQ_ID_3453 = "3453";
    public static final int TIME_DIFFERENCE_THRESHOLD = 1000;
    public static final String EXTRA_CHARGESTATE_PWD = "intent_extra_chargestate_pwd";
    public static final String AD_REQ_ID_3459 = "3459";
    public static final int RED_BAG_REQUEST_CODE = 1111;
    public static final String KEY_SYTION_CODE = "station_number";
    public static final String AD_REQ_ID_3458 = "3458";
    public static final int RED_BAG_RESULT = 2222;
    public static final String KEY_STATION_INFO = "station_info";
    public static final String AD_REQ_ID_3452 = "3452";
    public static final int RED_BAG_17_DAY_REQUEST_CODE = 333;
    public static final String KEY_CHARGE_INFO = "charge_info";
    public static final String AD_REQ_ID_4312 = "4312";
    public static final int DCS_SDK_CONFIG_REQUEST_CODE = 11118;
    public static final String KEY_CHARGE_EXTERNAL = "charge_external";
    public static final String AD_REQ_ID_4347 = "4347";
    public static final int MEMBER_REQUEST_CODE = 99;
    /**
     * Same string as KEY_CHARGE_EXTERNAL, so both names read and write one extra.
     */
    public static final String KEY_CHARGE_EXTERNAL_CS = "charge_external";
    public static final String AD_REQ_ID_4311 = "4311";
    public static final int MY_BALANCE_REQUEST_CODE = 9988;
    /**
     * Same string as KEY_CHARGE_ID, so one intent cannot carry separate values under the two
     * names.
     */
    public static final String KEY_REQUEST_REFUNDS_ORDER_INFOS = "charge_id";
    public static final String AD_REQ_ID_4350 = "4350";
    public static final int myFavoriteIconSelectedNum = 1;
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String AD_REQ_ID_3450 = "3450";
    public static final int nearbyIconSelectedNum = 4;
    public static final String KEY_PAGE = "page";
    public static final String AD_REQ_ID_RECYCLEVIEW = "4356";
    /**
     * selectedFlag and nearbySelectedFlag hold digits as Strings, while myFavoriteIconSelectedNum
     * and nearbyIconSelectedNum hold them as ints.
     */
    public static final String selectedFlag = "3";
    /**
     * These two defaults are not final, so any class can reassign them, and every later reader in
     * the process sees the last value set.
     */
    public static PayType defaultPayType = PayType.WALLET_RECHARGE;
    public static RechargeFrom defaultRechargeFrom = RechargeFrom.PAGE_USER;
    /**
     * Computed once when the class is initialized, so a property changed later only takes effect
     * in a new process. Because it compares with equals, only the exact lowercase string true
     * turns it on; TRUE or 1 leave it false.
     */
    public static final boolean DEBUG_TEST_ENABLED = DeviceUtils.getProperty("debug.evcharge.test", "false").equals("true");
    /**
     * Follows the same rules as DEBUG_TEST_ENABLED, reading its own property.
     */
    public static final boolean DEBUG_SHOW_TAB = DeviceUtils.getProperty("debug.evcharge.show.tab", "false").equals("true");
    /**
     * Must stay declared after DEBUG_TEST_ENABLED, since static fields initialize in textual
     * order. The literals repeat TEST_BASE_URL and RELEASE_BASE_URL instead of referencing them,
     * so both places need editing. A non-empty "debug.evcharge.server.url" property (e.g. a local
     * server, with a trailing slash) overrides both.
     */
    public static final String BASE_URL = DeviceUtils.getProperty("debug.evcharge.server.url",
            DEBUG_TEST_ENABLED ? "http://test.inner.adv.vendor.example/" : "https://api.vendor.example/");
    /**
     * These two keys are not final, and their strings differ from OPERATOR_NAME_SHORT_KEY and
     * OPERATOR_NAME_CODE_KEY, so the two pairs cannot be swapped for each other.
     */
    public static String KEY_OPERATION_SHORT = "operatornameshort";
    public static String KEY_OPERATION_CODE = "operatorNameCode";
    /**
     * These addresses are not final, so any class can reassign them while the app runs, and every
     * later reader sees the new value.
     */
    public static String KF_SERVICE_URL = "http://kf.vendor.example/api/mobileweb/home?channel_id=YOUR_CHANNEL_ID&channel_key=YOUR_CHANNEL_KEY&wechatapp_id=YOUR_WECHAT_APP_ID&key=YOUR_KEY";
    public static String ACTIVITY_TUIA_URL = "https://activity.tuia.cn/activity/index?id=15552&login=preview&appKey=YOUR_APP_KEY";
    public static String JD_URL = "https://www.jd.com/";
    public static String TAOBAO_URL = "https://www.taobao.com/";
    public static String MEITUAN_URL = "https://www.meituan.com/";
    public static String JD_SHORT_URL = "https://u.jd.com/vdVEGzT";
    /**
     * Like BASE_URL, it reads DEBUG_TEST_ENABLED and so must stay declared after it. Unlike
     * BASE_URL, no system property can override it.
     */
    public static final String MALL_H5_URL = DEBUG_TEST_ENABLED ? "https://test.inner.adv.vendor.example/evcharge/mall/h5" : "https://api.shop.example/evcharge/mall/h5";

    /**
     * Enum ordinals follow declaration order, so reordering or inserting values changes ordinal()
     * and any ordinal stored elsewhere. PAFE_EICCARD keeps that exact spelling for name() and
     * valueOf.
     */
    public enum RechargeFrom {
        PAGE_USER, PAGE_CHARGING, PAGE_PAYMENT, PAGE_AFTERPAY, PAFE_EICCARD
    }

    public enum PayType {
        WALLET_RECHARGE, EIC_RECHARGE, PRE_PAY, SHOP_PAY
    }

    /**
     * SocketState and StationListType both put their NONE value first, at ordinal 0.
     */
    public enum SocketState {
        SOCKET_STATE_NONE, SOCKET_STATE_AVAIL, SOCKET_STATE_USING, SOCKET_STATE_ERROR
    }

    public enum StationListType {
        STATION_LIST_TYPE_NONE, STATION_LIST_TYPE_NEARBY, STATION_LIST_TYPE_USUAL, STATION_LIST_TYPE_SEARCH
    }
}
