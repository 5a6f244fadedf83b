/*
 * Abstract base for a pager page. The constructor keeps the context, casts its application context
 * to AppContext and builds the root view through the subclass's initView; getRootView returns that
 * view. Subclasses fill content in initData, and the isInit flag lets callers record whether that
 * first load has run. loadData sends an HTTP request through xUtils to a String callback.
 */
package com.valdato.airport.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valdato.airport.app.AppContext;

public abstract class BasePager {

	public Context context;
	public AppContext appCtx;

	public View view;

	private boolean isInit = false;//判断当前是否是第一次加载

	public TextView txt_title;

	public BasePager(Context context) {
		this.context = context;
		// Requires the application's Application class to be AppContext, otherwise this cast
		// throws ClassCastException.
		appCtx = (AppContext) context.getApplicationContext();
		// Runs before the subclass constructor body and field initializers, so initView must not
		// rely on subclass fields.
		view = initView();// 初始化子窗体
	}

	/** 返回当前根部局 */
	public View getRootView() {

		return view;
	}

	/** 初始化布局,子类必须实现 */
	public abstract View initView();

	public void initTitleBar() {
	}

	/** 填充布局,子类必须实现 */
	public abstract void initData();


	/** 网络请求 */
	public void loadData(HttpRequest.HttpMethod method, String uri, RequestParams params,
			RequestCallBack<String> callback) {

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(method, uri, params, callback);
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}

}
