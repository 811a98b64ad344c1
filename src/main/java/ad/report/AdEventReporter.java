package ad.report;

import android.content.Context;

import com.syvotia.report.BReport;

/**
 * 广告事件
 *
 */
public class AdEventReporter {

    /**
     * Every ad event is sent with this same event type; the event id set by buildAdEvent is what
     * tells the events apart.
     */
    public static final int EVENT_TYPE = 10;
    /**
     * 广告请求成功
     *
     * @param context Context
     * @param adPosId 广告位ID
     * @param adType  广告类型
     */
    public static void reportAdReqSuccess(Context context, String adPosId, String adType) {
        BReport.get().onEvent(context, EVENT_TYPE, buildAdEvent(ReportKeys.EVENT_AD_REQ_SUCCESS, adPosId, adType).build());
    }

    /**
     * 广告点击
     *
     * @param context Context
     * @param adPosId 广告位ID
     * @param adType  广告类型
     */
    public static void reportAdClick(Context context, String adPosId, String adType) {
        BReport.get().onEvent(context, EVENT_TYPE, buildAdEvent(ReportKeys.EVENT_AD_CLICK, adPosId, adType).build());
    }

    /**
     * 广告关闭
     *
     * @param context Context
     * @param adPosId 广告位ID
     * @param adType  广告类型
     */
    public static void reportAdClose(Context context, String adPosId, String adType) {
        BReport.get().onEvent(context, EVENT_TYPE, buildAdEvent(ReportKeys.EVENT_AD_CLOSE, adPosId, adType).build());
    }

    /**
     * 广告请求
     *
     * @param context Context
     * @param adPosId 广告位ID
     * @param adType  广告类型
     */
    public static void reportAdReq(Context context, String adPosId, String adType) {
        BReport.get().onEvent(context, EVENT_TYPE, buildAdEvent(ReportKeys.EVENT_AD_REQ, adPosId, adType).build());
    }

    /**
     * 广告曝光
     *
     * @param context Context
     * @param adPosId 广告位ID
     * @param adType  广告类型
     */
    public static void reportAdShow(Context context, String adPosId, String adType) {
        BReport.get().onEvent(context, EVENT_TYPE, buildAdEvent(ReportKeys.EVENT_AD_SHOW, adPosId, adType).build());
    }

    /**
     * 广告请求失败
     *
     * @param context Context
     * @param adPosId 广告位ID
     * @param adType  广告类型
     */
    public static void reportAdReqFail(Context context, String adPosId, String adType, String failReason) {
        // This is the only ad event with an extra attribute. The failure reason is added to the
        // builder before build(), so it travels with adPosId and adType.
        BReport.get().onEvent(context, EVENT_TYPE, buildAdEvent(ReportKeys.EVENT_AD_REQ_FAIL, adPosId, adType)
                .putAttribute(ReportKeys.FAIL_REASON, failReason).build());
    }

    /**
     * Shared by all report methods, so every ad event carries adPosId and adType. Callers may add
     * more attributes to the returned builder before calling build().
     */
    public static BReport.ReportEvent.Builder buildAdEvent(String eventId, String adPosId, String adType) {
        return new BReport.ReportEvent.Builder(eventId)
                .putAttribute(ReportKeys.AD_POS_ID, adPosId)
                .putAttribute(ReportKeys.AD_TYPE, adType);
    }

}
