/*
 * Contract for a pull-to-refresh header or footer: callers set a State and read it back, report
 * pull progress through onPull, and ask for its content size.
 */
package com.valdato.airport.view.pullrefreshview;

public interface ILoadingLayout {
	// 下拉刷新的状态
	public enum State {
		// 未设置状态
		NONE, 
		// 重设
		RESET,
		// 下拉刷新
		PULL_TO_REFRESH,
		// 放开刷新
		RELEASE_TO_REFRESH,
		// 正在刷新
		REFRESHING,
		// 正在载入更多
		@Deprecated
		LOADING,
		//已加载完全部数据
		NO_MORE_DATA
	}

	public abstract void setState(State state);
	
	public abstract State getState();

	public abstract void onPull(float scaleOfLayout);

	public abstract int getContentSize();
}
