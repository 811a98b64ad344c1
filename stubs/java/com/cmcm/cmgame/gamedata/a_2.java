// Stand-in for the CmGame mini-game SDK (not served): the SDK init config (app id, host, ad settings).
package com.cmcm.cmgame.gamedata;

public class a_2 {
    private String appId;
    private String appHost;
    private boolean quitGameConfirm;
    private boolean defaultGameList;
    private boolean showLoginInfo;
    private int rewardVideoChannel;
    private int expressChannel;
    private d_2 ttAdConfig;
    private b_2 gdtAdConfig;

    public a_2 l(boolean value) {
        quitGameConfirm = value;
        return this;
    }

    public a_2 i(boolean value) {
        defaultGameList = value;
        return this;
    }

    public a_2 m(boolean value) {
        showLoginInfo = value;
        return this;
    }

    /** Sets the app id. */
    public void b(String appId) {
        this.appId = appId;
    }

    /** Sets the host. */
    public void a(String appHost) {
        this.appHost = appHost;
    }

    /** The app id. */
    public String c() {
        return appId;
    }

    /** The host. */
    public String b() {
        return appHost;
    }

    public void a(d_2 config) {
        ttAdConfig = config;
    }

    public void a(b_2 config) {
        gdtAdConfig = config;
    }

    public void d(int channel) {
        rewardVideoChannel = channel;
    }

    public void b(int channel) {
        expressChannel = channel;
    }

    /** CSJ ad position ids. */
    public static class d_2 {
        private String interstitialId;
        private String rewardVideoId;
        private String fullVideoId;
        private String gameEndInterstitialId;
        private String bannerId;
        private String nativeId;
        private String gameLoadInterstitialId;
        private String expressId;

        public void i(String id) {
            interstitialId = id;
        }

        public void p(String id) {
            rewardVideoId = id;
        }

        public void d(String id) {
            fullVideoId = id;
        }

        public void c(String id) {
            gameEndInterstitialId = id;
        }

        public void b(String id) {
            bannerId = id;
        }

        public void g(String id) {
            nativeId = id;
        }

        public void j(String id) {
            gameLoadInterstitialId = id;
        }

        public void e(String id) {
            expressId = id;
        }
    }

    /** GDT app id and ad position ids. */
    public static class b_2 {
        private String appId;
        private String interstitialId;
        private String rewardVideoId;
        private String bannerId;
        private String gameEndInterstitialId;

        public void a(String id) {
            appId = id;
        }

        public void d(String id) {
            interstitialId = id;
        }

        public void g(String id) {
            rewardVideoId = id;
        }

        public void b(String id) {
            bannerId = id;
        }

        public void f(String id) {
            gameEndInterstitialId = id;
        }
    }
}
