package com.valdato.airport.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.airport.R;

/**
 * 居中的加载对话框（布局 customprogressdialog）：转动的图片加一行提示文字。
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressDialog createDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/** 设置提示文字 */
	public void setMessage(String msg) {
		TextView tv = (TextView) findViewById(R.id.id_tv_loadingmsg);
		tv.setText(msg);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 显示后开始播放加载图片的帧动画
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		Drawable background = imageView.getBackground();
		if (background instanceof AnimationDrawable) {
			((AnimationDrawable) background).start();
		}
	}
}
