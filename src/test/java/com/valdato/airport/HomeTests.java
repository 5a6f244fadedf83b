package com.valdato.airport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.airport.app.AppManager;
import com.valdato.airport.app.AppStart;
import com.valdato.airport.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared by the home and class tests: the app's start, gestures on lists, reading rows. */
public final class HomeTests {

	/** As the launcher does it: AppStart, then the HomeActivity it opens (SDKInit fresh for each test). */
	public static ActivityController<HomeActivity> launch() throws Exception {
		TestSupport.resetSdk();
		AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
	}

	public static void finishAll(ActivityController<?> controller) {
		TestSupport.settle();
		if (controller != null) {
			controller.destroy();
		}
		AppManager.getAppManager().finishAllActivity();
	}

	/** Waits until the list (or grid) has that many items, headers included. */
	public static void waitForCount(final AdapterView<?> list, final int count) throws Exception {
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
		frame();
	}

	/** Lets a frame pass, so that views changed by the answers are laid out again. */
	public static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Waits until the list shows that many rows, its headers and footers not counted. */
	public static void waitForRows(final ListView list, final int rows) throws Exception {
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null
						&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
			}
		});
		frame();
	}

	/** Waits until the view of that id is on screen. */
	public static void waitShown(final Activity activity, final int id) throws Exception {
		TestSupport.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(id).isShown();
			}
		});
	}

	/** All the text the view and its children show, in order. */
	public static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The row at that position, as the list's adapter builds it. */
	public static View row(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row at that position. */
	public static void tap(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	/** A finger put down on the middle of the view and lifted at once. */
	public static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger dragged from the middle of the view by dy pixels (down when positive), held still, then lifted. */
	public static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 20, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 720, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
