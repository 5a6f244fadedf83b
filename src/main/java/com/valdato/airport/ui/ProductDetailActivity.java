/*
 * Shows one product's details, fetched by the productId passed in the launching Intent. From this
 * screen the user can favorite the product, add it to the cart, buy it, share it, claim its
 * coupons, open its shop or find it on an airport map. onCreate builds the views, wires the static
 * listeners and sends the detail request. The shared httpResult callback hands the reply to
 * processData, which fills the screen and attaches the listeners that need product data. Favorite
 * and coupon actions send their own GET and change the islove field or isReceivedList only when
 * the reply's code is "0"; actions that need a login show one reused dialog leading to the login
 * screen.
 */
package com.valdato.airport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.app.AppContext;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.ImmediatelyPaymentBean;
import com.valdato.airport.model.ProductBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.CustomImageView;
import com.valdato.airport.view.MyDiaLog;
import com.valdato.android.mapsdk.airportservice.activity.AirportViewActivity;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView price, oldPrice, phone, bhours, airport, title, shopname, name,
            goods_detail_quan_desc;
    /**
     * Parsed detail reply; null until processData runs, so the buy and share handlers check it
     * before reading product fields.
     */
    private ProductBean productBean;
    private LinearLayout back, love, llcomein, ll_serch, goods_detail_quan_ll, goods_detail_share;
    private ImageView iv_title_right, loveImage, topicImage, icon, img_comein, img_nothing;
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig config;
    private Button comeInShop, addcar, tosettlement;
    private TextView comeIntohere;
    private WebView webView;
    /**
     * Shared callback for the detail request, built in init and passed by getProuctDetailData; it
     * forwards successful key-0 content to processData.
     */
    private AjaxCallBack httpResult;
    /**
     * userId is read once in initView, so a login that happens later does not update this field.
     */
    private String productId, userId;

    /**
     * 是否喜欢
     */
    private int islove;

    /**
     * Created lazily by showLoginDialog and reused, so repeated taps never stack dialogs;
     * onKeyDown checks it to close it on back.
     */
    private MyDiaLog myDialog;
    /**
     * Claimed state per coupon, indexed like couponArray for coupons whose isReceived is "1" or
     * "0"; the click handlers read it at click time and getCoupon flips an entry to true after a
     * successful claim.
     */
    private List<Boolean> isReceivedList = new ArrayList<Boolean>();
    private List<ProductBean.CouponArrayInfo> couponArray;

    private RelativeLayout rl_item_coupon;
    private ImageView iv_item_coupon;

    /**
     * Background URLs used by changeCouponBg; processData sets them to the current coupon's values
     * right before each changeCouponBg call in its loop, and later calls use whatever the fields
     * then hold.
     */
    private String urlReceived, urlUnReceived;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.goods_detail);

        // ShareSDK is initialised here so showShare can open the share UI later.
        ShareSDK.initSDK(this);

        bitmapUtils = new BitmapUtils(this, CommonUtil.getCatchPath());
        config = new BitmapDisplayConfig();
        // The same def_good2 drawable is used while loading and on failure, but config is passed
        // only when coupon shop logos are displayed.
        config.setLoadFailedDrawable(getResources().getDrawable(
                R.drawable.def_good2));
        config.setLoadingDrawable(getResources().getDrawable(
                R.drawable.def_good2));
        // initView must run first: init attaches listeners to the views it finds, and the request
        // below needs the productId and appCtx it sets.
        initView();

        init();

        getProuctDetailData(productId);
    }

    private void initView() {
        context = this;
        // May be null if the launcher did not pass it; getProuctDetailData still sends it as the
        // productId parameter.
        productId = getIntent().getStringExtra("productId");
        appCtx = (AppContext) getApplication();
        userId = appCtx.getLoginInfo().getUserId();

        title = (TextView) findViewById(R.id.tv_title_center);
        iv_title_right = (ImageView) findViewById(R.id.iv_title_right);
        iv_title_right.setBackgroundResource(R.drawable.oto_shopcard);
        ll_serch = (LinearLayout) findViewById(R.id.ll_serch);
        // The title bar's right button is reused as a cart shortcut; its click goes to onClick's
        // ll_serch case.
        ll_serch.setVisibility(View.VISIBLE);
        ll_serch.setOnClickListener(this);

        price = (TextView) findViewById(R.id.goods_money);
        oldPrice = (TextView) findViewById(R.id.goods_old_money);
        phone = (TextView) findViewById(R.id.phone);
        bhours = (TextView) findViewById(R.id.bhours);
        webView = (WebView) findViewById(R.id.wv_goods_desc);
        img_nothing = (ImageView) findViewById(R.id.img_nothing);
        airport = (TextView) findViewById(R.id.airport);

        topicImage = (ImageView) findViewById(R.id.goods_image);
        icon = (ImageView) findViewById(R.id.iv_shop);
        shopname = (TextView) findViewById(R.id.shopname);
        name = (TextView) findViewById(R.id.name);
        comeInShop = (Button) findViewById(R.id.into_shop);
        comeIntohere = (TextView) findViewById(R.id.come_into_here);
        goods_detail_quan_desc = (TextView) findViewById(R.id.goods_detail_quan_desc);

        goods_detail_share = (LinearLayout) findViewById(R.id.goods_detail_share);
        img_comein = (ImageView) findViewById(R.id.img_comein);
        llcomein = (LinearLayout) findViewById(R.id.ll_comein);

        goods_detail_quan_ll = (LinearLayout) findViewById(R.id.goods_detail_quan_ll);
        love = (LinearLayout) findViewById(R.id.goods_detail_love);
        loveImage = (ImageView) findViewById(R.id.goods_detail_love_iamge);
        addcar = (Button) findViewById(R.id.goods_detail_add_car);
        tosettlement = (Button) findViewById(R.id.goods_deail_goumai);

        back = (LinearLayout) findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the one used when opening the shop screen from processData, so only
        // that screen's result can refresh the coupons.
        if (requestCode == 0 && data != null) {
            String coupons = data.getStringExtra("coupons");
            if (coupons != null) {
                changeCouponBg1(coupons);
            }
        }
    }

    /**
     * description: 按 "#" 分隔的领取状态刷新各优惠券背景
     *
     * @param coupons
     */
    private void changeCouponBg1(String coupons) {
        // Each "#" token maps by position to a child of the coupon row; for example "1#0#1" marks
        // child 0 (icon id 200) received, child 1 (id 201) not received and child 2 (id 202)
        // received.
        String[] couponlist = coupons.split("#");

        for (int i = 0; i < couponlist.length; i++) {

            View view = goods_detail_quan_ll.getChildAt(i);
            // Tokens other than "1" or "0" leave that coupon unchanged.
            if (couponlist[i].equals("1")) {
                changeCouponBg(true, i + 200, view);

            } else if (couponlist[i].equals("0")) {
                changeCouponBg(false, i + 200, view);
            }
        }

    }

    /**
     * initialization data
     */
    private void init() {
        httpResult = new AjaxCallBack() {

            @Override
            public boolean stop() {
                // Returning false keeps the callback active for the reply.
                return false;
            }

            @Override
            public void callBack(ResponseEntity status) {
                // A status of 1 is ignored; otherwise only key 0 carries content to parse, and any
                // other key does nothing.
                if (status.getStatus() == 1) {
                    return;
                } else {
                    switch (status.getKey()) {
                        case 0: {
                            String strJson = status.getContentAsString();
                            processData(strJson);
                        }
                        break;

                        default:
                            break;
                    }
                }
            }
        };

        // Only views that need no product data are wired here; the favorite, shop, map and coupon
        // listeners are attached in processData once the reply arrives.
        back.setOnClickListener(this);
        phone.setOnClickListener(this);
        addcar.setOnClickListener(this);
        tosettlement.setOnClickListener(this);
        goods_detail_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Result code 100 is returned to the caller, the same as when back is pressed in
                // onKeyDown.
                setResult(100);
                finish();
                break;
            case R.id.goods_detail_share:
                showShare();
                break;

            case R.id.goods_deail_goumai:
                if (appCtx.isLogin()) {
                    // Buying is a no-op until the detail reply has been parsed into productBean.
                    if (productBean == null || productBean.JSON.product == null) {
                        break;
                    }
                    Intent in = new Intent(this, ImmediatelyPayMant.class);

                    ProductBean.ProductInfo product = productBean.JSON.product;
                    // Carries the product's id, shop id, name, shop name, the literal "1", top
                    // image URL and price to the payment screen.
                    ImmediatelyPaymentBean bean = new ImmediatelyPaymentBean(
                            product.getId(), product.getShopId(),
                            product.getName(), product.getShopName(), "1",
                            product.getTopImageUrl(), product.getPrice());
                    in.putExtra("class", bean);
                    startActivity(in);
                } else {
                    showLoginDialog();
                }

                break;
            case R.id.goods_detail_add_car:
                if (appCtx.isLogin()) {
                    // Uses the fields captured at creation, so addCart rejects the request when
                    // userId was empty then.
                    addCart(userId, productId);
                } else {
                    showLoginDialog();
                }
                break;
            case R.id.ll_serch:
                if (appCtx.isLogin()) {
                    // Opens the home screen with page 3 selected.
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("page", 3);
                    startActivity(intent);
                } else {
                    showLoginDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * description: 显示登录对话框
     */
    private void showLoginDialog() {
        if (myDialog == null) {
            // The confirm action closes the dialog and then leaves for the login screen.
            myDialog = new MyDiaLog(this, "是否登录？",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            myDialog.dismiss();
                            toLogin();
                        }
                    });
        }
        // Avoids calling show on a dialog already on screen.
        if (!myDialog.isShowing()) {
            myDialog.show();
        }
    }

    /**
     * description: 跳转到登录界面
     */
    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen gets this class name and the productId; this activity then finishes
        // instead of staying in the back stack.
        intent.putExtra("className", getClass().getName());
        intent.putExtra("productId", productId);
        startActivity(intent);
        finish();
    }

    /**
     * description: 分享功能
     */
    private void showShare() {
        // Nothing happens until the product has loaded.
        if (productBean == null || productBean.JSON.product == null) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher,
                getString(R.string.app_name));
        // title标题
        oks.setTitle(getString(R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText(productBean.JSON.product.getName());
        // The shared text and comment both use the product name; the image is the product's top
        // image.
        oks.setImageUrl(productBean.JSON.product.getTopImageUrl());
        // comment是对这条分享的评论
        oks.setComment(productBean.JSON.product.getName());
        // 启动分享GUI
        oks.show(this);
    }

    protected void processData(String strJson) {
        // A null result skips both branches below, so a parse failure leaves the screen unchanged
        // and shows no message.
        productBean = GsonUtil.jsonToBean(strJson,
                ProductBean.class);
        // Code "0" means success; any other code with a parsed bean only shows the server's
        // message.
        if (productBean != null
                && productBean.JSON.code.equals("0")) {
            title.setVisibility(View.INVISIBLE);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is applied in raw pixels.
            title.setTextSize(0, CommonUtil.getFontSize(this, 42));
            price.setText("￥" + productBean.JSON.product.getPrice());
            String isFavorite = productBean.JSON.isFavorite;
            // Values other than "1" and "0" leave the icon as it is and islove at its default 0.
            if (isFavorite.equals("1")) {
                loveImage.setImageResource(R.drawable.oto_my_love_login);
                islove = 1;
            } else if (isFavorite.equals("0")) {
                loveImage.setImageResource(R.drawable.oto_my_love_unlogin);
                islove = 0;
            }
            // The old price is shown, struck through, only when the trimmed prices differ; for
            // example price "59" and old price "79" shows a crossed-out "79", while "59" and "59 "
            // counts as equal and leaves oldPrice as it is.
            if (!productBean.JSON.product.getPrice().toString()
                    .trim()
                    .equals(productBean.JSON.product.getOldPrice()
                            .toString().trim())) {
                String string = productBean.JSON.product
                        .getOldPrice();
                SpannableString sp = new SpannableString(string);
                // The span covers the whole old-price string.
                sp.setSpan(new StrikethroughSpan(), 0, string.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                oldPrice.setText(sp);
                oldPrice.setVisibility(View.VISIBLE);
            }

            love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (appCtx.isLogin()) {
                        String contentId = productId;
                        String type = "0";
                        loveImage.getDrawable();

                        // The state before the tap picks the request; islove only changes when
                        // that request succeeds, so a failed call leaves the toggle where it was.
                        if (islove == 1) {
                            removeLove(userId, contentId, type);
                        } else if (islove == 0) {
                            initLove(userId, contentId, type);
                        }

                    } else {
                        showLoginDialog();
                    }
                }

            });
            phone.setText(productBean.JSON.product.getPhone());
            bhours.setText(productBean.JSON.product.getBhours());
            String detail = productBean.JSON.product.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                // The HTML is wrapped in a centred div and loaded with no base URL, so relative
                // links in it have nothing to resolve against.
                String div1 = "<div align='center'>";
                String div2 = "</div>";
                webView.loadDataWithBaseURL(
                        null,
                        new StringBuilder().append(div1).append(detail)
                                .append(div2).toString(), "text/html",
                        "UTF-8", null);
                webView.getSettings().setJavaScriptEnabled(true);
                // MyWebViewClient strips the page's margins when loading finishes.
                webView.setWebViewClient(new MyWebViewClient());
                img_nothing.setVisibility(View.GONE);
            } else {
                // With no detail text, a placeholder image replaces the web view.
                img_nothing.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
            airport.setText(productBean.JSON.product.getAddress());
            final String poiId = productBean.JSON.product.getPoiId();
            // A non-negative numeric poiId enables map navigation and the matching icon; otherwise
            // the other icon is shown and no map listener is attached.
            if (poiId != null
                    && Integer.parseInt(poiId.trim()) >= 0) {
                img_comein.setImageResource(R.drawable.oto_product_detail_findroud);

                comeIntohere.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The map screen receives the product's three-letter code, terminal and
                        // floor, a fixed classify (id "0", label hidden "0", colour "green") and a
                        // POI whose uid is poiId, all as Serializable extras.
                        MapLocation mlLocation = new MapLocation(
                                context,
                                productBean.JSON.product
                                        .getThreeCode(), productBean
                                .JSON.product
                                .getAirterminal(), productBean
                                .JSON.product
                                .getFloor());
                        mlLocation.setAirline("");
                        FirstClassify mFirstClassify = new FirstClassify();
                        mFirstClassify.setId("0");
                        mFirstClassify.setLabelHidden("0");
                        mFirstClassify.setBgColorName("green");
                        Intent intent = new Intent(
                                ProductDetailActivity.this,
                                AirportViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("mapLocation", mlLocation);
                        bundle.putSerializable("firstClassify",
                                mFirstClassify);
                        POI poi = new POI();
                        poi.setUid(poiId);
                        bundle.putSerializable("poi", poi);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                img_comein.setImageResource(R.drawable.oto_product_detail_findroud_3x);
            }

            bitmapUtils.display(topicImage, productBean.JSON.product
                    .getTopImageUrl());

            shopname.setText(productBean.JSON.product.getShopName());
            name.setText(productBean.JSON.product.getName());

            comeInShop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String Id = productBean.JSON.product.getShopId();
                    Intent intent = new Intent(ProductDetailActivity.this,
                            ShopDetailActivty.class);
                    intent.putExtra("shopId", Id);
                    // Request code 0 lets onActivityResult pick up the "coupons" string the shop
                    // screen returns.
                    startActivityForResult(intent, 0);
                }
            });
            couponArray = productBean.JSON.couponArray;
            // Each coupon becomes one inflated item added to goods_detail_quan_ll in array order,
            // so the child index and the i + 200 icon id both match the coupon index.
            if (couponArray != null && couponArray.size() > 0) {
                goods_detail_quan_ll.setVisibility(View.VISIBLE);
                goods_detail_quan_desc.setVisibility(View.INVISIBLE);

                // Cleared so indices restart at 0 for this reply.
                isReceivedList.clear();
                for (int i = 0; i < couponArray.size(); i++) {
                    // Set before changeCouponBg is called below so that call displays this
                    // coupon's background.
                    urlUnReceived = couponArray.get(i).unCouponBg;
                    urlReceived = couponArray.get(i).couponBg;

                    final View view = View.inflate(this, R.layout.item_coupon, null);
                    // Three items fit across the screen: on a 1080-pixel-wide display each item is
                    // 1080 / 3 - 7 = 353 pixels wide, 50 dp tall, with a 5 dp left margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (getWindowManager().getDefaultDisplay().getWidth() / 3) - 7,
                            CommonUtil.dip2px(this, 50.0F));
                    params.leftMargin = CommonUtil.dip2px(this, 5.0F);
                    view.setLayoutParams(params);

                    TextView tv_item_coupon_money = (TextView) view
                            .findViewById(R.id.tv_item_coupon_money);
                    TextView tv_item_coupon_desc = (TextView) view
                            .findViewById(R.id.tv_item_coupon_desc);
                    CustomImageView iv_item_coupon_shopicon = (CustomImageView) view
                            .findViewById(R.id.iv_item_coupon_shopicon);

                    // These fields are overwritten for every coupon and end up pointing at the
                    // last item's views.
                    rl_item_coupon = (RelativeLayout) view.findViewById(R.id.rl_item_coupon);
                    iv_item_coupon = (ImageView) view.findViewById(R.id.iv_item_coupon);
                    // 以 200 + 序号作为每张优惠券图标的 id，供 changeCouponBg 查找
                    iv_item_coupon.setId(i + 200);

                    goods_detail_quan_ll.addView(view);

                    // The list entry and the background are only set for "1" or "0"; any other
                    // value gets neither.
                    if ("1".equals(couponArray.get(i).isReceived.trim())) {
                        changeCouponBg(true, i + 200, view);
                        isReceivedList.add(true);
                    } else if ("0".equals(couponArray.get(i).isReceived.trim())) {
                        isReceivedList.add(false);
                        changeCouponBg(false, i + 200, view);
                    }

                    tv_item_coupon_money.setText("￥"
                            + couponArray.get(i).couponValue);
                    tv_item_coupon_desc.setText(couponArray.get(i).description);

                    bitmapUtils.display(iv_item_coupon_shopicon,
                            couponArray.get(i).shopLogo, config);

                    // Captures the index so each item's click reads its own list entry and
                    // couponId.
                    final int tempI = i;
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (appCtx.isLogin()) {
                                // Prints the clicked coupon's claimed state to standard output.
                                System.out.println(isReceivedList.get(tempI));
                                getCoupon(isReceivedList.get(tempI), couponArray
                                        .get(tempI).couponId, tempI, view);
                            } else {
                                showLoginDialog();
                            }
                        }
                    });
                }
            } else {

                goods_detail_quan_ll.setVisibility(View.GONE);
            }

        } else if (productBean != null) {
            UIHelper.ToastMessage(this, productBean.JSON.message);
        }
    }

    /**
     * description: 改变优惠劵商家背景颜色
     *
     * @param isReceived
     * @param resId
     * @param view
     */
    private void changeCouponBg(boolean isReceived, int resId, View view) {
        // bitmapUtils loads the URL into the item view, then the icon with id resId, looked up
        // inside the coupon row, shows the received badge or is cleared with resource 0.
        if (isReceived) {
            bitmapUtils.display(view, urlReceived);
            ((ImageView) goods_detail_quan_ll.findViewById(resId)).setImageResource(R.drawable.coupon_received);
        } else {
            bitmapUtils.display(view, urlUnReceived);
            ((ImageView) goods_detail_quan_ll.findViewById(resId)).setImageResource(0);
        }
    }

    /**
     * description: 获取优惠券(领取优惠券)
     *
     * @param isReceived
     * @param couponId
     * @param position
     * @param view
     */
    private void getCoupon(Boolean isReceived, String couponId, final int position, final View view) {
        // An already claimed coupon only shows a message; no request is sent.
        if (isReceived) {
            UIHelper.ToastMessage(this, "对不起，您已经领取了该优惠券。");
        } else {
            // A network check returning 0 blocks the request and shows a network message.
            if (CommonUtil.isNetworkAvailable(this) == 0) {
                UIHelper.ToastMessage(ProductDetailActivity.this, "请检查您的网络");
            } else {
                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                // Reads the userId from the login info at claim time rather than the field
                // captured in initView.
                params.put("userId", appCtx.getLoginInfo().getUserId());
                params.put("couponId", couponId);

                NetworkAPI.ajaxGet(ProductDetailActivity.this, "http://203.0.113.1:8888/newo2o/receiveCoupon.json", params, null,
                        new AjaxCallBack() {

                            @Override
                            public boolean stop() {
                                return false;
                            }

                            @Override
                            public void callBack(ResponseEntity status) {
                                switch (status.getKey()) {
                                    case 0: {
                                        String strJson = status.getContentAsString();

                                        try {
                                            if (!TextUtils.isEmpty(strJson)) {
                                                JSONObject resultJSON = new JSONObject(
                                                        strJson).getJSONObject("JSON");

                                                if (resultJSON.getString("code")
                                                        .equals("0")) {
                                                    UIHelper.ToastMessage(ProductDetailActivity.this,
                                                            "领取成功");
                                                    // Marking the entry true makes later taps on this
                                                    // coupon stop at the already-claimed message without
                                                    // a request.
                                                    isReceivedList.set(position, true);
                                                    changeCouponBg(true, position + 200, view);
                                                } else {
                                                    // Any non-"0" code shows the server's message and
                                                    // leaves the coupon unclaimed.
                                                    UIHelper.ToastMessage(ProductDetailActivity.this,
                                                            resultJSON.getString("message"));
                                                }

                                            }
                                        } catch (JSONException e) {
                                            // A malformed reply is only printed; the coupon stays
                                            // as it was.
                                            e.printStackTrace();
                                        }
                                        break;
                                    }

                                    default:
                                        break;
                                }
                            }
                        });
            }
        }

    }

    /**
     * 获取商品详情
     *
     * @param productId
     */
    private void getProuctDetailData(String productId) {
        if (CommonUtil.isNetworkAvailable(this) == 0) {
            UIHelper.ToastMessage(this, "请检查您的网络");
        } else {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            // The product id is always sent; the userId is added only when the login info has one,
            // so a guest request carries productId alone.
            params.put("productId", productId);

            if (null != appCtx.getLoginInfo().getUserId()) {
                params.put("userId", appCtx.getLoginInfo().getUserId());
            }

            // The reply reaches processData through httpResult.
            NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/productDetail.json", params, null,
                    httpResult);
        }

    }

    /**
     * 添加喜欢
     *
     * @param userId
     * @param contentId
     * @param type
     */
    private void initLove(String userId, String contentId, String type) {
        // With an empty userId or contentId nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(contentId)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("userId", userId);
            params.put("contentId", contentId);
            // The only caller passes type "0".
            params.put("type", type);
            NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/addFavorite.json", params, null,
                    new AjaxCallBack() {

                        @Override
                        public boolean stop() {
                            return false;
                        }

                        @Override
                        public void callBack(ResponseEntity status) {
                            switch (status.getKey()) {
                                case 0: {
                                    String strJson = status.getContentAsString();

                                    try {
                                        if (!TextUtils.isEmpty(strJson)) {
                                            JSONObject resultJSON = new JSONObject(
                                                    strJson).getJSONObject("JSON");

                                            // Only a "0" code turns the icon on and sets islove to
                                            // 1; any other code shows the server message.
                                            if (resultJSON.getString("code")
                                                    .equals("0")) {
                                                loveImage
                                                        .setImageResource(R.drawable.oto_my_love_login);
                                                islove = 1;
                                            } else {
                                                UIHelper.ToastMessage(
                                                        ProductDetailActivity.this,
                                                        resultJSON
                                                                .getString("message"));
                                            }

                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply is only printed, leaving islove and
                                        // the icon as they were.
                                        e.printStackTrace();
                                    }
                                    break;
                                }

                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * description: 取消喜欢
     *
     * @param userId
     * @param contentId
     * @param type
     */
    private void removeLove(String userId, String contentId, String type) {
        // Unlike initLove, empty parameters here produce a visible toast.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(contentId)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("userId", userId);
            params.put("contentId", contentId);
            params.put("type", type);
            NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/removeFavorite.json", params, null,
                    new AjaxCallBack() {

                        @Override
                        public boolean stop() {
                            return false;
                        }

                        @Override
                        public void callBack(ResponseEntity status) {
                            switch (status.getKey()) {
                                case 0: {
                                    String strJson = status.getContentAsString();

                                    try {
                                        if (!TextUtils.isEmpty(strJson)) {
                                            JSONObject resultJSON = new JSONObject(
                                                    strJson).getJSONObject("JSON");

                                            // Only a "0" code turns the icon off and sets islove
                                            // to 0.
                                            if (resultJSON.getString("code")
                                                    .equals("0")) {
                                                loveImage
                                                        .setImageResource(R.drawable.oto_my_love_unlogin);
                                                islove = 0;
                                            } else {
                                                UIHelper.ToastMessage(
                                                        ProductDetailActivity.this,
                                                        resultJSON
                                                                .getString("message"));
                                            }

                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }

                                default:
                                    break;
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "取消喜欢参数出错 请稍后再试",
                    Toast.LENGTH_LONG).show();
        }
    }

    /*
     * 添加购物车
     *
     * @param userId
     *
     * @param productId
     */
    public void addCart(String userId, String productId) {
        // Empty userId or productId shows a toast and sends nothing.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(productId)) {
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("userId", userId);
            params.put("productId", productId);
            NetworkAPI.ajaxGet(this, "http://203.0.113.1:8888/newo2o/addCart.json", params, null,
                    new AjaxCallBack() {

                        @Override
                        public boolean stop() {
                            return false;
                        }

                        @Override
                        public void callBack(ResponseEntity status) {
                            // The catch covers any exception while parsing, including an empty or
                            // malformed reply.
                            try {
                                switch (status.getKey()) {
                                    case 0: {
                                        String strJson = status.getContentAsString();
                                        JSONObject jsonObject = new JSONObject(
                                                strJson).getJSONObject("JSON");
                                        String resultCode = jsonObject
                                                .getString("code");
                                        // The server's result code is written to the error log on
                                        // every key-0 reply.
                                        Log.e("ProductD", resultCode);
                                        if (resultCode.equals("0")) {

                                            Toast.makeText(
                                                    ProductDetailActivity.this,
                                                    "加入购物车成功", Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            // Any non-"0" code shows the same generic failure
                                            // toast; the server's message is not shown.
                                            Toast.makeText(
                                                    ProductDetailActivity.this,
                                                    "加入购物车失败", Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    }
                                    break;
                                    default:
                                        break;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Toast.makeText(this, "请求参数出错 请退出重试", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * After each page load, injects a script that removes the body margin and sets every
     * paragraph's margin to 0 with a top margin of 4.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The function has to be defined before the next call can run it.
            view.loadUrl("javascript:function setNoMargin(){document.body.style.margin=0;var df=document.getElementsByTagName('p');for (var i = 0; i < df.length; i++) {df[i].style.margin=0;df[i].style.marginTop=4;}}");
            view.loadUrl("javascript:setNoMargin()");
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back first closes an open login dialog; only when none is showing does it return result
        // 100 and finish. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.dismiss();
            } else {
                setResult(100);
                finish();
            }
            flag = true;
        } else {
            // Every other key goes to the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
