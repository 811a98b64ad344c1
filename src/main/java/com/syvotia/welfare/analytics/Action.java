/*
 * Names the welfare analytics events and sends them to BReport. Callers chain put with Attribute
 * values onto a constant and then call anchor. anchor reports the event, with its attributes if
 * any were queued, and empties the queue. Each constant exists only once, so every caller that
 * uses the same event shares its queued attributes until anchor runs.
 */
package com.syvotia.welfare.analytics;

import android.content.Context;

import com.syvotia.report.BReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Welfare events; each constant reports its lower-case name to BReport.
 */
public enum Action {

    CASH_PAGE_SHOW("cash_page_show"),
    INTERACTION_AD_CLICK("interaction_ad_click"),
    INTERACTION_AD_DISPLAY("interaction_ad_display"),
    INTERACTION_AD_LOAD("interaction_ad_load"),
    INTERACTION_AD_REQUEST("interaction_ad_request"),
    MONEY_DISPLAY("money_display"),
    NEW_TASK_CLICK("new_task_click"),
    NEW_TASK_DISPLAY("new_task_display"),
    NEW_TASK_REWARD_START("new_task_reward_start"),
    NEW_USER_REWARD_CLICK("new_user_reward_click"),
    NEW_USER_REWARD_SHOW("new_user_reward_show"),
    NEW_USER_VIDEO_CLOSE("new_user_video_close"),
    NEW_USER_VIDEO_SEE("new_user_video_see"),
    NEW_USER_VIDEO_SHOW("new_user_video_show"),
    NEW_USER_VIDEO_SUCCESS_SHOW("new_user_video_success_show"),
    NEW_USER_WITHDRAW_CLICK("new_user_withdraw_click"),
    NORMAL_TASK_CLICK("normal_task_click"),
    NORMAL_TASK_DISPLAY("normal_task_display"),
    QIANDAO_DIALOG("qiandao_dialog"),
    QIANDAO_VIDEO("qiandao_video"),
    REWARD_VIDEO_TASK_CLICK("reward_video_task_click"),
    SETTING_CLICK("setting_click"),
    SIGN_REMIND_TASK_CLICK("sign_remind_task_click"),
    WELFARE_CAPTCHA_CHECK_FAIL("welfare_captcha_check_fail"),
    WELFARE_CAPTCHA_CHECK_SUCCESS("welfare_captcha_check_success"),
    WELFARE_CAPTCHA_CLOSE("welfare_captcha_close"),
    WELFARE_CAPTCHA_SHOW("welfare_captcha_show"),
    WELFARE_CAPTCHA_START("welfare_captcha_start"),
    WELFARE_DAY_WITHDRAW_SUCCESS("welfare_day_withdraw_success"),
    WELFARE_DAY_WITHDRAW_TASK_CLICK("welfare_day_withdraw_task_click"),
    WELFARE_DAY_WITHDRAW_TASK_COMPLETE("welfare_day_withdraw_task_complete"),
    WELFARE_GAME_TASK_TAB_CLICK("welfare_game_task_tab_click"),
    WELFARE_HAS_NOTIFICATION("welfare_has_notification"),
    WELFARE_INVITE_BANNER_CLICK("welfare_invite_banner_click"),
    WELFARE_LUNBO_BANNER_CLICK("welfare_lunbo_banner_click"),
    WELFARE_NOTIFICATION_CLICK("welfare_notification_click"),
    WELFARE_RECEIVE_UPDATE_CONFIG("welfare_receive_update_config"),
    WELFARE_RECEIVE_UPDATE_CONFIG_NEWUSER("welfare_receive_update_config_newuser"),
    WELFARE_RECEIVE_UPDATE_CONFIG_WITHDRAW("welfare_receive_update_config_withdraw"),
    WELFARE_RECEIVE_UPDATE_CONFIG_WITHDRAW_NORECEIVE("welfare_receive_update_config_withdraw_noreceive"),
    WELFARE_SIGN_REMIND_CLICK("welfare_sign_remind_click"),
    WELFARE_WALLPAPER_CLICK("welfare_wallpaper_click"),
    WITHDRAW_CASH_BTN_CLICK("withdraw_cash_btn_click"),
    WITHDRAW_CASH_FAILED("withdraw_cash_failed"),
    WITHDRAW_CASH_FAILED_NEXT("withdraw_cash_failed_next"),
    WITHDRAW_CASH_FAILED_SHOW("withdraw_cash_failed_show"),
    WITHDRAW_CASH_GO_TASK("withdraw_cash_go_task"),
    WITHDRAW_CASH_STATUS_CLICK("withdraw_cash_status_click"),
    WITHDRAW_CASH_SUCCESS("withdraw_cash_success"),
    WITHDRAW_PAGE_SHOW("withdraw_page_show"),
    ;

    /**
     * Attributes queued for the next report of this event, filled by put and cleared by anchor.
     * The list holds the Attribute constants themselves, and their values are read only when
     * anchor runs, so a later with() on the same Attribute changes what this event sends.
     */
    public List<Attribute> mAttrs = new ArrayList<>();

    public String mAction;

    Action(String action) {
        this.mAction = action;
    }

    public String action() {
        return mAction;
    }

    /**
     * Returns this constant so calls chain. For example,
     * CASH_PAGE_SHOW.put(Attribute.TYPE.with(1)).anchor(ctx) reports cash_page_show with type set
     * to "1".
     */
    public Action put(Attribute attr) {
        mAttrs.add(attr);
        return this;
    }

    /**
     * With no queued attributes only the event name is sent; otherwise a ReportEvent is built with
     * one attribute per queued entry. A null context sends nothing and keeps the queue, so those
     * attributes go out with the next report of this event.
     */
    public void anchor(Context ctx) {
        if (null != ctx) {
            if (mAttrs.isEmpty()) {
                BReport.get().onEvent(ctx, 3, action());
            } else {
                BReport.ReportEvent.Builder builder = new BReport.ReportEvent.Builder(action());
                for (Attribute attr : mAttrs) {
                    builder.putAttribute(attr.attr(), attr.value());
                }
                BReport.get().onEvent(ctx, 3, builder.build());
            }
            // Clearing after the send keeps one report's attributes out of the next.
            mAttrs.clear();
        }
    }
}
