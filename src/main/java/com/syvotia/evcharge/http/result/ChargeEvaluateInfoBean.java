/*
 * Holds one charge reading as plain fields: a charge_id, an int power, a float temperature, two
 * int warning values and two time strings. It is Serializable and declares no serialVersionUID, so
 * the default identifier is computed from the class shape and changes whenever fields are added or
 * removed. The numeric fields start at zero until a value is written.
 */
package com.syvotia.evcharge.http.result;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ChargeEvaluateInfoBean implements Serializable {

    public long charge_id = 0;
    public int power = 0;
    public float temperature = 0F;
    public String device_time;
    public int temperature_warn = 0;
    public int power_warn = 0;
    /**
     * Unlike the other fields, create_at has a getter but no setter, so it can only be filled by
     * writing the public field directly.
     */
    public String create_at;

    public long getCharge_id() {
        return charge_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getDevice_time() {
        return device_time;
    }

    public int getPower() {
        return power;
    }

    public int getPower_warn() {
        return power_warn;
    }

    public float getTemperature() {
        return temperature;
    }

    public int getTemperature_warn() {
        return temperature_warn;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setDevice_time(String device_time) {
        this.device_time = device_time;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPower_warn(int power_warn) {
        this.power_warn = power_warn;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTemperature_warn(int temperature_warn) {
        this.temperature_warn = temperature_warn;
    }

    @NonNull
    @Override
    public String toString() {
        // The text lists every field except create_at, so a logged instance never shows that
        // value. For example, charge_id 7 and power 120 print as charge_id=7, power=120 at the
        // front of the string.
        return "ChargeEvaluateInfoBean{" +
                "charge_id=" + charge_id +
                ", power=" + power +
                ", temperature=" + temperature +
                ", device_time='" + device_time + '\'' +
                ", temperature_warn=" + temperature_warn +
                ", power_warn=" + power_warn +
                '}';
    }
}
