/*
 * Routes login and logout through one static entry point: login() opens the routed login screen
 * and waits for its result through a helper fragment, while directLogin() and setUserInfo() send a
 * request builder straight to the login service. After a successful login, registered listeners
 * get true, module config is reloaded and an extended param is set from the account id. After a
 * successful logout, listeners get false. The last setUserInfo() builder stays in a static field
 * so reLoginIfNeeded() can replay it, and removeUserInfo() clears it. The user name and pay
 * account id are kept in MMKV so setPayAccountId() and setUserInfo() can complete each other in
 * either call order.
 */
package com.syvotia.common.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvotia.activate.TraceExecutor;
import com.syvotia.base.agency.AgencyFragment;
import com.syvotia.base.cache.MmkvStore;
import com.syvotia.common.utils.BLog;
import com.syvotia.config.ConfigManager;
import com.syvotia.config.appmodule.AppModuleBean;
import com.syvotia.config.appmodule.AppModuleManager;
import com.syvotia.config.appmodule.AppModuleResponseBean;
import com.syvotia.report.BReport;
import com.syvotia.task.common.TaskManager;
import com.syvotia.task.listener.OnLoginListener;
import com.syvotia.task.login.services.ILoginServiceImpl;
import com.syvotia.task.model.network.entity.LoginRequest;
import com.syvotia.wrapper.BKManagerSdk;
import com.syvotia.wrapper.agent.VerifyHandler;
import com.syvotia.wrapper.module.ModuleController;
import com.fighter.loader.ExtendParamSetter;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LoginProxy {

	/**
	 * Log tag used by BLog calls in this class.
	 */
	private static String TAG = LoginProxy.class.getSimpleName();

	/**
	 * Written by setUserInfo, read by setPayAccountId and loginReportDaily, and removed by
	 * removeUserInfo.
	 */
	private static final String KEY_USER_NAME = "base_user_n";
	/**
	 * Written by setPayAccountId and read by setUserInfo as the fallback openId.
	 */
	private static final String KEY_PAY_ACC = "base_pay_acc";
	/**
	 * Set only by setUserInfo after its user name check passes, and cleared by removeUserInfo;
	 * while non-null, reLoginIfNeeded can replay it.
	 */
	private static LoginRequest.Builder mRequest;

	/**
	 * Shared by every login path; entries are unique because register checks contains() first, and
	 * they are called in registration order.
	 */
	private static ArrayList<ILoginStateChangedListener> sStateChangedListener = new ArrayList<>();

	/**
	 * The context is not used; a missing key decodes to MMKV's default 0, so the result is false
	 * until the flag is stored as 1.
	 */
	public static boolean checkLogin(Context context) {
		return MmkvStore.getInstance().getMmkv().decodeInt("base_config_checkLogin") == 1;
	}

	/**
	 * The caller's callback reports success only once the module config has loaded, not when the
	 * login itself succeeds.
	 */
	public static void directLogin(final Context context, LoginRequest.Builder builder, final ILoginInCallBack iLoginInCallBack) {
		LoginRequest request = builder.build();

		ILoginServiceImpl iLoginService = new ILoginServiceImpl(context);

		request.getOpenId();
		iLoginService.loginExtral(request, new OnLoginListener() {

			@Override
			public void onSuccess(int method, Object obj) {
				// Listeners hear true before the config load, so they can see a login even when
				// the callback later receives "update config fail".
				for (ILoginStateChangedListener listener : sStateChangedListener) {
					listener.onLoginStateChanged(true);
				}
				AppModuleManager.loadConfig(context, new AppModuleManager.AppModuleCallback() {
					@Override
					public void onSuccess(AppModuleResponseBean responseBean) {
						ModuleController.updateModuleConfigs(context, responseBean);

						if (iLoginInCallBack != null) {
							iLoginInCallBack.success();
						}
					}

					@Override
					public void onFail(int code) {
						if (iLoginInCallBack != null) {
							// Passes the login method code from the outer onSuccess, not the
							// config failure code.
							iLoginInCallBack.failed("update config fail", method);
						}
					}
				});
				// Runs once loadConfig returns, whatever the config outcome.
				ExtendParamSetter.setExt2(String.valueOf(ConfigManager.getAccountId(context)));
			}

			@Override
			public void onFailed(int method, Object obj) {

				if (iLoginInCallBack != null) {
					iLoginInCallBack.failed(obj.toString(), method);
				}
				BLog.d(TAG, "login Fail = " + obj);
			}

			@Override
			public void onGTokenExpire(int method, Object obj) {
				// An expired token is reported to the caller as an ordinary failure, with the same
				// text and method shape as onFailed.
				if (iLoginInCallBack != null) {
					iLoginInCallBack.failed(obj.toString(), method);
				}
			}
		});
	}

	/**
	 * Linear scan that returns the first bean whose module id matches, or null for an empty list
	 * or no match.
	 */
	private static AppModuleBean getModuleBeanFromId(List<AppModuleBean> moduleBeans, int moduleId) {
		for (AppModuleBean bean : moduleBeans) {
			if (bean.getModuleId() == moduleId) {
				return bean;
			}
		}

		return null;
	}

	/**
	 * 重载登录
	 */
	public static boolean reLoginIfNeeded(Context applicationContext) {
		// True only means setUserInfo was called again with the saved builder; whether the login
		// succeeds is reported through the state listeners.
		if (!hasLogin(applicationContext) && mRequest != null) {
			setUserInfo(applicationContext, mRequest);
			return true;
		}
		return false;
	}

	/**
	 * 是否已经登录
	 */
	public static boolean hasLogin(Context applicationContext) {
		return TaskManager.isLogin(applicationContext);
	}

	/**
	 * 登录界面与首页登录按钮对应
	 */
	public static boolean login(Activity context, final ILoginInCallBack callBack) {

		// In this mode the verify flow replaces the login screen and returns true without
		// registering anything, so callBack is never called from here.
		if (BKManagerSdk.isIBKMode()) {
			VerifyHandler.verify(context, 0);
			return true;
		}

		AgencyFragment agencyFragment = AgencyFragment.obtain(context);
		// Request code 1000 must match here, in the requestCode check and in
		// startActivityForResult, or the result is never delivered to this listener.
		agencyFragment.registerResultListener(1000, new AgencyFragment.OnResultListener() {

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				BLog.d(TAG, "login.onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
				if (requestCode == 1000) {
					if (resultCode == Activity.RESULT_OK) {
						if (callBack != null) {
							// Unlike directLogin, success is reported before the listeners and the
							// config load, and a config failure is ignored.
							callBack.success();
						}
						// 通知登录状态的变化
						for (ILoginStateChangedListener listener : sStateChangedListener) {
							listener.onLoginStateChanged(true);
						}
						AppModuleManager.loadConfig(context.getApplicationContext(), new AppModuleManager.AppModuleCallback() {
							@Override
							public void onSuccess(AppModuleResponseBean responseBean) {
								ModuleController.updateModuleConfigs(context.getApplicationContext(), responseBean);
								BReport.get().onEvent(context.getApplicationContext(), 0, "main_login_update_config");
							}

							@Override
							public void onFail(int method) {
							}
						});

						ExtendParamSetter.setExt2(String.valueOf(ConfigManager.getAccountId(context)));

						TraceExecutor.appEventReport(context.getApplicationContext(), "main_login_success");
					} else {
						if (callBack != null) {
							// Any result other than RESULT_OK, such as the user backing out, is
							// reported as failed("", -1).
							callBack.failed("", -1);
						}
					}

				}
			}
		});
		try {
			Postcard postcard = ARouter.getInstance().build("/user/Login");
			// Fills in the destination class for the "/user/Login" route; if this or starting the
			// activity throws, the method returns false.
			LogisticsCenter.completion(postcard);
			Intent intent = new Intent(context, postcard.getDestination());
			agencyFragment.startActivityForResult(intent, 1000);
		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * 登出
	 */
	public static void logout(Activity context, final ILoginInCallBack callBack) {
		ILoginServiceImpl iLoginService = new ILoginServiceImpl(context);
		iLoginService.logout(new OnLoginListener() {

			@Override
			public void onSuccess(int i, Object o) {
				BLog.e(this.getClass().getSimpleName(), "Logout success");
				if (callBack != null) {
					callBack.success();
				}
				for (ILoginStateChangedListener listener : sStateChangedListener) {
					listener.onLoginStateChanged(false);
				}
			}

			@Override
			public void onFailed(int i, Object o) {
				if (callBack != null) {
					callBack.failed("", i);
				}
			}

			@Override
			public void onGTokenExpire(int i, Object o) {
			}
		});
	}


	/**
	 * 微信支付账户id绑定
	 *
	 * @param context app context
	 * @param payId    支付账户id
	 */
	public static void setPayAccountId(final Context context, final String payId) {
		// Saved before any binding so that a later setUserInfo can use it as the openId.
		MmkvStore.getInstance().getMmkv().encode(KEY_PAY_ACC, payId);
		// 绑定微信与当前账户
		String userName = MmkvStore.getInstance().getMmkv().decodeString(KEY_USER_NAME, "");
		// Binding needs a stored user name; without one the pay id is only saved, and setUserInfo
		// sends it later as the openId.
		if (!TextUtils.isEmpty(userName)) {
			ILoginServiceImpl iLoginService = new ILoginServiceImpl(context);
			iLoginService.bindWechat(new LoginRequest.Builder().setOpenId(payId).setUserName(userName).build(), null);
		} else {
			BLog.e("LoginProxy", "setPayAccountId, username is null");
		}
	}

	/**
	 * 向服务器注册用户名
	 */
	public static void setUserInfo(final Context context, @NonNull final LoginRequest.Builder requestBuilder) {
		// 未设置openId时，使用已保存的微信支付账户id
		if (TextUtils.isEmpty(requestBuilder.openId)) {
			// Changes the caller's builder in place; if no pay id was saved either, the openId
			// becomes an empty string.
			requestBuilder.setOpenId(MmkvStore.getInstance().getMmkv().decodeString(KEY_PAY_ACC, ""));
		}
		LoginRequest request = requestBuilder.build();
		String userName = request.getUserName();
		if (TextUtils.isEmpty(userName)) {
			// Thrown before anything is stored, so mRequest and the saved user name keep their
			// earlier values.
			throw new IllegalArgumentException("username cannot be null!");
		}
		// The builder is kept with the openId filled in above, so a replay sends the same values.
		mRequest = requestBuilder;
		MmkvStore.getInstance().getMmkv().encode(KEY_USER_NAME, userName);
		ILoginServiceImpl iLoginService = new ILoginServiceImpl(context);
		// The outcome never reaches the caller; on failure or token expiry the listeners are not
		// called and the builder stays saved.
		iLoginService.loginExtral(request, new OnLoginListener() {
			@Override
			public void onSuccess(int i, Object o) {
				for (ILoginStateChangedListener listener : sStateChangedListener) {
					listener.onLoginStateChanged(true);
				}
				AppModuleManager.loadConfig(context, new AppModuleManager.AppModuleCallback() {
					@Override
					public void onSuccess(AppModuleResponseBean responseBean) {
						ModuleController.updateModuleConfigs(context, responseBean);

					}

					@Override
					public void onFail(int method) {
					}
				});

				ExtendParamSetter.setExt2(String.valueOf(ConfigManager.getAccountId(context)));
			}

			@Override
			public void onFailed(int i, Object o) {

			}

			@Override
			public void onGTokenExpire(int i, Object o) {

			}
		});
	}

	/**
	 * 清除用户信息并登出
	 */
	public static void removeUserInfo(final Context context) {
		MmkvStore.getInstance().getMmkv().remove(KEY_USER_NAME).apply();
		ILoginServiceImpl iLoginService = new ILoginServiceImpl(context);
		// Cleared before logout starts, so reLoginIfNeeded cannot replay it even if the logout
		// fails.
		mRequest = null;
		iLoginService.logout(new OnLoginListener() {
			@Override
			public void onSuccess(int i, Object o) {
				for (ILoginStateChangedListener listener : sStateChangedListener) {
					listener.onLoginStateChanged(false);
				}
			}

			@Override
			public void onFailed(int i, Object o) {

			}

			@Override
			public void onGTokenExpire(int i, Object o) {

			}
		});
	}

	/**
	 * 1天1次上报登录数据
	 */
	public static void loginReportDaily(Context context) {
		if (TaskManager.isLogin(context)) {
			// The name may be empty if setUserInfo never ran or removeUserInfo cleared it;
			// LoginReport limits this non-forced call to once a day.
			String username = MmkvStore.getInstance().getMmkv().decodeString(KEY_USER_NAME, "");
			LoginReport.loginReport(context, username, false);
		}
	}

	public static void registerLoginStateChangedListener(ILoginStateChangedListener listener) {
		if (!sStateChangedListener.contains(listener)) {
			sStateChangedListener.add(listener);
		}
	}

	public static void unregisterLoginStateChangedListener(ILoginStateChangedListener listener) {
		sStateChangedListener.remove(listener);
	}

	/**
	 * The method value is the service's login method code, or -1 when the login screen returns
	 * without RESULT_OK.
	 */
	public interface ILoginInCallBack {
		public void success();

		public void failed(String failedText, int method);
	}

	/**
	 * Called with true after a successful login and with false after a successful logout.
	 */
	public interface ILoginStateChangedListener {
		void onLoginStateChanged(boolean isLogin);
	}
}
