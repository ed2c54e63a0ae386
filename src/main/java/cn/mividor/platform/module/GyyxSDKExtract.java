/*
 * Adapts the platform's common adapter to the MiCommplatform game SDK: init fills a static
 * MiAppInfo from config and starts the SDK, login maps SDK result codes onto the GyyxListener, and
 * recharge first obtains a server order number, then opens the SDK payment screen. Recharge
 * crosses threads: the order request runs on a new thread, and its result is posted to
 * baseHandler, where the payment UI is shown and its result code reported. A successful login also
 * leaves the callback thread to upload the token and uid before reporting. User center and logout
 * have empty bodies.
 */
package cn.mividor.platform.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxListener;
import cn.mividor.extension.common.GyyxSdkBaseAdapter;
import cn.mividor.extension.common.UserInfo;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppType;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;

import java.util.Map;

import org.json.JSONObject;

public class GyyxSDKExtract extends GyyxSdkBaseAdapter {
	/**
	 * Static, replaced on each initGYApp call, and null until then.
	 */
	public static MiAppInfo appInfo;
	private static GyyxSDKExtract gyyxSDKExtract = null;

	/**
	 * Creates the instance on the first call and returns that same one afterwards; GyyxSDKUnify
	 * calls this from its constructor.
	 */
	public static GyyxSDKExtract getInstance() {

		if (gyyxSDKExtract == null) {
			gyyxSDKExtract = new GyyxSDKExtract();
		}
		return gyyxSDKExtract;
	}

	@Override
	public void initGYApp(final GyyxConfigParameters config,
			final Activity context, final GyyxListener listener) {
		mContext = context;
		// Replaces userInfo with a fresh object, so any id set before init is gone; recharge sets
		// it again before each payment.
		userInfo = new UserInfo();

		appInfo = new MiAppInfo();
		appInfo.setAppId(config.getAppId()); // 设置小米应用的appid
		appInfo.setAppKey(config.getAppKey()); // 设置小米应用的appKey
		appInfo.setAppType(MiAppType.online); // 设置应用类型
		Log.i("mipay", "小米支付，PlatformId = "+config.getPlatformIdMd5());

		// Only "landscape", in any letter case, gives horizontal; any other value, null included,
		// gives vertical.
		if ("landscape".equalsIgnoreCase(config.getOriention())) {
			appInfo.setOrientation(ScreenOrientation.horizontal);
		} else {
			System.out.println("is-----------");
			appInfo.setOrientation(ScreenOrientation.vertical);
		} // 根据配置设置横屏或者竖屏
		MiCommplatform.Init(context, appInfo); // 进行初始化
		// Completion is reported synchronously with a null bundle, before the start log upload
		// below, so the listener receives no result data.
		listener.onComplete(null);
		uploadStartLog(config, context);

	}

	@Override
	public void loginGYApp(final GyyxConfigParameters config,
			final GyyxListener listener, Context context) {
		
		Log.e("loginGYApp", "loginGYApp");
		
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here.
		MiCommplatform.getInstance().miLogin((Activity)context, new OnLoginProcessListener() {

			// Codes other than 0 and -12 reach the listener as a login failure.
			public void finishLoginProcess(int code, MiAccountInfo account) {
				Log.i("mipay", "小米支付，登录结果代码 code = "+code);

				switch (code) {
				/**
				 * 登录成功
				 */
				case 0:
					// Concatenating with "" turns the uid into a string whatever its type.
					final String uid = account.getUid() + "";

					final String token = account.getSessionId();

					System.out.println("uid:" + uid);
					System.out.println("token:" + token);
					// The upload runs on a new thread; backSuccess is called with the token only
					// when uploadToken returns true, and a false result is only logged here,
					// though uploadToken is also given the listener.
					new Thread() {
						@Override
						public void run() {
							boolean success = uploadToken(config, listener,
									token, uid);
							if (success) {
								backSuccess(listener, token);
								Log.i("GYYX_SDK", "上传登录凭证token和uid成功");

							} else {
								Log.i("GYYX_SDK", "上传登录凭证token和uid失败");
							}
						}
					}.start();
					break;
				/**
				 * 登录取消
				 */
				case -12:// 登录取消
					listener.onCancel();

					break;
				/**
				 * 登录失败；其他异常也按登录失败报告
				 */
				case -102:
				// Failures carry code 0 in the bundle, not the SDK's code: -102 and any unlisted
				// code such as 5 both give code 0 and the same message.
				default:
					Bundle bundle = new Bundle();
					bundle.putInt("code", 0);
					bundle.putString("err_message",
							"登录失败");
					listener.onError(bundle);

					break;
				}

			}

			});
		
	}

	@Override
	public void showUserCenterGYApp(Context context, GyyxListener listener) {
		
	}

	@Override
	public void logoutGYApp(GyyxConfigParameters config, GyyxListener listener,
			Context context) {

	}

	@Override
	public void rechargeGYApp(final GyyxConfigParameters config,
			final String productName, final double perPrice, final int count,
			final String gameOrder, final String gyyxOrder, final Map obligate,
			final Activity context, final GyyxListener listener) {
		// When the parameter check returns false the method returns at once and no thread is
		// started.
		boolean result = rechargeParamJudge(perPrice, count, gameOrder,
				listener);
		if (!result) {
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs on the new thread; numbers are sent as strings, e.g. perPrice 6.0 and count
				// 2 give "6.0", "2" and total "12.0".
				final JSONObject payID = getPayID(config, gameOrder,
						userInfo.getID(), productName, count + "", perPrice
								+ "",
						(perPrice * count) + "", gyyxOrder, obligate);
				// Posted to baseHandler so the result checks, listener calls and miUniPay all run
				// on that handler's thread.
				baseHandler.post(new Runnable() {

					@Override
					public void run() {

						if (payID == null) {
							Bundle bundle = new Bundle();
							bundle.putString("err_message",
									"服务器生成订单号错误");
							listener.onError(bundle);


							return;
						} else {
							try {
								// getString throws if "result" or "order_no" is missing; that
								// lands in the catch below and reaches onException, not onError.
								String result = payID.getString("result");
								final String orderNo = payID
										.getString("order_no");

								/**
								 * 如果result不为success， 则报错
								 */
								if (!result.equals("success")) {
									Bundle bundle = new Bundle();
									bundle.putString(
											"err_message",
											"服务器生成订单号错误");
									listener.onError(bundle);


									return;
								}

								if (orderNo == null) {
									Bundle bundle = new Bundle();
									bundle.putString(
											"err_message",
											"服务器生成订单号错误");
									listener.onError(bundle);

									return;

								} else {
									String description = null;
									if (obligate.get("description") != null) {
										description = obligate.get(
												"description").toString();
									}
									
									Log.e("GyyxSDKExtract", "游戏传入的订单号是：" + gameOrder);

									Log.e("GyyxSDKExtract", "光宇订单号是："
											+ orderNo);

									Log.e("GyyxSDKExtract", "游戏传入的商品名是："
											+ productName);

									Log.e("GyyxSDKExtract", "userId是："
											+ userInfo.getID());

									Log.e("GyyxSDKExtract", "充值钱数为："
											+ (perPrice * count));

									// 展示支付界面
									final MiBuyInfo miBuyInfo = new MiBuyInfo();
									miBuyInfo.setCpOrderId(orderNo);
									miBuyInfo
											.setCpUserInfo(userInfo.getID());
									// Example: perPrice 0.99 and count 3 give 2.97, sent as 2; the
									// same truncated value is reported as rmb_yuan on success.
									miBuyInfo.setAmount((int) (perPrice * count)); // 金额为单价乘以数量，取整
									Bundle mBundle = new Bundle();
									// obligate must be non-null here, since formMap reads it with
									// get.
									formMap(obligate, mBundle);
									miBuyInfo.setExtraInfo(mBundle);

									MiCommplatform.getInstance().miUniPay(
											context, miBuyInfo,
											new OnPayProcessListener() {

												public void finishPayProcess(
														int code) {
													Log.i("mipay", "小米支付，支付结果代码 code = "+code);
													// 如果code状态码为0，则支付成功
													Bundle bundle = new Bundle();
													// 0 is success, with both order numbers and the
													// amount in the bundle; -18004 and -12 are cancel;
													// every other code, -18003 included, is an error
													// carrying code 0.
													switch (code) {
													case 0:
														// 支付成功
														bundle.putString(
																"game_order_no",
																gameOrder);
														bundle.putString(
																"gyyx_order_no",
																orderNo);
														// The reported amount is the one charged.
														bundle.putString(
																"rmb_yuan",
																String.valueOf((int) (perPrice * count)));
														listener.onComplete(bundle);
														break;
													case -18004:
													case -12:
														// 支付取消
														listener.onCancel();
														break;
													case -18003:
													default:
														// 支付失败，其他代码也按支付失败报告
														bundle.putInt(
																"code",
																0);
														bundle.putString(
																"err_message",
																"支付失败");
														listener.onError(bundle);
														break;
													}

												}

											});
								}

							} catch (Exception e) {
								e.printStackTrace();
								listener.onException(e);


								return;
							}

						}

					}
				});

			}

		}).start();

	}

	/**
	 * Copies seven obligate entries into the SDK extra-info bundle under new keys, using toString
	 * on each value; a missing or null entry falls back to a fixed default, e.g. no "accountVip"
	 * gives "vip0" and no "accountFild" gives lv "0". A null map throws NullPointerException on
	 * the first get.
	 */
	private static void formMap(Map obligate, Bundle mBundle) {
		if (obligate.get("accountMoney") != null) {
			mBundle.putString("balance",
					obligate.get("accountMoney").toString());
		} else {
			mBundle.putString("balance", "0");
		}

		if (obligate.get("accountVip") != null) {
			mBundle.putString("vip", obligate.get("accountVip").toString());
		} else {
			mBundle.putString("vip", "vip0");
		}

		if (obligate.get("accountFild") != null) {
			mBundle.putString("lv", obligate.get("accountFild").toString());
		} else {
			mBundle.putString("lv", "0");
		}

		if (obligate.get("accountParty") != null) {
			mBundle.putString("partyName", obligate.get("accountParty")
					.toString());
		} else {
			mBundle.putString("partyName", "猎人");
		}

		if (obligate.get("accountRole") != null) {
			mBundle.putString("roleName", obligate.get("accountRole")
					.toString());
		} else {
			mBundle.putString("roleName", "0");
		}

		if (obligate.get("accountRoleId") != null) {
			mBundle.putString("roleId", obligate.get("accountRoleId")
					.toString());
		} else {
			mBundle.putString("roleId", "0");
		}

		if (obligate.get("accountServer") != null) {
			mBundle.putString("serverName", obligate.get("accountServer")
					.toString());
		} else {
			mBundle.putString("serverName", "0");
		}
	}
}
