/*
 * Groups two price row types for charging fees. PriceTimeFee holds an hour, two price strings and
 * a duration with its type. PricePowerFee holds the same values plus an int power range. Neither
 * checks or converts any value.
 */
package com.syvotia.evcharge.bean;

import java.io.Serializable;

/**
 * 价格相关实体类
 */

public class ChargePrice {
    /**
     * A non-static inner class, so creating one with new needs an enclosing ChargePrice instance,
     * written as outer.new PriceTimeFee().
     */
    public class PriceTimeFee implements Serializable {
        /**
         * hour and price have getters but no setters; being public fields, they can still be
         * written directly.
         */
        public int hour;
        public String price_2;
        public String price;
        public int duration;
        public int duration_type;

        public int getHour() {
            return hour;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_2() {
            return price_2;
        }

        public void setPrice_2(String price_2) {
            this.price_2 = price_2;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDuration_type() {
            return duration_type;
        }

        public void setDuration_type(int duration_type) {
            this.duration_type = duration_type;
        }

    }

    /**
     * Static nested, so it can be created without a ChargePrice; unlike PriceTimeFee, every field
     * here has both a getter and a setter.
     */
    public static class PricePowerFee implements Serializable {
        public int hour;
        public String price;
        public String price_2;
        public int duration;
        public int duration_type;
        /**
         * power_min and power_max are plain ints with no check that min is at most max; both
         * default to 0.
         */
        public int power_min;
        public int power_max;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_2() {
            return price_2;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPrice_2(String price_2) {
            this.price_2 = price_2;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDuration_type() {
            return duration_type;
        }

        public void setDuration_type(int duration_type) {
            this.duration_type = duration_type;
        }

        public int getPower_min() {
            return power_min;
        }

        public int getPower_max() {
            return power_max;
        }

        public void setPower_min(int power_min) {
            this.power_min = power_min;
        }

        public void setPower_max(int power_max) {
            this.power_max = power_max;
        }

    }
}
