/*
 * Checks two storage helpers. EncryptUtils.encode must return a string that decode turns back into
 * the original, and encode must map null to null. Values written through one
 * SharedPrefUtils.get(context) result must be read back through separate get calls.
 */
package com.syvotia.evcharge.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.renledor.evc.StandInTestRunner;

/** The stored user record is written through EncryptUtils and the charge state through SharedPrefUtils. */
@RunWith(StandInTestRunner.class)
public class StoredUserCodecTest {

    @Test
    public void storedUserDataRoundTripsThroughTheCodec() {
        String json = "{\"phone\":\"13800000000\",\"nick\":\"用户\"}";
        String stored = EncryptUtils.encode(json);
        // The stored form must differ from the JSON, so the record is not kept as plain text.
        assertNotEquals(json, stored);
        assertEquals(json, EncryptUtils.decode(stored));
        assertNull(EncryptUtils.encode(null));
    }

    @Test
    public void chargeStateSurvivesANewHelperInstance() {
        Context context = ApplicationProvider.getApplicationContext();
        SharedPrefUtils.get(context).putPreferencesString(SharedPrefUtils.EVCHARGE_CURRENT_CHARGE_ID, "order-7");
        // The charge id is stored as a string and the charge state as an int, and each is read
        // back with its own getter.
        SharedPrefUtils.get(context).putPreferences(SharedPrefUtils.EVCHARGE_CURRENT_CHARGE_STATE, 2);
        assertEquals("order-7", SharedPrefUtils.get(context).getPreferencesString(SharedPrefUtils.EVCHARGE_CURRENT_CHARGE_ID, null));
        assertEquals(2, SharedPrefUtils.get(context).getPreferences(SharedPrefUtils.EVCHARGE_CURRENT_CHARGE_STATE, 0));
    }
}
