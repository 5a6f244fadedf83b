/*
 * Exercises the shop page opened by shop id: its header, rating stars, product tabs and
 * description, then the phone popup, map navigation and the reviews link. The shop helper starts
 * the activity and waits until the product list is shown and filled, so each test begins from a
 * loaded page. Whether navigation opens the indoor map depends on map data in MapVersionDao, which
 * navigationAndReviews inserts between its two clicks.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valdato.TestSupport;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.SdkTestBase;
import com.valdato.android.mapsdk.bussiness.activity.BusinesCommentListActivity;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends SdkTestBase {
    /** The shop the way a coupon's 进入店铺 opens it (extra shopId), once its products are listed. */
    private AirportShopDetailActivity shop(String shopId) throws Exception {
        // Built the same way the coupon's enter-store button builds it, with shopId as a String
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirportShopDetailActivity.class)
                .putExtra("shopId", shopId);
        final AirportShopDetailActivity shop = start(AirportShopDetailActivity.class, intent);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // products returns null while the list is missing or hidden, so the wait also
                // covers the time before the layout is shown.
                ListView products = products(shop);
                return products != null && products.getAdapter().getCount() > 0;
            }
        });
        return shop;
    }

    private static ListView products(Activity shop) {
        View list = shop.findViewById(R.id.shop_product_list);
        // isShown is false if this view or any ancestor is not visible, so a list on a hidden tab
        // counts as absent.
        return list != null && list.isShown() ? (ListView) list : null;
    }

    /** Shop page: header, stars, the recommended and all products, the description; a product opens its page. */
    @Test
    public void shopAndProductPages() throws Exception {
        final AirportShopDetailActivity shop = shop("1");
        assertEquals("京味面馆", text(shop, R.id.tv_title_center));
        assertEquals("12人评价", text(shop, R.id.tv_shopdetail_comments));
        // Star four uses the full image and star five the empty one; stars one to three are not
        // checked.
        assertEquals(R.drawable.fivestar, shadowOf(((ImageView) shop.findViewById(R.id.shop_guanzhu_star4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.startempty, shadowOf(((ImageView) shop.findViewById(R.id.shop_guanzhu_star5)).getDrawable()).getCreatedFromResId());
        // The list opens on the recommended tab, which holds one product.
        ListView recommended = products(shop);
        assertEquals(1, recommended.getAdapter().getCount());
        View row = recommended.getAdapter().getView(0, null, recommended);
        assertEquals("炸酱面", text(row, R.id.shop_commodity_name));
        assertEquals("T1航站楼二层出发区", text(row, R.id.shop_commodity_location));

        // The sysp control refills the same shop_product_list with every product, two in all,
        // which loads asynchronously.
        shop.findViewById(R.id.sysp).performClick();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return products(shop).getAdapter().getCount() == 2;
            }
        });
        shop.findViewById(R.id.dpjs).performClick();
        // The description view changes on the main looper; the ShadowWebView keeps the last HTML
        // passed to loadDataWithBaseURL, which is compared below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.shop_desc_webview).getVisibility());
        assertEquals("<p>百年老字号，面条每日现擀。</p>", shadowOf((android.webkit.WebView) shop.findViewById(R.id.shop_desc_webview)).getLastLoadDataWithBaseURL().data);

        // The row built from the recommended list before the tab switch still carries its click
        // handler, which starts the product page.
        row.findViewById(R.id.shop_commodity_relative_layout).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShopCommodityDetailActivity.class.getName(), next.getComponent().getClassName());
        final ShopCommodityDetailActivity product = start(ShopCommodityDetailActivity.class, next);
        // Fields are read from the decor view, and the non-empty title is the signal that the
        // product has loaded.
        final View page = product.getWindow().getDecorView();
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(page, R.id.palm360_title).length() > 0;
            }
        });
        assertEquals("炸酱面", text(page, R.id.commodity_detail_name));
        // The price is shown with the ￥ sign and two decimals.
        assertEquals("￥38.00", text(page, R.id.commodity_detail_now_price));
        assertEquals("京味面馆", text(page, R.id.commodity_detail_shop_name));
        assertEquals("010-64550001", text(page, R.id.commodity_detail_shop_phone_number));
        assertEquals("06:00-22:00", text(page, R.id.commodity_detail_shop_time_txt));
    }

    /** 电话: the numbers in a popup, one opens the dialer; a shop without one says so. */
    @Test
    public void phone() throws Exception {
        AirportShopDetailActivity shop = shop("1");
        shop.findViewById(R.id.ll_phone).performClick();
        // Robolectric's shadow application keeps the last popup shown, so the numbers list is read
        // from its content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView numbers = (ListView) popup.getContentView().findViewById(R.id.palm360_content_list);
        // The number sits at position 1 of the popup list; position 0 is not checked.
        assertEquals("010-64550001", numbers.getAdapter().getItem(1));
        // The item click uses a null view and position 1; the resulting ACTION_DIAL intent with a
        // tel: URI only opens the dialer and places no call.
        numbers.performItemClick(null, 1, 1);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64550001", dial.getDataString());

        // Shop "3" has no number, so a toast is shown instead of the popup.
        shop("3").findViewById(R.id.ll_phone).performClick();
        assertEquals("该店铺暂没有电话", ShadowToast.getTextOfLatestToast());
    }

    /** 导航: a shop on the downloaded map opens the indoor map at its POI, one not on it is virtual; the stars open the reviews. */
    @Test
    public void navigationAndReviews() throws Exception {
        AirportShopDetailActivity shop = shop("1");
        // With no map data stored yet, shop "1" is treated as virtual and only a toast appears.
        shop.findViewById(R.id.ll_daohang).performClick();
        assertEquals("该店铺为虚拟店铺,暂不支持地图导航", ShadowToast.getTextOfLatestToast());

        // Inserting this POI into MapVersionDao makes the second click start AirportViewActivity
        // with a MapLocation carrying its three-code, terminal and floor, plus the POI itself.
        POI poi = new POI();
        poi.setThreeCode("PEK");
        poi.setTerminal("T1");
        poi.setFloor("2F");
        poi.setUid("1001");
        poi.setTitle("京味面馆");
        ArrayList<POI> pois = new ArrayList<POI>();
        pois.add(poi);
        new MapVersionDao(shop).insert(pois);
        shop.findViewById(R.id.ll_daohang).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(AirportViewActivity.class.getName(), map.getComponent().getClassName());
        MapLocation location = (MapLocation) map.getSerializableExtra("mapLocation");
        assertEquals("PEK", location.getAirport());
        assertEquals("T1", location.getTerminal());
        assertEquals("2F", location.getFloor());
        assertEquals("1001", ((POI) map.getSerializableExtra("poi")).getUid());

        // The reviews screen gets the POI uid as poiId and "0" as ptId.
        shop.findViewById(R.id.ll_star).performClick();
        Intent reviews = shadowOf(shop).getNextStartedActivity();
        assertEquals(BusinesCommentListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("1001", reviews.getStringExtra("poiId"));
        assertTrue("0".equals(reviews.getStringExtra("ptId")));
    }
}
