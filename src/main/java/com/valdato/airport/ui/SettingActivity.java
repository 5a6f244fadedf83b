/*
 * Drives the settings screen: each row opens another activity, and the update row runs a version
 * check. getVersion compares the installed versionCode with the server's version. It shows an
 * up-to-date notice when they are equal and otherwise calls showUpdateDialog. Confirming that
 * dialog downloads the APK to external storage with xUtils HttpUtils, checks package name and
 * signatures in hasOwnPackageAndSignature, and opens the system installer. Download callbacks
 * drive the progress dialog through handler2 with codes 0 to 3. The handler and processDialog
 * fields are shared between those callbacks, the dialog's cancel paths and handler2.
 */
package com.valdato.airport.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.MyDiaLog;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	@ViewInject(R.id.rl_my_setting_account)
	private RelativeLayout rl_my_setting_account;
	@ViewInject(R.id.rl_my_setting_feedback)
	private RelativeLayout rl_my_setting_feedback;
	@ViewInject(R.id.rl_my_setting_update)
	private RelativeLayout rl_my_setting_update;
	@ViewInject(R.id.rl_my_setting_help)
	private RelativeLayout rl_my_setting_help;
	@ViewInject(R.id.rl_my_setting_declaration)
	private RelativeLayout rl_my_setting_declaration;
	@ViewInject(R.id.rl_my_setting_about)
	private RelativeLayout rl_my_setting_about;
	/**
	 * Stores the raw version string from the last successful check response.
	 */
	private String version;
	/**
	 * Dialog for the up-to-date notice; kept in a field so its own button listener can dismiss it.
	 */
	private MyDiaLog myDialogs;
	/**
	 * Handle of the running download, kept so handler2 code 3 can cancel it; it stays null until a
	 * download starts.
	 */
	private HttpHandler handler;
	private ProgressDialog processDialog;
	/**
	 * Dialog offering the update; kept in a field so its listener can dismiss it before
	 * downloading.
	 */
	private MyDiaLog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_my_setting, null);
		// Injection from the inflated view must precede any use of the @ViewInject fields below.
		ViewUtils.inject(this, view);
		setContentView(view);
		ll_back.setVisibility(View.VISIBLE);
		tv_title_center.setText("设置");
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getFontSize(SettingActivity.this, 42));
		registOnclick();
		
	}

	private void registOnclick() {
		ll_back.setOnClickListener(this);
		rl_my_setting_account.setOnClickListener(this);
		rl_my_setting_feedback.setOnClickListener(this);
		rl_my_setting_update.setOnClickListener(this);
		rl_my_setting_help.setOnClickListener(this);
		rl_my_setting_declaration.setOnClickListener(this);
		rl_my_setting_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_my_setting_account:
			Intent intent = new Intent(this, AccountActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_my_setting_feedback:
			Intent intent1= new Intent(this, FeedBackActivity.class);
			startActivity(intent1);
			break;
		case R.id.rl_my_setting_update:
			// 请求网络获取最新版本号
			getVersion();
			
			
			break;
		case R.id.rl_my_setting_help:
			Intent intent3 = new Intent(this, HelpActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_my_setting_declaration:
			Intent intent4 = new Intent(this, DeclarationActivity.class);
			startActivity(intent4);
			break;
		case R.id.rl_my_setting_about:
			Intent intent5 = new Intent(this, AboutActivity.class);
			startActivity(intent5);
			break;
		case R.id.ll_back:
			finish();
			break;
		}
	}
	protected void showUpdateDialog(String desc, final String url) {
		
	     // The listener dismisses the prompt first and then starts the download from url.
	     myDialog = new MyDiaLog(SettingActivity.this, "发现新版本", desc, "下次再说", "立刻升级",new View.OnClickListener(){
	     
	     @Override
			public void onClick(View v) {
	    	 myDialog.dismiss();
	    	 // A download is only attempted with mounted external storage; otherwise a toast is
	    	 // shown and nothing else happens.
	    	 if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				HttpUtils http = new HttpUtils();

				// Always saves to airport.apk at the root of external storage; the returned handle
				// is stored so a cancel can stop it.
				handler = http.download(url,
						Environment.getExternalStorageDirectory().getPath()
								+ "/airport.apk", false, true,
						new RequestCallBack<File>() {
 			
							@Override
							public void onStart() {
								// Code 0 makes handler2 create and show the progress dialog before
								// any progress message.
								handler2.sendEmptyMessage(0);
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								Message msg = new Message();
								// Computed in long arithmetic before the int cast, so large files
								// don't overflow; 3,000,000 of 12,000,000 bytes gives 25, matching
								// the dialog's max of 100.
								msg.arg1 = (int) (current * 100 / total);
								msg.what = 1;
								handler2.sendMessage(msg);
								super.onLoading(total, current, isUploading);
							}

							@Override
							public void onSuccess(ResponseInfo<File> responseInfo) {
								// The progress dialog is dismissed before the file is checked,
								// whatever the check's result.
								handler2.sendEmptyMessage(2);
								// Installation is offered only when the archive is this app with
								// the same signatures; any other file just shows the failure
								// toast.
								if (hasOwnPackageAndSignature(responseInfo.result)) {
									installApk(responseInfo.result);
								} else {
									Toast.makeText(getApplicationContext(), "下载失败",
											Toast.LENGTH_LONG).show();
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// On failure the toast is shown and the progress dialog is
								// dismissed with code 2.
								Toast.makeText(getApplicationContext(), "下载失败",
										Toast.LENGTH_LONG).show();
								handler2.sendEmptyMessage(2);
							}

							private void installApk(File file) {
								Intent intent = new Intent();
								// 执行动作
								intent.setAction(Intent.ACTION_VIEW);
								// 执行的数据类型
								intent.addCategory(Intent.CATEGORY_DEFAULT);
								// The file is handed to the installer as a file URI with the APK
								// MIME type.
								intent.setDataAndType(Uri.fromFile(file),
										"application/vnd.android.package-archive");
								startActivity(intent);
							}
						});
			} else {
				Toast.makeText(getApplicationContext(), "sd卡不可用",
						Toast.LENGTH_LONG).show();
			}
				}
			});
	     myDialog.show();
	    }

	/**
	 * Returns true only when the archive parses, has this app's package name and carries
	 * signatures equal to the installed ones. A null file, an unreadable archive, another package
	 * name, missing signatures or no installed package all return false.
	 */
	private boolean hasOwnPackageAndSignature(File file) {
		if (file == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)
				|| archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the signature count and order must
			// match exactly.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	 
	/**
	 * Builds a new dialog on every call and replaces the field, so later codes 1 to 3 act on the
	 * latest one.
	 */
	protected void showProcessDialog() {
		processDialog = new ProgressDialog(SettingActivity.this);
		processDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Back can cancel the dialog but a touch outside cannot; cancelling posts code 3, which
		// also stops the download.
		processDialog.setCancelable(true);
		processDialog.setCanceledOnTouchOutside(false);
		processDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				handler2.sendEmptyMessage(3);
			}
		});
		processDialog.setIcon(R.drawable.ic_launcher);
		processDialog.setTitle("提示");
		processDialog.setMax(100);
		// The listener is empty, so this button only closes the dialog while the download
		// continues.
		processDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		processDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						handler2.sendEmptyMessage(3);
					}
				});
		processDialog.setMessage("正在下载");
		processDialog.show();
	}
	/**
	 * Message codes: 0 shows the progress dialog, 1 sets progress from arg1, 2 dismisses it, and 3
	 * cancels the download and dismisses it.
	 */
	private Handler handler2 = new Handler(){

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showProcessDialog();
				break;
			case 1:
				// Relies on code 0 having run first; onStart posts it before any onLoading
				// message, and the queue keeps that order.
				processDialog.setProgress(msg.arg1);
				break;
			case 2:
				if (processDialog != null) {
					if (processDialog != null && processDialog.isShowing()) {
						processDialog.dismiss();
					}
				}
				break;
			case 3:
				// handler is null when no download was ever started, so the check only skips the
				// cancel.
				if (handler != null) {
					handler.cancel();
				}
				if (processDialog != null && processDialog.isShowing()) {
					processDialog.dismiss();
				}
				break;
			}
		}
	};
	
	private void getVersion(){
		// A result of 0 is treated as offline, so no request is made.
		if(CommonUtil.isNetworkAvailable(this) == 0){
			UIHelper.ToastMessage(this, "请检查您的网络");
			return;
		}
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// Sent with access_type "android" so the server reports the Android build.
		params.put("access_type", "android");
		NetworkAPI.ajaxGet(SettingActivity.this, "http://203.0.113.10:8888/newo2o/checkVersion.json", params, null, new AjaxCallBack() {
			
			@Override
			public void callBack(ResponseEntity status) {
				switch (status.getKey()) {
				case 0:
					String strJson = status.getContentAsString();
					try {
						// An empty body is ignored without telling the user.
						if (!TextUtils.isEmpty(strJson)) {//正常返回情况
							JSONObject resultJSON = new JSONObject(strJson).getJSONObject("JSON");
							//判断code结果正确的情况
							if(resultJSON.getString("code").equals("0")){
								
								version = resultJSON.getString("version");
								// Any difference, higher or lower, leads to the update prompt; for
								// example installed 5 against server "6" or "4" both offer a
								// download.
								int versionCode = appCtx.getPackageInfo().versionCode;
								if (versionCode == (Integer.parseInt(version))) {
									
									myDialogs = new MyDiaLog(SettingActivity.this, "提示", "已是最新版本", 8, "确认", new View.OnClickListener(){

										@Override
										public void onClick(View v) {
											myDialogs.dismiss();
										}});
									myDialogs.show();
								} else {
									// getString throws when "description" or "downloadUrl" is
									// missing, so the JSONException catch runs and no dialog
									// appears.
									showUpdateDialog(resultJSON.getString("description")==null?
											"":resultJSON.getString("description"), 
											resultJSON.getString("downloadUrl")); 
								}
								//判断code 结果失败的情况
							}else{
								// A code other than "0" shows the server's "message" text as a
								// toast.
								UIHelper.ToastMessage(SettingActivity.this, resultJSON.getString("message"));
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
			
			@Override
			public boolean stop() {
				return false;
			}
		});
	}

}
