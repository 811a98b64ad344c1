package com.syvotia.scratch.bean;

/**
 * A winner shown in the banners and the ranking list: name, region, avatar and coins won.
 */
public class User {
    public String name;
    public String local;
    public String avatarUrl;
    public float addToken;

    public User(String name, String local, String avatarUrl, float addToken) {
        this.name = name;
        this.local = local;
        this.avatarUrl = avatarUrl;
        this.addToken = addToken;
    }

    public String getName() {
        return name;
    }

    public String getLocal() {
        return local;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public float getAddToken() {
        return addToken;
    }
}
