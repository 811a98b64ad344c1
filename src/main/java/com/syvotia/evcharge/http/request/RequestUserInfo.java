/*
 * Adds only the Serializable marker to BaseRequestBean and declares no fields or methods.
 */
package com.syvotia.evcharge.http.request;

import java.io.Serializable;

public class RequestUserInfo extends BaseRequestBean implements Serializable{
}
