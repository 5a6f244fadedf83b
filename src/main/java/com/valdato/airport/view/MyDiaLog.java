package com.valdato.airport.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valdato.airport.R;

/**
 * 通用确认对话框（布局 my_dialog_base）。取消按钮只关闭对话框；确定按钮执行调用者传入的监听，
 * 是否关闭由调用者决定。
 */
public class MyDiaLog extends Dialog {
	private View head;
	private TextView tv_title;
	private TextView tv_msg;
	private TextView btn_cancel;
	private TextView btn_enter;
	private View line;

	/** 无标题，按钮为“取消”“确定” */
	public MyDiaLog(Context context, String msg, View.OnClickListener okListener) {
		this(context, null, msg, "取消", "确定", okListener);
	}

	/** 带标题，自定义两个按钮的文字 */
	public MyDiaLog(Context context, String title, String msg, String cancelText,
			String okText, View.OnClickListener okListener) {
		super(context, R.style.mydialog);
		setContentView(R.layout.my_dialog_base);
		head = findViewById(R.id.d7h_dialog_head);
		tv_title = (TextView) findViewById(R.id.d7h_dialog_title_text);
		tv_msg = (TextView) findViewById(R.id.d7h_dialog_body_text);
		btn_cancel = (TextView) findViewById(R.id.d7h_dialog_cancel);
		btn_enter = (TextView) findViewById(R.id.d7h_dialog_enter);
		line = findViewById(R.id.d7h_dialog_line);
		if (title == null) {
			head.setVisibility(View.GONE);
		} else {
			tv_title.setText(title);
		}
		tv_msg.setText(msg);
		btn_cancel.setText(cancelText);
		btn_enter.setText(okText);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_enter.setOnClickListener(okListener);
	}

	/** 带标题，cancelVisibility 为取消按钮（及按钮间分隔线）的可见性，如 View.GONE 时只有一个按钮 */
	public MyDiaLog(Context context, String title, String msg, int cancelVisibility,
			String okText, View.OnClickListener okListener) {
		this(context, title, msg, "取消", okText, okListener);
		btn_cancel.setVisibility(cancelVisibility);
		line.setVisibility(cancelVisibility);
	}
}
