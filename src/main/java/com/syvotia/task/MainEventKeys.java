/*
 * Shared string keys for reported events and their parameters. AccountHttpApi appends _newuser to
 * LOGIN_SUCCESS_EVENT when it reports a new account.
 */
package com.syvotia.task;

/**
 * 事件、常量key
 */
public interface MainEventKeys {
    String ERROR_CODE_KEY = "errorcode";
    String REASON_KEY = "reason";
    String PUT_CHANNEL_KEY = "putCh";

    String LOGIN_SUCCESS_EVENT = "main_login_success";
    String LOGIN_FAIL_EVENT = "main_login_fail";
    String LOGIN_ERROR_EVENT = "main_login_error";

    String FLASH_WITHDRAW_SHOW_EVENT = "main_flash_withdraw_show";
    String FLASH_WITHDRAW_CLOSE_EVENT = "main_flash_withdraw_close";
    String FLASH_WITHDRAW_CLICK_EVENT = "main_flash_withdraw_click";
}
