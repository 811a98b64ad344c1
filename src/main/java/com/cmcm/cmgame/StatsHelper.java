/*
 * Builds the shared device and app values for StatsAgent and starts it in the background through
 * SdkInitTask. The payload entry uses the stored layout payload. When that value was empty at
 * build time, sendPayload pushes the first value it gets later.
 */
package com.cmcm.cmgame;

import android.app.Application;
import android.content.ContentValues;
import android.text.TextUtils;

import com.cmcm.cmgame.utils.DeviceUtils2;
import com.cmcm.cmgame.utils.SdkUtils;
import com.cmcm.cmgame.utils.SpUtils;
import com.cmcm.cmgame.utils.TaskRunner;
import com.cmcm.cmgame.utils.VersionUtils;

import stats.report.core.client.api.StatsAgent;

public class StatsHelper {
    /**
     * Set by buildValues when no stored payload existed, and cleared by the first sendPayload call
     * after that.
     */
    private static boolean payloadPending;

    /**
     * Each call builds a new set of values from device info, SDK settings and shared preferences,
     * and also updates payloadPending.
     */
    public static ContentValues buildValues(Application application) {
        ContentValues contentValues = new ContentValues();

        String xaid = DeviceUtils2.getXaid(application);
        contentValues.put("xaid", xaid);

        int versionCode = VersionUtils.getVersionCode(application);
        contentValues.put("ver", versionCode);

        String cn = SdkUtils.getChannel();
        contentValues.put("cn", cn);

        String mobile = SpUtils.getString("key_masked_mobile", "");
        // mcc is a flag, not a country code: 1 when a masked mobile number is stored, otherwise 0.
        int mcc =  (TextUtils.isEmpty(mobile)) ? 0 : 1;
        contentValues.put("mcc", mcc);

        int mnc = 0;
        contentValues.put("mnc", mnc);

        String brand = DeviceUtils2.getBrand();
        contentValues.put("brand", brand);

        String model = DeviceUtils2.getModel();
        contentValues.put("model", model);

        int apiLevel = DeviceUtils2.getApiLevel();
        contentValues.put("api_level", apiLevel);

        DeviceUtils2.RomInfo romInfo = DeviceUtils2.getRomInfo();
        String rom = romInfo.getName();
        // A null rom name is stored as an empty string.
        if (rom == null) {
            contentValues.put("rom", "");
        } else {
            contentValues.put("rom", rom);
        }

        String romVersion = romInfo.getVersion();
        // When the rom version is null, rom_ver takes the rom name value as it was read.
        if (romVersion == null) {
            contentValues.put("rom_ver", rom);
        } else {
            contentValues.put("rom_ver", romVersion);
        }

        String iid = SdkUtils.getIid();
        contentValues.put("iid", iid);

        String cubeVer = CmGameSdk.getCubeVersion();
        contentValues.put("cube_ver", cubeVer);

        long accountId = SdkUtils.getAccountId();
        // The account id is stored as a string, so 42 becomes "42".
        contentValues.put("accountid", Long.toString(accountId));

        int uptime = 1000;
        contentValues.put("uptime", uptime);

        // Always empty
        contentValues.put("imei", "");
        contentValues.put("mac", "");
        contentValues.put("game_version", "");
        contentValues.put("subcn", "");

        // An empty stored payload is still put as "", and pending is set so that sendPayload can
        // fill it in later.
        String payload = SpUtils.getString("sp_layout_payload", "");
        if (TextUtils.isEmpty(payload)) {
            payloadPending = true;
        }
        contentValues.put("payload", payload);

        return contentValues;
    }

    /**
     * Initialization runs through TaskRunner, not on the caller's thread.
     */
    public static void init(Application application) {
        TaskRunner.execute(new SdkInitTask(application));
    }

    /**
     * Sends at most one update per pending flag. After buildValues finds no payload,
     * sendPayload("x") updates the public values and later calls do nothing until the flag is set
     * again.
     */
    public static void sendPayload(String data) {
        if (payloadPending) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("payload", data);
            StatsAgent.updatePublicValues(contentValues);
            payloadPending = false;
        }
    }
}
