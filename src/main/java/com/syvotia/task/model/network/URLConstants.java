/*
 * Builds the login, logout and WeChat-bind URLs once, when the class loads, by appending fixed
 * paths to ConfigManager.REQUEST_BASE_URL.
 */
package com.syvotia.task.model.network;

import com.syvotia.config.ConfigManager;

/**
 * Account endpoints of the config server.
 */
public class URLConstants {
    public static final String URL_API_LOGIN = ConfigManager.REQUEST_BASE_URL + "/msapi/v1/account/login";
    public static final String URL_API_LOGOUT = ConfigManager.REQUEST_BASE_URL + "/msapi/v1/account/logout";
    public static final String URL_API_WECHAT_BIND = ConfigManager.REQUEST_BASE_URL + "/msapi/v1/account/bind-wechat";
}
