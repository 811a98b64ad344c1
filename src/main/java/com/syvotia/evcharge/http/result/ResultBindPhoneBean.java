package com.syvotia.evcharge.http.result;

import com.syvotia.evcharge.http.request.BaseRequestBean;

/**
 * 绑定手机solutions_area 0  状态码
 * {
 * "RSP": {
 * "userid": 6666666,
 * "account": "true"
 */


public class ResultBindPhoneBean extends BaseRequestBean {


}
