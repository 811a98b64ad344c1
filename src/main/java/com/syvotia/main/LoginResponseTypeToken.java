/*
 * Gson TypeToken subclass that captures LoginResponse for the fromJson call in
 * LoginReloadCallback.
 */
package com.syvotia.main;

import com.syvotia.task.model.network.entity.LoginResponse;
import com.google.gson.reflect.TypeToken;

class LoginResponseTypeToken extends TypeToken<LoginResponse> {
    final LoginReloadCallback owner;

    LoginResponseTypeToken(LoginReloadCallback owner) {
        super();
        this.owner = owner;
    }
}
