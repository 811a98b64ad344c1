/*
 * Holds route path strings for activities, grouped by feature. Each public path is a private
 * prefix joined to a page suffix at compile time; for example, App.PAGER_SPLASH is "/app/Splash".
 */
package com.syvotia.common.router;

import androidx.annotation.Keep;

/**
 * Activity 路由路径
 */
@Keep
public class RouterActivityPath {

    public static class App {
        private static final String MAIN = "/app";
        public static final String PAGER_SPLASH = MAIN + "/Splash";
    }

    public static class Main {

        private static final String MAIN = "/main";
        public static final String PAGER_MAIN = MAIN + "/Main";
        public static final String PAGER_WEBVIEW = MAIN + "/WebView";
    }

    public static class Account {
        private static final String Account = "/account";
        /**
         * Account.PAGER_LOGIN is "/account/Login" while User.PAGER_LOGIN is "/user/Login", so the
         * two login routes stay distinct despite the shared field name.
         */
        public static final String PAGER_LOGIN = Account + "/Login";
        public static final String PAGER_WITHDRAW = Account + "/withdraw";
        public static final String PAGER_WITHDRAW_RECORD = Account + "/withdraw_record";

    }

    public static class User {
        private static final String USER = "/user";
        public static final String PAGER_LOGIN = USER + "/Login";

        public static final String PAGER_ATTENTION = USER + "/attention";

    }

    public static class Share {
        private static final String SHARE = "/share";
        public static final String PAGER_SHARE = SHARE + "/Main";
    }

    public static class Setting {
        /**
         * This prefix starts with a capital letter, giving "/Setting/Main", unlike the lower-case
         * prefixes above.
         */
        private static final String SETTING = "/Setting";
        public static final String PAGER_SETTING = SETTING + "/Main";
    }

}
