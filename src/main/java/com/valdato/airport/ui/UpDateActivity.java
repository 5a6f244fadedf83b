/*
 * Shows the update-check screen and holds the steps of an app upgrade. These are a dialog offering
 * the new version, a background download of the package, and handing the downloaded file to the
 * system installer. Download failures are sent as Message codes to handler, which either shows the
 * dialog or reports the error and moves on to AppStart. Cancelling the dialog or any reported
 * failure leads to LoginMain, which starts AppStart and closes this screen.
 */
package com.valdato.airport.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valdato.airport.R;
import com.valdato.airport.app.AppStart;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;

import java.io.File;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpDateActivity extends BaseActivity {
	private LinearLayout ll_back;
	private TextView tv_title_center;
	private String uploadDescription;
	protected static final String TAG = "UpDateActivity";
	/**
	 * These are the what codes for handler: 0 shows the upgrade dialog, while 1 and 2 show an
	 * error toast and go to AppStart.
	 */
	protected static final int UPDATA_CLIENT = 0;
	protected static final int GET_UNDATAINFO_ERROR = 1;
	protected static final int DOWN_ERROR = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting_update);
		initView();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		tv_title_center = (TextView) findViewById(R.id.tv_title_center);
		tv_title_center.setText("检查更新");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the font size is given in pixels.
		tv_title_center.setTextSize(0,
				CommonUtil.getFontSize(UpDateActivity.this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 获取网络数据(不用了)
	 */
	private void getData() {
		// A return value of 0 from isNetworkAvailable is treated as offline.
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
		} else {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/checkVersion.json", params, null,
					new AjaxCallBack() {
						@Override
						public boolean stop() {
							return false;
						}

						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 is read. The body must contain a "JSON" object with a
							// "code" string, and parse errors are only printed.
							switch (status.getKey()) {
							case 0: // 访问服务器成功
								String strJson = status.getContentAsString();
								try {
									if (!TextUtils.isEmpty(strJson)) {
										JSONObject obj = new JSONObject(strJson);
										JSONObject resultJSON = obj
												.getJSONObject("JSON");
										if (resultJSON.getString("code").equals(
												"0")) {

										}
									}

								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							default:
								break;
							}
						}
					});
		}
	}

	/**
	 * Builds the upgrade prompt with uploadDescription as its body. 确定 starts downLoadApk and 取消
	 * goes to LoginMain.
	 */
	protected void showUpdataDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage(uploadDescription);
		// 当点确定按钮时从服务器上下载 新的apk 然后安装
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i(TAG, "下载apk,更新");
				downLoadApk();
			}
		});
		// 当点取消按钮时进行登录
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoginMain();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	/**
	 * Created as a field while the activity is constructed on the main thread. Messages sent from
	 * the download thread are therefore handled on the main thread, where toasts, dialogs and
	 * activity starts can run.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_CLIENT: // 服务器返回的状态码正确
				// 对话框通知用户升级程序
				showUpdataDialog();
				break;
			case GET_UNDATAINFO_ERROR:
				// 获取服务器更新信息失败
				Toast.makeText(getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG)
						.show();
				// 登录到主页面
				LoginMain();
				break;
			case DOWN_ERROR:
				// 下载apk失败
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
				// 登录到主页面
				LoginMain();
				break;
			}
		}
	};

	/*
	 * 从服务器中下载APK
	 */
	protected void downLoadApk() {
		// The progress dialog is created and shown on the main thread before the worker thread
		// starts.
		final ProgressDialog pd; // 进度条对话框
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					// HttpUtils.download reports its result through the RequestCallBack. onSuccess
					// installs the file when result is non-null, and onStart, onLoading and
					// onFailure do nothing.
					HttpUtils http = new HttpUtils();
					http.download(
									"http://apache.dataguru.cn/httpcomponents/httpclient/source/httpcomponents-client-4.2.5-src.zip",
									"/sdcard/httpcomponents-client-4.2.5-src.zip",
									true, true, new RequestCallBack<File>() {

										@Override
										public void onStart() {
										}

										@Override
										public void onLoading(long total,
												long current,
												boolean isUploading) {
										}

										@Override
										public void onSuccess(
												ResponseInfo<File> responseInfo) {
											if (responseInfo.result != null) {
												installApk(responseInfo.result);
											}
										}

										@Override
										public void onFailure(
												HttpException error, String msg) {
										}
									});
					pd.dismiss();
				} catch (Exception e) {
					// Only exceptions thrown inside this try block land here. They are reported to
					// handler as DOWN_ERROR, which shows a toast and goes to AppStart.
					Message msg = new Message();
					msg.what = DOWN_ERROR;
					UpDateActivity.this.handler.sendMessage(msg);

					e.printStackTrace();

				}
			}
		}.start();
	}

	/**
	 * 安装apk
	 * 
	 * @param file
	 */
	protected void installApk(File file) {
		// ACTION_VIEW with a file Uri and the package-archive MIME type asks the system to open
		// the file in its package installer.
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Starts AppStart and finishes this activity, so Back does not return to the update screen.
	 */
	private void LoginMain() {
		// 结束掉当前的activity 并且进行登录操作
		Intent intent = new Intent(this, AppStart.class);
		startActivity(intent);
		finish();
	}

}
