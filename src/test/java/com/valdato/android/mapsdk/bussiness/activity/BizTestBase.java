package com.valdato.android.mapsdk.bussiness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.SdkTestBase;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** Shared by the business-guide tests: what SdkTestBase does, views by the SDK's names, lists and popups. */
public abstract class BizTestBase extends SdkTestBase {

    /** Builds the screen the activity started last, with the intent it was given. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    protected static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** The merchant detail as the guide opens it, once its answer is shown. */
    protected BusinessListDetailActivity openMerchant(String poiId, String terminal, String floor) throws Exception {
        BusinessListDetailActivity detail = start(BusinessListDetailActivity.class, intent(BusinessListDetailActivity.class,
                "poiId", poiId, "airport", "PEK", "terminal", terminal, "floor", floor, "name", "北京首都国际机场"));
        idleUntil(() -> text(detail, "palm360_comment").length() > 0);
        return detail;
    }

    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        TestSupport.idleUntil(condition);
    }

    protected static void awaitToast(String text) throws Exception {
        idleUntil(() -> ShadowToast.showedToast(text));
    }

    protected static void awaitText(Activity activity, String name, String expected) throws Exception {
        idleUntil(() -> text(activity, name).equals(expected));
    }

    /** Waits until the list holds this many rows (its own headers and footers left out). */
    protected static void awaitRows(ListView list, int rows) throws Exception {
        idleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows);
    }

    @SuppressWarnings("unchecked")
    protected static <V extends View> V view(View parent, String name) {
        return (V) parent.findViewById(ResourceUtil.getId(parent.getContext(), name));
    }

    protected static <V extends View> V view(Activity activity, String name) {
        return view(activity.getWindow().getDecorView(), name);
    }

    protected static String text(View parent, String name) {
        return ((TextView) view(parent, name)).getText().toString();
    }

    protected static String text(Activity activity, String name) {
        return text(activity.getWindow().getDecorView(), name);
    }

    protected static void click(Activity activity, String name) {
        ((View) view(activity, name)).performClick();
    }

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Scrolls to the list's end and lets it stop there, as a user flinging to the bottom. */
    protected static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Taps the entry with this text in the bottom popup list the screen keeps in its field "pw". */
    protected static void choose(Object screen, String entry) {
        PopupWindow pw = ReflectionHelpers.getField(screen, "pw");
        ListView list = view(pw.getContentView(), "palm360_content_list");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }
}
