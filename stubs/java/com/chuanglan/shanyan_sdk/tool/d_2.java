// Stand-in for the ShanYan one-key login SDK (not served, names as the app calls them): look of the
// authorisation page and its builder. The page never opens here, so the values are only kept.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class d_2 {

    private final List<View> mCustomViews;

    /**
     * The built config holds only the custom views; every other builder setter ignores its
     * arguments, where the real builder keeps them to style the page.
     */
    private d_2(a_2 builder) {
        mCustomViews = new ArrayList<>(builder.customViews);
    }

    public static class a_2 {
        private final List<View> customViews = new ArrayList<>();

        public a_2 a(int left, int top, int right, int bottom) {
            return this;
        }

        public a_2 a(int baseColor, int protocolColor) {
            return this;
        }

        public a_2 a(String prefix, String and1, String and2, String and3, String suffix) {
            return this;
        }

        /**
         * The flags and the click listener are dropped, so the real SDK's call to the listener on
         * a tap never happens.
         */
        public a_2 a(View view, boolean byCustomPage, boolean landscape, ShanYanCustomInterface listener) {
            customViews.add(view);
            return this;
        }

        public a_2 b(Drawable drawable) {
            return this;
        }

        public a_2 b(int width, int height) {
            return this;
        }

        public a_2 b(String name, String url) {
            return this;
        }

        public a_2 c(Drawable drawable) {
            return this;
        }

        public a_2 c(int x, int y) {
            return this;
        }

        public a_2 d(String text) {
            return this;
        }

        public a_2 d(int value) {
            return this;
        }

        public a_2 d(boolean value) {
            return this;
        }

        public a_2 d(String name, String url) {
            return this;
        }

        public a_2 f(int value) {
            return this;
        }

        public a_2 g(int value) {
            return this;
        }

        public a_2 g(Drawable drawable) {
            return this;
        }

        public a_2 j(boolean value) {
            return this;
        }

        public a_2 m(boolean value) {
            return this;
        }

        public a_2 u(boolean value) {
            return this;
        }

        public a_2 w(boolean value) {
            return this;
        }

        public a_2 x(int value) {
            return this;
        }

        public a_2 A(int value) {
            return this;
        }

        public a_2 L(int value) {
            return this;
        }

        public a_2 N(int value) {
            return this;
        }

        public a_2 W(int value) {
            return this;
        }

        public a_2 X(int value) {
            return this;
        }

        public a_2 Y(int value) {
            return this;
        }

        public d_2 a() {
            return new d_2(this);
        }
    }
}
