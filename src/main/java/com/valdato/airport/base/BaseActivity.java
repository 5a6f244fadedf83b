/*
 * Base class for app screens: it keeps the AppContext application object in appCtx and keeps the
 * activity registered in AppManager from onCreate until onDestroy.
 */
package com.valdato.airport.base;

import android.app.Activity;
import android.os.Bundle;

import com.valdato.airport.app.AppContext;
import com.valdato.airport.app.AppManager;

/**
 * 应用程序Activity的基类
 */
public class BaseActivity extends Activity {

	protected AppContext appCtx;

	// 返回键是否弹出退出提示
	private boolean backListener = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast fails unless the app's application class is AppContext; subclasses can use
		// appCtx only after super.onCreate.
		appCtx = (AppContext) getApplication();
		// 添加Activity到堆栈
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 结束Activity&从堆栈中移除
		AppManager.getAppManager().removeActivity(this);
	}

	/**
	 * The flag starts as true and this class has no setter for it.
	 */
	public boolean getBackListener() {
		return backListener;
	}
}
