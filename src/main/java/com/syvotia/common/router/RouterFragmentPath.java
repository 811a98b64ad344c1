/*
 * Holds route path strings for fragments, one nested class per feature. Every public path is a
 * private prefix joined to a page suffix at compile time; for example, Home.PAGER_HOME is
 * "/home/Home". Several classes reuse field names, so a route is identified by its full string,
 * not by the field name.
 */
package com.syvotia.common.router;

import androidx.annotation.Keep;

/**
 * Fragment 路由路径
 */
@Keep
public class RouterFragmentPath {

    public static class Home {
        private static final String HOME = "/home";
        public static final String PAGER_HOME = HOME + "/Home";
    }

    public static class Community {
        private static final String COMMUNITY = "/community";
        public static final String PAGER_COMMUNITY = COMMUNITY + "/Community";
    }

    public static class More {
        private static final String MORE = "/more";
        public static final String PAGER_MORE = MORE + "/More";
    }

    public static class User {
        /**
         * The "/user" prefix is also used by RouterActivityPath.User, and the pages differ only in
         * suffix: "/user/User" here and "/user/Login" there.
         */
        private static final String USER = "/user";
        public static final String PAGER_USER = USER + "/User";
    }

    public static class Weather {
        private static final String WEATHER = "/weather";
        public static final String PAGER_WEATHER = WEATHER + "/Weather";
    }

    public static class News {
        private static final String NEWS = "/news";
        public static final String PAGER_NEWS = NEWS + "/News";
    }


    public static class Search {
        private static final String SEARCH = "/search";
        public static final String PAGER_SEARCH = SEARCH + "/Search";
    }


    public static class Search2 {
        /**
         * Search2 reuses the field name PAGER_SEARCH and the suffix "/Search" with the prefix
         * "/search2", giving "/search2/Search" instead of "/search/Search".
         */
        private static final String SEARCH = "/search2";
        public static final String PAGER_SEARCH = SEARCH + "/Search";
    }

    public static class VideoFeed {
        private static final String VIDEO = "/video_feed";
        /**
         * The suffix here is lower case, giving "/video_feed/main".
         */
        public static final String PAGER_VIDEO = VIDEO + "/main";
    }

    public static class Login {
        private static final String LOGIN = "/login";
        /**
         * This path is "/login/Login", separate from both activity login paths.
         */
        public static final String PAGER_LOGIN = LOGIN + "/Login";
    }

    public static class Scratch {
        private static final String SCRATCH = "/scratch";
        public static final String PAGER_SCRATCH = SCRATCH + "/Scratch";
    }

    public static class CallShow {
        /**
         * CallShow groups four separate prefixes in one class, so its paths start with four
         * different first segments, such as "/videocreation/Main" and "/callring/Ring".
         */
        private static final String VIDEO_CREATION = "/videocreation";
        public static final String PAGER_VIDEO_CREATION_MAIN = VIDEO_CREATION + "/Main";


        private static final String CALL_VIDEO = "/callvideo";
        public static final String PAGER_CALL_VIDEO = CALL_VIDEO + "/Video";


        private static final String CALL_RING = "/callring";
        public static final String PAGER_CALL_RING = CALL_RING + "/Ring";
        private static final String CALL_USER = "/calluser";
        public static final String PAGER_CALL_USER = CALL_USER + "/User";
    }

    public static class Game {
        private static final String GAME = "/game";
        /**
         * Both Game paths share "/game": one is "/game/game" and the other is "/game/task".
         */
        public static final String PAGER_GAME = GAME + "/game";
        public static final String PAGER_TASK = GAME + "/task";
    }


    public static class Novel {
        private static final String NOVEL = "/novel";
        public static final String PAGER_NOVEL = NOVEL + "/novel";
    }

    public static class Wifi {
        private static final String WIFI = "/wifi";
        public static final String PAGER_WIFI = WIFI + "/wifimain";
    }

    public static class Evcharge {
        private static final String EVCHARGE = "/evcharge";
        /**
         * Evcharge keeps a main page and a user page under one prefix: "/evcharge/main" and
         * "/evcharge/user".
         */
        public static final String PAGER_EVCHARGE_MAIN = EVCHARGE + "/main";
        public static final String PAGER_EVCHARGE_USER = EVCHARGE + "/user";
    }


    public static class Qa {
        private static final String QA = "/qa";
        public static final String PAGER_QA_MAIN = QA + "/qa";
    }

    public static class Anecdote {
        private static final String ANECDOTE = "/anecdote";
        public static final String PAGER_ANECDOTE_MAIN = ANECDOTE + "/main";
    }

    public static class ChengYu {
        private static final String CHENGYU = "/chengyu";
        public static final String PAGER_CHENGYU_MAIN = CHENGYU + "/main";
    }

    public static class Welfare {
        private static final String WELFARE = "/welfare";
        /**
         * These withdraw paths match RouterActivityPath.Account by suffix but resolve to
         * "/welfare/withdraw" and "/welfare/withdraw_record", so they do not collide with the
         * "/account/..." ones.
         */
        public static final String PAGER_WELFARE = WELFARE + "/welfare";
        public static final String PAGER_WITHDRAW = WELFARE + "/withdraw";
        public static final String PAGER_WITHDRAW_RECORD = WELFARE + "/withdraw_record";
    }
}
