package com.valdato.airport.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valdato.airport.view.pullrefreshview.ILoadingLayout.State;

/**
 * 可下拉刷新、上拉加载的ListView。开启滚动加载时，列表末尾加一个加载中的footer，
 * 滚动到底部且还有更多数据时自动加载。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
	private LoadingLayout mLoadMoreFooterLayout;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		super.setScrollLoadEnabled(scrollLoadEnabled);
		if (scrollLoadEnabled && mLoadMoreFooterLayout == null) {
			mLoadMoreFooterLayout = new LoadingLayout(getContext(), false);
		}
		if (mLoadMoreFooterLayout != null) {
			getRefreshableView().removeFooterView(mLoadMoreFooterLayout);
			if (scrollLoadEnabled) {
				getRefreshableView().addFooterView(mLoadMoreFooterLayout, null, false);
			}
		}
	}

	/** 没有更多数据时底部显示“没有更多数据”，滚动到底部也不再加载 */
	public void setHasMoreData(boolean hasMoreData) {
		if (!hasMoreData) {
			if (mLoadMoreFooterLayout != null) {
				mLoadMoreFooterLayout.setState(State.NO_MORE_DATA);
			}
			mFooterLayout.setState(State.NO_MORE_DATA);
		} else {
			if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() == State.NO_MORE_DATA) {
				mLoadMoreFooterLayout.setState(State.RESET);
			}
			if (mFooterLayout.getState() == State.NO_MORE_DATA) {
				mFooterLayout.setState(State.RESET);
			}
		}
	}

	private boolean hasMoreData() {
		return mLoadMoreFooterLayout == null || mLoadMoreFooterLayout.getState() != State.NO_MORE_DATA;
	}

	@Override
	protected void startLoading() {
		super.startLoading();
		if (mLoadMoreFooterLayout != null) {
			mLoadMoreFooterLayout.setState(State.REFRESHING);
		}
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		if (mLoadMoreFooterLayout != null && mLoadMoreFooterLayout.getState() == State.REFRESHING) {
			mLoadMoreFooterLayout.setState(State.RESET);
		}
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView listView = getRefreshableView();
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		}
		if (listView.getLastVisiblePosition() < adapter.getCount() - 1) {
			return false;
		}
		View lastChild = listView.getChildAt(listView.getChildCount() - 1);
		return lastChild.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止或惯性滚动到底部时自动加载
		if (isScrollLoadEnabled() && hasMoreData()
				&& (scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isReadyForPullUp()) {
			startLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
