/*
 * Prompts the user to log in, showing a coin count taken from the intent. The login button first
 * asks LoginProxy whether a user is already logged in and finishes if so. Otherwise it starts the
 * login flow and finishes on either success or failure.
 */
package com.syvotia.common.redenvelope.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.syvotia.common.redenvelope.R
import com.syvotia.common.services.LoginProxy
import com.dalrira.lib.xutils.log.LogUtils

class RedEnvelopeLoginActivity : Activity() {

    companion object {
        private const val TAG = "RedEnvelopeLoginActivity"
        const val KEY_COIN_COUNT = "coin"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the extra is missing, the count shown is "200".
        val coin = intent?.getStringExtra(KEY_COIN_COUNT) ?: run {
            LogUtils.debug(TAG, "intent is null")
            "200"
        }

        setContentView(R.layout.bricks_red_envelope_activity_login);
        findViewById<TextView>(R.id.bricks_red_envelope_login_coin_count).text = coin
        findViewById<View>(R.id.bricks_red_envelope_login_btn).setOnClickListener { onLoginClick(it) }
        findViewById<View>(R.id.bricks_red_envelope_login_close).setOnClickListener { onCloseClick(it) }
    }

    fun onLoginClick(view: View) {
        if (LoginProxy.hasLogin(applicationContext)) {
            LogUtils.info(TAG, "Login Failed!! hasLogin before!!")
            // 已经登录
            finish()
            return
        }

        // Casts the view's context to Activity. Views inflated by setContentView here carry this
        // activity as their context.
        LoginProxy.login(view.context as Activity, object: LoginProxy.ILoginInCallBack {
            override fun failed(msg: String?, code: Int) {
                LogUtils.info(TAG, "Login Failed!! msg: %s, code: %d", msg, code)
                finish()
            }

            override fun success() {
                LogUtils.info(TAG, "Login Success!!")
                finish()
            }
        })
    }

    /**
     * Closes without any login attempt.
     */
    fun onCloseClick(view: View) {
        finish()
    }




}
