/*
 * Supplies one text row per string in the list. Rows use a grid item layout when type is "grid"
 * and a search-history row layout when type is "list". Rows are recycled through a view holder
 * kept as the view's tag. Because type is fixed per adapter, a recycled view always carries the
 * holder for the same layout.
 */
package com.valdato.airport.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdato.airport.R;

import java.util.List;

class MyAdapter extends BaseAdapter {
	private List<String> listArray;
	private Context context;
	private String type;

	public MyAdapter(Context context, List<String> list, String type) {
		this.listArray = list;
		this.context = context;
		this.type = type;
	}
	
	@Override
	public int getCount() {
		return listArray.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads rows straight from the list; getItem and getItemId return fixed values
		// (null and 0) for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {

		if (type != null && type.equals("grid")) {
			ViewHolder viewholder;
			if (conventView == null) {
				viewholder = new ViewHolder();
				conventView = View.inflate(context, R.layout.searchlistitem,
						null);

				viewholder.tv = (TextView) conventView
						.findViewById(R.id.searchlistitem_tv);

				conventView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) conventView.getTag();
			}

			viewholder.tv.setText(listArray.get(position));

		} else if (type.equals("list")) {
			ViewHolder viewholder;
			if (conventView == null) {
				viewholder = new ViewHolder();
				conventView = View.inflate(context,
						R.layout.activity_search_history_item, null);

				viewholder.tv = (TextView) conventView
						.findViewById(R.id.activity_search_history_item_tv);

				conventView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) conventView.getTag();
			}
			viewholder.tv.setText(listArray.get(position));
		}
		return conventView;
	}
}
