/*
 * Holds a charge evaluation result on top of the inherited status fields. It has a charge_id, an
 * int max_power and warning values, float current and maximum temperatures, and a warn_times
 * count, each starting explicitly at zero. It resembles ChargeEvaluateInfoBean but adds the
 * maximum and count fields and drops the time strings.
 */
package com.syvotia.evcharge.http.result;

import androidx.annotation.NonNull;

public class ResultChargeEvaluateBean extends ResultBaseBean {

    /**
     * Every numeric field starts at zero, so a response that leaves one out reads as 0 and cannot
     * be told apart from a real zero.
     */
    public long charge_id = 0L;
    public int max_power = 0;
    public int power_warn = 0;
    public float temperature = 0.0f;
    public float max_temperature = 0.0f;
    public int max_temp_warn = 0;
    public int temperature_warn = 0;
    public int warn_times = 0;

    public long getCharge_id() {
        return charge_id;
    }

    public int getMax_power() {
        return max_power;
    }

    public int getMax_temp_warn() {
        return max_temp_warn;
    }

    public float getMax_temperature() {
        return max_temperature;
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

    public int getWarn_times() {
        return warn_times;
    }

    public void setCharge_id(long charge_id) {
        this.charge_id = charge_id;
    }

    public void setMax_power(int max_power) {
        this.max_power = max_power;
    }

    public void setMax_temp_warn(int max_temp_warn) {
        this.max_temp_warn = max_temp_warn;
    }

    public void setMax_temperature(float max_temperature) {
        this.max_temperature = max_temperature;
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

    public void setWarn_times(int warn_times) {
        this.warn_times = warn_times;
    }

    @NonNull
    @Override
    public String toString() {
        // The output includes every field of this class except max_temp_warn, and it leaves out
        // the inherited status_code and status_desc too. For example, a bean with warn_times 3
        // ends with warn_times=3}.
        return "ResultChargeEvaluateBean{" +
                "charge_id=" + charge_id +
                ", max_power=" + max_power +
                ", power_warn=" + power_warn +
                ", temperature=" + temperature +
                ", max_temperature=" + max_temperature +
                ", temperature_warn=" + temperature_warn +
                ", warn_times=" + warn_times +
                '}';
    }
}
