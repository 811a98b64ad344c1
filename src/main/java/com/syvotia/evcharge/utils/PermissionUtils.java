/*
 * Requests runtime permissions for an activity through RxPermissions and forwards the combined
 * grant result to a callback. The subscription ignores errors and completion.
 */
package com.syvotia.evcharge.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * Android6.0+使用RxPermissions
 */

public class PermissionUtils {
    /**
     * callBack may be null, in which case the result is dropped.
     */
    public static void checkPermissions(Activity activity, String[] permissions, final PermissionCallBack callBack){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull Boolean aBoolean) {
                        if (callBack != null){
                            callBack.onNext(aBoolean);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Receives true when every requested permission was granted, false otherwise.
     */
    public interface PermissionCallBack{
        void onNext(Boolean aBoolean);
    }
}
