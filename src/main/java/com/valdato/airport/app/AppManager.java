/*
 * Keeps a process-wide stack of live activities so the whole app can be closed at once.
 * BaseActivity adds each activity in onCreate and removes it in onDestroy; finishAllActivity
 * finishes every registered activity and empties the stack, and AppExit just calls it.
 */
package com.valdato.airport.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * The stack is static, so every caller shares it no matter which instance it uses;
	 * getAppManager creates the single wrapper on first call.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 从堆栈移除Activity
	 */
	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 堆栈中Activity的个数
	 */
	public int getActivityCount() {
		return activityStack.size();
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		// The loop runs over a copy, so changes to the stack while activities finish cannot
		// disturb it; clear() then empties the stack straight away.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
