package com.valdato.android.mapsdk.bussiness.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 通用工具类
 */
public class Utils {

	/**
	 * 创建一个加载对话框，由调用者 show() 和 dismiss()
	 */
	public static ProgressDialog showProgressDialog(Context context, String title, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
