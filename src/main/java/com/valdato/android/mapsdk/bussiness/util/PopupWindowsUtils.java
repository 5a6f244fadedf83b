package com.valdato.android.mapsdk.bussiness.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdato.android.mapsdk.R;

/**
 * 底部弹出窗口工具类
 */
public class PopupWindowsUtils {

	/**
	 * 列表弹窗的选择回调
	 */
	public interface OnAlertSelectId {
		/**
		 * @param whichButton 选项下标；等于 items.length（有 exit 时为 items.length + 1）的是“取消”
		 */
		void onClick(int whichButton);
	}

	/**
	 * 在 parent 所在窗口底部弹出列表：标题（可空）、各选项、exit 选项（可空）、取消。
	 * 点击选项只回调，不关闭弹窗，由调用者 dismiss()
	 *
	 * @param exit 特殊样式的选项文字，null 时没有
	 * @param dismissListener 弹窗关闭监听，可为 null
	 */
	public static PopupWindow showListAlert(Context context, View parent, final String title,
			String[] items, String exit, final OnAlertSelectId alertDo,
			PopupWindow.OnDismissListener dismissListener) {
		String cancel = context.getString(ResourceUtil.getStringId(context, "palm360_app_cancel"));
		View layout = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "palm360_alert_dialog_menu_layout"), null);
		ListView list = (ListView) layout.findViewById(ResourceUtil.getId(context, "palm360_content_list"));
		list.setAdapter(new AlertAdapter(context, title, items, exit, cancel));
		list.setDividerHeight(0);
		final boolean hasTitle = title != null && !"".equals(title);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (hasTitle) {
					// 标题不可点
					if (position == 0) {
						return;
					}
					position--;
				}
				if (alertDo != null) {
					alertDo.onClick(position);
				}
			}
		});
		PopupWindow pw = createBottomPopupWindow(layout);
		if (dismissListener != null) {
			pw.setOnDismissListener(dismissListener);
		}
		pw.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return pw;
	}

	/**
	 * 在 parent 所在窗口底部、向上偏移 offSet 处弹出 contentView
	 */
	public static PopupWindow getShowAtLocationPopupWindow(Context context, View contentView, View parent,
			int offSet) {
		PopupWindow pw = createBottomPopupWindow(contentView);
		pw.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offSet);
		return pw;
	}

	// 点击外部或返回键关闭
	private static PopupWindow createBottomPopupWindow(View contentView) {
		PopupWindow pw = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setOutsideTouchable(true);
		pw.setAnimationStyle(R.style.palm360_popwindow_anim_style);
		return pw;
	}

	/**
	 * 弹窗列表：标题 / 选项 / exit / 取消 各用自己的布局
	 */
	private static class AlertAdapter extends BaseAdapter {
		private static final int TYPE_TITLE = 0;
		private static final int TYPE_ITEM = 1;
		private static final int TYPE_EXIT = 2;
		private static final int TYPE_CANCEL = 3;

		private Context context;
		private String[] texts;
		private int[] types;

		AlertAdapter(Context context, String title, String[] items, String exit, String cancel) {
			this.context = context;
			boolean hasTitle = title != null && !"".equals(title);
			int count = items.length + 1 + (hasTitle ? 1 : 0) + (exit != null ? 1 : 0);
			texts = new String[count];
			types = new int[count];
			int i = 0;
			if (hasTitle) {
				texts[i] = title;
				types[i++] = TYPE_TITLE;
			}
			for (String item : items) {
				texts[i] = item;
				types[i++] = TYPE_ITEM;
			}
			if (exit != null) {
				texts[i] = exit;
				types[i++] = TYPE_EXIT;
			}
			texts[i] = cancel;
			types[i] = TYPE_CANCEL;
		}

		@Override
		public int getCount() {
			return texts.length;
		}

		@Override
		public Object getItem(int position) {
			return texts[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			return types[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				String layout;
				switch (types[position]) {
				case TYPE_TITLE:
					layout = "palm360_alert_dialog_menu_list_layout_title";
					break;
				case TYPE_EXIT:
					layout = "palm360_alert_dialog_menu_list_layout_special";
					break;
				case TYPE_CANCEL:
					layout = "palm360_alert_dialog_menu_list_layout_cancel";
					break;
				default:
					layout = "palm360_alert_dialog_menu_list_layout";
					break;
				}
				convertView = LayoutInflater.from(context).inflate(
						ResourceUtil.getLayoutId(context, layout), null);
			}
			TextView text = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_popup_text"));
			text.setText(texts[position]);
			return convertView;
		}
	}
}
