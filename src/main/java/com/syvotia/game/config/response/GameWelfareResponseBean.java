/*
 * Plain holder for a consecutive-login response, with getters, setters and a toString;
 * STATE_COMPLETE equals the success value 1 noted on status, so comparing status with it tells
 * success from failure.
 */
package com.syvotia.game.config.response;

public class GameWelfareResponseBean {
    public static final transient int STATE_COMPLETE = 1;
    public int status;//连续登陆信息状态 1-成功 0-失败
    public int progress;//今日连续登陆天数

    public GameWelfareResponseBean() {
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GameWelfareResponseBean{" +
                ", status=" + status + ", progress=" + progress + '}';
    }
}
