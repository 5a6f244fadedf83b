/*
 * Builds and shows a centered loading dialog from a fixed layout. show() does all setup and
 * returns the visible dialog, and onWindowFocusChanged later starts the spinner's frame animation.
 */
package com.valdato.android.mapsdk.airportservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;

/**
 * 加载中对话框: 旋转图标 + 提示文字
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * An AnimationDrawable cannot run before its window is attached, so it is started here on each
	 * focus change. Nothing animates unless the spinnerImageView background is an
	 * AnimationDrawable.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
		Drawable spinner = imageView.getBackground();
		if (spinner instanceof AnimationDrawable) {
			((AnimationDrawable) spinner).start();
		}
	}

	/**
	 * 显示加载对话框
	 * 
	 * @param message
	 *            提示文字, 为空时不显示文字
	 * @param indeterminate
	 *            进度不确定 (图标一直旋转)
	 * @param cancelable
	 *            是否可以用返回键取消
	 * @param cancelListener
	 *            取消时的回调, 可为 null
	 */
	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		dialog.setTitle("");
		// The layout must be set before findViewById, otherwise the message lookup finds nothing.
		dialog.setContentView(R.layout.dialog_progress_hud);
		TextView messageView = (TextView) dialog.findViewById(R.id.message);
		// A null or zero-length message removes the text view from layout, leaving only the
		// spinner.
		if (message == null || message.length() == 0) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// Centers the dialog and sets a light dim of 0.2 (0 is none, 1 is fully dark) before it is
		// shown.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.2f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}
}
