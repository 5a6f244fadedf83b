/*
 * Template for fragments: inflates the subclass's layout, then calls initView with the root and
 * then initData, before returning the view to the framework.
 */
package com.valdato.android.mapsdk.airportservice.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: 加载 getContentViewId() 的布局, 然后依次调用 initView 和 initData
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * @return 布局id
	 */
	protected abstract int getContentViewId();

	/**
	 * 查找控件, 设置监听
	 */
	protected abstract void initView(View parentView);

	/**
	 * 加载数据
	 */
	protected abstract void initData();

	/**
	 * attachToRoot is false because the fragment manager adds the returned view itself. initView
	 * runs first so that initData can use the views it found.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(getContentViewId(), container, false);
		initView(rootView);
		initData();
		return rootView;
	}
}
