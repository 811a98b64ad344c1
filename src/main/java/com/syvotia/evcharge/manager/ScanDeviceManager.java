/*
 * Keeps a JSON list of scanned device records in shared preferences under one key, storing at most
 * one record per operator. getInstance must run first, since it sets the static preferences helper
 * that both methods read.
 */
package com.syvotia.evcharge.manager;

import android.content.Context;

import com.syvotia.evcharge.bean.DeviceNoCode;
import com.syvotia.evcharge.utils.SharedPrefsHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理扫码获取的场站信息的管理类
 * 1.保存到sp
 */
public class ScanDeviceManager {
	public static SharedPrefsHelper spHelper;
	public static ScanDeviceManager instance;
	public static Object lock = new Object();

	public static ScanDeviceManager getInstance(Context context) {
		// Replaced on every call, even after the instance exists, so the latest caller's context
		// decides which helper is used.
		spHelper = SharedPrefsHelper.getInstance(context);
		if (instance == null) {
			synchronized (lock) {
				instance = new ScanDeviceManager();
			}
		}
		return instance;
	}


	/**
	 * 插入扫码信息，同一运营商只保存一次
	 *
	 * @param deviceNo      场站桩号
	 * @param operate       运营商
	 * @param operatorShort 运营商简称
	 */
	public void saveDevice(String deviceNo,String operate,String operatorShort) {
		List<DeviceNoCode> deviceNoCodeList = new ArrayList<>();
		String device = spHelper.getPrefs().getString("evcharge_scan_device_unicode", null);
		Gson gson = new Gson();
		if (device != null) {
			Type type = new DeviceNoCodeListTypeToken().getType();
			deviceNoCodeList = gson.fromJson(device, type);
		}
		boolean isSave = true;
		// A match on operate anywhere in the list blocks the insert; e.g. with stored operators A
		// and B, saving B leaves two entries and saving C appends a third.
		for (DeviceNoCode deviceNoCode : deviceNoCodeList) {
			if (deviceNoCode.getOperate().equals(operate)) {
				isSave = false;
			}
		}
		if (isSave) {
			DeviceNoCode deviceNoCode = new DeviceNoCode();
			deviceNoCode.setDevice_no(deviceNo);
			deviceNoCode.setOperate(operate);
			deviceNoCode.setOperatorShort(operatorShort);
			deviceNoCodeList.add(deviceNoCode);
		}

		// The list is written back even when nothing was added.
		String toJson = gson.toJson(deviceNoCodeList);
		spHelper.putString("evcharge_scan_device_unicode", toJson);

	}


	/**
	 * 获取
	 */
	public List<DeviceNoCode> getDevices(){
		// Returns an empty list when nothing has been saved yet.
		List<DeviceNoCode> deviceNoCodeList = new ArrayList<>();
		String device = spHelper.getPrefs().getString("evcharge_scan_device_unicode", null);
		if (device != null) {
			Gson gson = new Gson();
			Type type = new DeviceNoCodeListToken().getType();
			deviceNoCodeList = gson.fromJson(device, type);
		}
		return deviceNoCodeList;
	}

}
