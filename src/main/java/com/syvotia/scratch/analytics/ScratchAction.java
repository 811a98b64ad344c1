/*
 * Enumerates the scratch analytics events, each constant carrying its report name and a list of
 * pending attributes. Callers chain put() calls to queue attributes on a constant and then call
 * anchor(), which sends the event through BReport and empties the queue. Because enum constants
 * are single shared instances, queued attributes stay attached to the constant across callers
 * until anchor runs with a non-null context.
 */
package com.syvotia.scratch.analytics;

import android.content.Context;

import com.syvotia.report.BReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum ScratchAction {

    /**
     * 刮刮卡主窗体
     */
    SCRATCH_MAIN_SHOW("scratch_main_show"),                             //刮刮卡弹窗展示
    SCRATCH_CARD_REQUEST("scratch_card_request"),                       //刮刮卡接口请求
    SCRATCH_CARD_REQUEST_FAILED("scratch_card_request_failed"),         //刮刮卡接口请求失败
    SCRATCH_CARD_CLICKED("scratch_card_clicked"),                     //点击刮刮卡可刮区域
    SCRATCH_CARD_START("scratch_card_start"),                           //开始刮奖
    SCRATCH_CARD_COMPLETE("scratch_card_complete"),                     //刮奖完成
    SCRATCH_RESULT_SHOW("scratch_result_show"),                         //刮完结果展示
    SCRATCH_RESULT_BTN_CLICK("scratch_result_btn_click"),               //刮完结果按钮点击
    SCRATCH_RESULT_CLOSE("scratch_result_close"),                       //刮完结果关闭

    /**
     * 领取奖励
     */
    SCRATCH_REWARD_RESULT_SHOW("scratch_reward_result_show"),           //发放奖励完成
    SCRATCH_REWARD_RESULT_CONFIRM("scratch_reward_result_confirm"),     //发放完成确定按钮点击

    /**
     * 排行榜
     */
    SCRATCH_RANKING_CLICK("scratch_Ranking_clicked"),                 //排行榜入口点击

    /**
     * 激励广告
     */
    SCRATCH_VIDEO_REWARD_AD_REQUEST("scratch_video_reward_ad_request"),           //激励视频广告请求
    SCRATCH_VIDEO_REWARD_AD_LOAD("scratch_video_reward_ad_load"),                 //激励视频广告加载完成
    SCRATCH_VIDEO_REWARD_AD_DISPLAY("scratch_video_reward_ad_display"),           //激励视频广告展示
    SCRATCH_VIDEO_REWARD_AD_CLICK("scratch_video_reward_ad_click"),               //激励视频广告点击
    SCRATCH_VIDEO_REWARD_AD_CLOSE("scratch_video_reward_ad_close"),               //激励视频广告关闭
    SCRATCH_VIDEO_REWARD_AD_FAILED("scratch_video_reward_ad_failed"),             //广告拉取失败
    SCRATCH_VIDEO_REWARD_AD_VERIFY("scratch_video_reward_ad_verity"),             //看完广告的奖励验证

    /**
     * 穿插广告
     */
    SCRATCH_INTERACTION_AD_REQUEST("scratch_interaction_ad_request"),             //穿插广告请求
    SCRATCH_INTERACTION_AD_LOAD("scratch_interaction_ad_load"),                   //穿插广告加载完成
    SCRATCH_INTERACTION_AD_DISPLAY("scratch_interaction_ad_display"),             //穿插广告展示
    SCRATCH_INTERACTION_AD_CLICK("scratch_interaction_ad_click"),                 //穿插广告点击

    ;

    /**
     * Mutable and shared by every user of the constant; put adds to it and anchor clears it.
     */
    public List<ScratchAttribute> mAttrs = new ArrayList<>();

    public String mAction;

    ScratchAction(String action) {
        this.mAction = action;
    }

    public String action() {
        return mAction;
    }

    /**
     * Returns the same constant so calls can chain, for example
     * SCRATCH_RESULT_SHOW.put(a).put(b).anchor(ctx).
     */
    public ScratchAction put(ScratchAttribute attr) {
        mAttrs.add(attr);
        return this;
    }

    /**
     * A new map is built on each call; when two attributes share a key, the later one in the list
     * wins.
     */
    public Map<String, Object> attrs() {
        Map<String, Object> map = new HashMap<>();

        for (ScratchAttribute attr : mAttrs) {
            map.put(attr.attr(), attr.value());
        }

        return map;
    }

    /**
     * Global switch for sending; when false, anchor reports nothing but still clears queued
     * attributes.
     */
    public static boolean enabled = true;

    public void anchor(Context ctx) {
        // With a null context nothing is sent and nothing is cleared, so the attributes carry over
        // to the next anchor call.
        if (null != ctx) {
            if (enabled) {
                // With no attributes only the action name is reported; otherwise each queued
                // attribute is added to an event builder in queue order.
                if (attrs().isEmpty()) {
                    BReport.get().onEvent(ctx, 4, action());
                } else {
                    BReport.ReportEvent.Builder builder = new BReport.ReportEvent.Builder(action());
                    for (ScratchAttribute attr : mAttrs) {
                        builder.putAttribute(attr.attr(), attr.value());
                    }
                    BReport.get().onEvent(ctx, 4, builder.build());
                }
            }
            // Clearing here, outside the enabled check, keeps attributes queued for one event from
            // leaking into the next report of the same constant.
            mAttrs.clear();
        }
    }
}
