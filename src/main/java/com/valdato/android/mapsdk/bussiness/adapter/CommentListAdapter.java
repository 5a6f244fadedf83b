/*
 * Binds each comment in the given list to a row that shows a five-star rating, the average spend,
 * the comment text, the author and a formatted time. Rows are inflated once and then reused
 * through a ViewHolder kept in the view's tag. The rating string becomes full, half and empty star
 * drawables, and a missing average spend hides its label.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.model.CommentData;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 商户评论列表适配器：星级、人均消费、评论内容、评论人、日期
 */
public class CommentListAdapter extends AirportBaseAdapter {
	private Context context;
	private ArrayList<CommentData> commentDatas;
	/**
	 * This formatter is shared by every row this adapter binds.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public CommentListAdapter(Context context, ArrayList<CommentData> commentDatas) {
		this.context = context;
		this.commentDatas = commentDatas;
	}

	@Override
	public int getCount() {
		return commentDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return commentDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// View lookups happen only when a row is first inflated; recycled rows get their views
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "palm360_business_comment_list_item"), null);
			holder = new ViewHolder();
			// The layout ids palm360_start_1 to palm360_start_5 fill star slots 0 to 4.
			for (int i = 0; i < holder.stars.length; i++) {
				holder.stars[i] = (ImageView) convertView.findViewById(
						ResourceUtil.getId(context, "palm360_start_" + (i + 1)));
			}
			holder.renjunLabel = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_tv_text_renjun"));
			holder.renjun = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_tv_renjun"));
			holder.content = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_tv_comment_content"));
			holder.author = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_comment_author"));
			holder.date = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_comment_date"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CommentData comment = commentDatas.get(position);

		// 星级：整数部分为满星，有小数时加半星，其余为空星；非数字按 0 星
		float star = 0f;
		try {
			star = Float.parseFloat(comment.getStartNum());
		} catch (Exception e) {
			star = 0f;
		}
		// Example: 3.5 gives three full stars, a half star in slot 3 and an empty star in slot 4.
		// 4 gives four full and one empty. Text that won't parse gives five empty stars.
		int full = (int) star;
		boolean half = star % 1 != 0;
		for (int i = 0; i < holder.stars.length; i++) {
			String name;
			if (i < full) {
				name = "palm360_1_star";
			} else if (half && i == full) {
				name = "palm360_1_star_half";
			} else {
				name = "palm360_1_star_empty";
			}
			holder.stars[i].setBackgroundResource(ResourceUtil.getDrawableId(context, name));
		}

		// 没有人均消费时不显示“人均”
		String avgFee = comment.getAvgFee();
		// The literal text "null" also counts as no value, so the label is hidden and nothing is
		// shown.
		if (avgFee == null || "".equals(avgFee) || "null".equals(avgFee)) {
			holder.renjunLabel.setVisibility(View.GONE);
			holder.renjun.setText("");
		} else {
			holder.renjunLabel.setVisibility(View.VISIBLE);
			holder.renjun.setText("￥" + avgFee);
		}
		holder.content.setText(comment.getText());
		holder.author.setText(comment.getAuthor());
		// A time of 0 or less, as CommentData keeps when the JSON has no timestamp, leaves the
		// date blank.
		holder.date.setText(comment.getTime() > 0 ? dateFormat.format(new Date(comment.getTime())) : "");
		return convertView;
	}

	private class ViewHolder {
		ImageView[] stars = new ImageView[5];
		TextView renjunLabel;
		TextView renjun;
		TextView content;
		TextView author;
		TextView date;
	}
}
