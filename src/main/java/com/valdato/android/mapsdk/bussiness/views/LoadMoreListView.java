package com.valdato.android.mapsdk.bussiness.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

/**
 * 滚动到底部（或点击底部“加载更多”）时加载下一页的 ListView
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 加载下一页，加载完成后调用 {@link LoadMoreListView#onLoadOver(int)}
	 */
	public interface LoadMoreListener {
		void loadMore();
	}

	private LoadMoreListener loadMoreListener;
	private View footerView;
	private View progressBar;
	private TextView loadMoreTv;
	private boolean isLoading = false;
	private boolean isFinished = false; // 已全部加载

	public LoadMoreListView(Context context) {
		super(context);
		init(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footerView = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "palm360_listivew_listfooter_more"), null);
		progressBar = footerView.findViewById(ResourceUtil.getId(context, "pull_to_refresh_progress"));
		loadMoreTv = (TextView) footerView.findViewById(ResourceUtil.getId(context, "load_more"));
		progressBar.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// 底部视图不作为列表项，点击它不会触发 OnItemClickListener
		addFooterView(footerView, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * 一页加载完成
	 *
	 * @param count 数据总条数，已显示的条数达到它后不再加载
	 */
	public void onLoadOver(int count) {
		isLoading = false;
		progressBar.setVisibility(View.GONE);
		// 以适配器的条数为准（调用者可能在 notifyDataSetChanged 之前调用本方法）
		int loaded = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
		isFinished = loaded >= count;
		loadMoreTv.setText(ResourceUtil.getStringId(getContext(),
				isFinished ? "palm360_load_finished" : "palm360_load_more"));
	}

	private void startLoadMore() {
		if (isLoading || isFinished || loadMoreListener == null) {
			return;
		}
		isLoading = true;
		progressBar.setVisibility(View.VISIBLE);
		loadMoreTv.setText(ResourceUtil.getStringId(getContext(), "palm360_listview_loading"));
		loadMoreListener.loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动时最后一项（底部视图）可见则加载下一页
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
