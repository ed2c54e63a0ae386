/*
 * Reacts to cheating apps reported by the Bangcle SDK, both from a one-time scan of apps already
 * running and from a listener for apps launched later. Each report records the app's details and
 * posts a message to the Handler, which shows a dialog according to bangcleType. A first live
 * detection gets a warning plus a 30-second grace period. A detection at startup, or after that
 * period, shows a dialog and ends the process on button press or after 5 seconds.
 */
package cn.mividor.extension.bangcle;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.mividor.extension.common.GyyxConfigParameters;
import cn.mividor.extension.common.GyyxLogRecord;
import cn.mividor.extension.util.RHelper;

import com.bangcle.acsdk.api.AcCheatingListener;
import com.bangcle.acsdk.api.AcScanAppsListener;
import com.bangcle.acsdk.api.AcUtil;
import com.bangcle.acsdk.api.CheatingItem;
import com.bangcle.acsdk.api.ScanRange;
import com.bangcle.acsdk.api.ScanType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BangcleHelper {

	/**
	 * 第一次发现外挂
	 */
	private static final int FIRSTFIND_NUM = 0;
	/**
	 * 第二次发现外挂
	 */
	private static final int SECONDFIND_NUM = 1;
	/**
	 * 游戏还没启动，扫描发现外挂
	 */
	private static final int START_FIND = 2;
	private Context con;
	private Dialog dialog;// 对话框

	private Map<String, String> extendMap;
	private BangcleEnum bangcleType;
	private GyyxConfigParameters config;
	/**
	 * The Handler is created at field initialization, so it binds to the looper of the thread that
	 * constructs the helper. SDK callbacks are routed through it so that dialog work runs on that
	 * thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FIRSTFIND_NUM:
				firstFind();

				break;
			case SECONDFIND_NUM:
				secondFind();
				break;
			case START_FIND:
				startFind();
				break;

			default:
				break;
			}
		}

	};

	/**
	 * 扫描当前运行中的外挂并启动外挂运行监听服务
	 * 
	 * @param con
	 *            launchActivty
	 */
	public void startProcessListener(Context con, GyyxConfigParameters config) {
		this.con = con;
		this.config = config;
		extendMap = new HashMap<String, String>();
		// This must be set before the scan and listener start, because scanWaiGua switches on it.
		bangcleType = BangcleEnum.FIRSTFIND;
		// 扫描当前运行中的外挂
		scanApps();
		// 启动外挂运行监听服务
		startProcessListener();
		Log.i("----->", " using bangbang");
	}

	/**
	 * 扫描当前运行中的外挂
	 */
	private void scanApps() {
		Log.i("----->", "搜索运行中的外挂");

		AcUtil.scanApps(con, ScanRange.THIRD, ScanType.SIMSCAN,
				new AcScanAppsListener() {
					@Override
					public void ScanAppComplete(List<CheatingItem> cheatings) {
						// 扫描完毕，cheatings为扫描到的外挂列表。

						Log.i("----->",
								"scanApps搜索完毕~cheatings.size is"
										+ cheatings.size());
						// Only the first reported app is acted on. STARTFIND makes the handler end
						// the process instead of only warning.
						if (cheatings.size() != 0) {
							bangcleType = BangcleEnum.STARTFIND;

							scanWaiGua(cheatings.get(0));
						}
					}
				});

	}

	/**
	 * 启动外挂运行监听服务
	 */
	private void startProcessListener() {
		Log.i("----->", "启动外挂运行监听服务");
		AcUtil.startProcessListener(con, new AcCheatingListener() {

			/**
			 * findOne方法当检测到外挂启动会回调一次。
			 */
			@Override
			public void findOne(CheatingItem item) {
				scanWaiGua(item);

			}
		});

	}

	
	private void scanWaiGua(CheatingItem item) {

		Log.i("----->", "item.apkName is " + item.apkName);
		Log.i("----->", "bangcleType is " + bangcleType.name());
		// extendMap is reused, so each detection overwrites the previous app's entries.
		extendMap.put("waiGuaPackage", item.pkgName);
		extendMap.put("waiGuaDescription", item.details);
		extendMap.put("waiGuaName", item.apkName);
		// In WAITING no case matches, so no message is sent and the grace period passes without a
		// dialog.
		switch (bangcleType) {
		case FIRSTFIND:
			handler.sendEmptyMessage(FIRSTFIND_NUM);
			extendMap.put("operationType", "FIRST_FIND");
			break;
		case SECONDFIND:
			handler.sendEmptyMessage(SECONDFIND_NUM);
			extendMap.put("operationType", "SECOND_FIND");
			break;
		case STARTFIND:
			handler.sendEmptyMessage(START_FIND);
			extendMap.put("operationType", "START_FIND");
			break;

		default:
			break;
		}
		// Logging is skipped while a dialog is already held or during the grace period.
		if (dialog == null && bangcleType != BangcleEnum.WAITING) {

			GyyxLogRecord.writeWaiGuaLog(config, con, extendMap);
		}
	}

	private void firstFind() {
		// A report that arrives while a dialog is open is ignored.
		if (dialog == null) {
			String conStr = con.getResources().getString(
					RHelper.getStringResIDByName(con, "dialog_content_first"));

			conStr = String.format(conStr, "【" + extendMap.get("waiGuaName")
					+ "】");
			dialog = BangcleDialog.showDialog(con, conStr,
					new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialog.dismiss();
							dialog = null;
							// Closing the warning starts the grace period. The Runnable in waiting
							// later moves the state to SECONDFIND.
							bangcleType = BangcleEnum.WAITING;
							waiting();
						}
					});
		}
	}

	private void secondFind() {
		if (dialog == null) {
			// The kill is scheduled 5 seconds ahead, so the process ends even if the button is
			// never pressed.
			killSelf();
			String conStr = con.getResources().getString(
					RHelper.getStringResIDByName(con, "dialog_content_second"));
			conStr = String.format(conStr, "【" + extendMap.get("waiGuaName")
					+ "】");
			dialog = BangcleDialog.showDialog(con, conStr,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					});
		}
	}

	private void startFind() {
		if (dialog == null) {

			killSelf();
			String conStr = con.getResources().getString(
					RHelper.getStringResIDByName(con, "dialog_content_start"));
			conStr = String.format(conStr, "【" + extendMap.get("waiGuaName")
					+ "】");
			dialog = BangcleDialog.showDialog(con, conStr,
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					});
		}
	}

	private void waiting() {
		// The Runnable is posted to the same Handler, so the state change runs on its thread after
		// 30000 ms.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				Log.i("----->", "30秒过了");
				bangcleType = BangcleEnum.SECONDFIND;
			}
		}, 30000);

	}

	private void killSelf() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}, 5000);
	}

}
