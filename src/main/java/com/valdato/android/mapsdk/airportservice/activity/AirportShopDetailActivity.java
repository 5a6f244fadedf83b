/*
 * Shows the detail page for one shop. It reads shopId and poiId from the launching intent and
 * requests the shop detail over HTTP, and the response is parsed by getShopJsonDatas into a
 * ShopDetail. Message 1 is then posted to mBaseHandler, so handle runs initUIDatas to fill the
 * header and show the product fragments. The three tab labels swap the lower container between
 * recommended products, all products and the shop description, and each fragment is built once and
 * reused. The header buttons dial one of the shop's phone numbers, open the map at the shop's POI
 * from the local map database, or open the comment list, all relying on fields that parsing filled
 * in.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.airportservice.fragment.AllProductFragment;
import com.valdato.android.mapsdk.airportservice.fragment.RecommendProductFragment;
import com.valdato.android.mapsdk.airportservice.fragment.ShopDescFragment;
import com.valdato.android.mapsdk.airportservice.model.FirstClassify;
import com.valdato.android.mapsdk.airportservice.model.Shop;
import com.valdato.android.mapsdk.airportservice.model.ShopDetail;
import com.valdato.android.mapsdk.airportservice.utils.LogUtil;
import com.valdato.android.mapsdk.airportservice.utils.ToastUtil;
import com.valdato.android.mapsdk.bussiness.activity.BusinesCommentListActivity;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.PopupWindowsUtils;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.db.MapVersionDao;
import com.valdato.android.mapsdk.map.localMap.model.MapLocation;
import com.valdato.android.mapsdk.map.localMap.model.POI;
import com.valdato.android.mapsdk.map.view.AirportView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own header and tab views; onClick tells them apart by view id.
 */
public class AirportShopDetailActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView title, shopComment, shopname, detail,dpjs,tjsp,sysp,shop_detail_head_quan_desc;
    /**
     * poiId first holds the intent extra and is replaced by the server's poiId during parsing,
     * while shopDesc and threeCode are set only by parsing, and terminal only when navigation
     * finds a POI.
     */
    public String shopId,poiId,shopDesc,threeCode,terminal;
    private ImageView star1, star2, star3, star4, star5;
    private LinearLayout ll_phone, ll_daohang, back,ll_star,ll_focus,shop_detail_head_quan_ll;
    private FragmentManager mFragmentManager;
    private AirportView airView;
    private AllProductFragment   allFragment;
    private ShopDescFragment     descFragment;
    private RecommendProductFragment recommendFragment;
    private Shop shop;
    private ImageView shopimage,shopLogo;
    /**
     * Stays null until a detail response parses without error, so initUIDatas and the phone button
     * check it first.
     */
    public ShopDetail shopDetail;
    private FrameLayout.LayoutParams airportViewLayoutParams;
    private MapLocation myMapLocation;
    /**
     * Phone numbers from the shop's phone field split on commas; showDownDialog lists them and its
     * click handler indexes into them.
     */
    private String[] items;
    private PopupWindow pw;
    private BaseAdapter adapter;
    private String isRecommend="true";
    private ImageView iv_shopdetail_focus;
    private TextView tv_shopdetail_focus;
    private boolean isFocus=false;
    private List<Boolean> isReceivedList = new ArrayList<Boolean>();
    private ListView ptrlv;
    private int pageIndex1 = 1;
    private int pageSize = 10;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // The layout is resolved by name through ResourceUtil, while most views below use R.id
        // constants directly.
        setContentView(ResourceUtil.getLayoutId(mContext, "palm360_shop_detail"));
        mFragmentManager = getSupportFragmentManager();
        // getExtras() must not be null, but either id may be missing; getShopDatas then leaves it
        // out of the query.
        shopId=getIntent().getExtras().getString("shopId");
        poiId=getIntent().getExtras().getString("poiId");
        // Views are bound before the request starts, because the response path ends in
        // initUIDatas, which writes to them.
        initHead();
        getShopDatas();
    }
    @Override
    protected void handle(Message msg) {
        super.handle(msg);
        // Only what == 1 is handled; getShopDatas sends it after a successful parse, so the UI is
        // filled through mBaseHandler and not inside the HTTP callback.
        switch (msg.what) {
        case 1:
            initUIDatas();
            break;
        default:
            break;
        }
    }
    private void initHead(){
        title = (TextView) findViewById(R.id.tv_title_center);
        back = (LinearLayout) findViewById(R.id.ll_back);
        shopname = (TextView) findViewById(R.id.tv_shop_name);
        detail = (TextView) findViewById(R.id.tv_shop_desc);
        shopComment = (TextView) findViewById(R.id.tv_shopdetail_comments);
        shopimage = (ImageView) findViewById(R.id.shop_image);
        shopLogo = (ImageView) findViewById(R.id.shop_image_name);
        star1 = (ImageView) findViewById(R.id.shop_guanzhu_star1);
        star2 = (ImageView) findViewById(R.id.shop_guanzhu_star2);
        star3 = (ImageView) findViewById(R.id.shop_guanzhu_star3);
        star4 = (ImageView) findViewById(R.id.shop_guanzhu_star4);
        star5 = (ImageView) findViewById(R.id.shop_guanzhu_star5);
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_daohang = (LinearLayout) findViewById(R.id.ll_daohang);
        ll_focus = (LinearLayout) findViewById(R.id.ll_focus);
        // ll_star is looked up by name at run time rather than through a generated id.
        ll_star=(LinearLayout) findViewById(ResourceUtil.getId(mContext, "ll_star"));
        shop_detail_head_quan_ll=(LinearLayout) findViewById(R.id.shop_detail_head_quan_ll);
        shop_detail_head_quan_desc = (TextView) findViewById(R.id.shop_detail_head_quan_desc);
        iv_shopdetail_focus = (ImageView) findViewById(R.id.iv_shopdetail_focus);
        tv_shopdetail_focus = (TextView) findViewById(R.id.tv_shopdetail_focus);
        tjsp=(TextView) findViewById(R.id.tjsp);
        sysp=(TextView) findViewById(R.id.sysp);
        dpjs=(TextView) findViewById(R.id.dpjs);
        // Red marks the recommended tab as selected, which matches initUIDatas showing the
        // recommended fragment last.
        tjsp.setTextColor(Color.RED);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        ll_star.setOnClickListener(this);
        ll_phone.setOnClickListener(this);
        ll_daohang.setOnClickListener(this);
        tjsp.setOnClickListener(this);
        sysp.setOnClickListener(this);
        dpjs.setOnClickListener(this);
    }
    
    
    public void getShopDatas(){
        String shopDetail_url ="http://203.0.113.10:8888/newo2o/queryShopDetail.json";
        HashMap<String, String> params_shopDetail = new HashMap<String, String>();
        // Null or empty ids are skipped, so a call with only poiId sends just that one parameter.
        if (!TextUtils.isEmpty(shopId))params_shopDetail.put("shopId",shopId);
        if (!TextUtils.isEmpty(poiId))params_shopDetail.put("poiId",poiId);
        NetworkRequestAPI.getDataFromURLWithQueryData(shopDetail_url, params_shopDetail, 0, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Any exception from parsing is caught and printed here, and no message is sent,
                // so initUIDatas never runs and the header and fragment area stay empty.
                try {
                    LogUtil.i("JSON", "店铺信息 = "+content);
                    shopDetail=getShopJsonDatas(content);
                    Message msg = new Message();
                    msg.what = 1;
                    mBaseHandler.sendMessage(msg);
                } catch (Exception e) {
                e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }
    
    
    /**
     * 得到UI数据，填充布局
     */
    protected void initUIDatas() {
        // The header is filled only when parsing produced a ShopDetail; the fragment swaps below
        // run either way.
        if (shopDetail!=null) {
            title.setText(shopDetail.getShop().getShopName()+"");
            shopname.setText(shopDetail.getShop().getShopName()+"");
            shopComment.setText(shopDetail.getShop().getNewCount()+"人评价");
            // The rank is trimmed first so that " 4" still matches "4" in setStarRank; startRank
            // must not be null here.
            setStarRank(shopDetail.getShop().getStartRank().trim());
            String imageu_url = shopDetail.getShop().getImage();
            String logo_url = shopDetail.getShop().getLogo();
            ImageLoader.getInstance().displayImage(imageu_url, shopimage, OPTIONS);
            ImageLoader.getInstance().displayImage(logo_url, shopLogo, OPTIONS);
        }
        // The all-products fragment is placed first and then replaced by the recommended one, so
        // recommended is what shows, and both transactions go on the back stack.
        replaceNavigationFragment(2);
        replaceNavigationFragment(1);
    }
    
    /**
     * 设置星星
     */
    public void setStarRank(String rank) {
        // A rank of "1" to "5" fills that many stars from the left and empties the rest, for
        // example "3" fills star1 to star3 and empties star4 and star5. "" empties all five, and
        // any other value such as "0" or "4.5" leaves the images as they were. rank must be
        // non-null.
        if (rank.equals("1")) {
            star1.setImageResource(R.drawable.fivestar);
            star2.setImageResource(R.drawable.startempty);
            star3.setImageResource(R.drawable.startempty);
            star4.setImageResource(R.drawable.startempty);
            star5.setImageResource(R.drawable.startempty);
        } else if (rank.equals("2")) {
            star1.setImageResource(R.drawable.fivestar);
            star2.setImageResource(R.drawable.fivestar);
            star3.setImageResource(R.drawable.startempty);
            star4.setImageResource(R.drawable.startempty);
            star5.setImageResource(R.drawable.startempty);
        } else if (rank.equals("3")) {
            star1.setImageResource(R.drawable.fivestar);
            star2.setImageResource(R.drawable.fivestar);
            star3.setImageResource(R.drawable.fivestar);
            star4.setImageResource(R.drawable.startempty);
            star5.setImageResource(R.drawable.startempty);
        } else if (rank.equals("4")) {
            star1.setImageResource(R.drawable.fivestar);
            star2.setImageResource(R.drawable.fivestar);
            star3.setImageResource(R.drawable.fivestar);
            star4.setImageResource(R.drawable.fivestar);
            star5.setImageResource(R.drawable.startempty);
        } else if (rank.equals("5")) {
            star1.setImageResource(R.drawable.fivestar);
            star2.setImageResource(R.drawable.fivestar);
            star3.setImageResource(R.drawable.fivestar);
            star4.setImageResource(R.drawable.fivestar);
            star5.setImageResource(R.drawable.fivestar);
        } else if (rank.equals("")) {
            star1.setImageResource(R.drawable.startempty);
            star2.setImageResource(R.drawable.startempty);
            star3.setImageResource(R.drawable.startempty);
            star4.setImageResource(R.drawable.startempty);
            star5.setImageResource(R.drawable.startempty);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back finishes the whole activity rather than popping the fragment entries pushed by
        // replaceNavigationFragment, and the event is still passed on to the parent.
        if(keyCode == KeyEvent.KEYCODE_BACK) {  
           finish();
        }  
        return super.onKeyDown(keyCode, event);  
  }
    /**
     * The response is nested: the top-level object's "JSON" value is parsed again as an object
     * holding "code" and "shop", and "shop" is parsed once more as the shop object.
     */
    protected ShopDetail getShopJsonDatas(String jsonData)  throws JSONException {
        ShopDetail shop_detail=new ShopDetail();
        JSONObject resultJson = new JSONObject(jsonData);
        String jsonStr = resultJson.getString("JSON");
        JSONObject jsonObject = new JSONObject(jsonStr);
        String code = jsonObject.getString("code");
        String shopString = jsonObject.getString("shop");
        JSONObject objJson = new JSONObject(shopString);

        Shop shop=new Shop();
        String address;
        String addressShort;
        String airterminal;
        String allCount;
        String bhours;
        String commentCount;
        String floor;
        String id;
        String image;
        String introduce;
        String logo;
        String newCount;
        String phone;
        String shopName;
        String startRank;
        // This local title is a String and hides the TextView field of the same name inside this
        // method.
        String title;
        // Only address, addressShort and airterminal are optional. Every later key is read with
        // getString, so a missing one throws JSONException, which the caller in getShopDatas
        // catches.
        if (objJson.has("address")) {
            address = objJson.getString("address");
            shop.setAddress(address);
        }
        if (objJson.has("addressShort")) {
            addressShort = objJson.getString("addressShort");
            shop.setAddressShort(addressShort);
        }
        if (objJson.has("airterminal")) {
            airterminal = objJson.getString("airterminal");
            shop.setAirterminal(airterminal);
        }
        allCount = objJson.getString("allCount");
        bhours=objJson.getString("bhours");
        commentCount=objJson.getString("commentCount");
        // Besides filling the Shop, parsing writes the activity fields shopDesc, poiId and
        // threeCode; navigation later reads poiId and threeCode from these fields.
        shopDesc=objJson.getString("detail");
        floor=objJson.getString("floor");
        id=objJson.getString("id");
        image=objJson.getString("image");
        introduce=objJson.getString("introduce");
        logo=objJson.getString("logo");
        newCount=objJson.getString("newCount");
        phone=objJson.getString("phone");
        poiId=objJson.getString("poiId");
        shopName=objJson.getString("shopName");
        startRank=objJson.getString("startRank");
        threeCode=objJson.getString("threeCode");
        title=objJson.getString("title");
        
        shop.setAllCount(allCount);
        shop.setBhours(bhours);
        shop.setCommentCount(commentCount);
        shop.setDetail(shopDesc);
        shop.setFloor(floor);
        shop.setId(id);
        shop.setImage(image);
        shop.setIntroduce(introduce);
        shop.setLogo(logo);
        shop.setNewCount(newCount);
        shop.setPhone(phone);
        shop.setPoiId(poiId);
        shop.setShopName(shopName);
        shop.setStartRank(startRank);
        shop.setThreeCode(threeCode);
        shop.setTitle(title);
        shop_detail.setCode(code);
        shop_detail.setShop(shop);
        return shop_detail;
    }
    // 底部弹出拨打电话Dialog
     private void showDownDialog() {
         // Nothing is shown when there are no numbers, so a popup only appears after the phone
         // button has filled items.
         if (items != null&& items.length > 0) {
           pw = PopupWindowsUtils .showListAlert(this,
                 findViewById(ResourceUtil.getId(this, "shop_detail_layout")),
                 "拨打电话？", items, null,
                 new PopupWindowsUtils.OnAlertSelectId() {
                   @Override
                   public void onClick(int whichButton) {
                     // An index equal to items.length, one past the last number, only dismisses
                     // the popup.
                     if (whichButton == items.length) {
                       pw.dismiss();
                       return;
                     }
                     // A blank entry, such as the middle one from "111,,222", does nothing and
                     // leaves the popup open.
                     if(!items[whichButton].trim().equals("")){
                       // ACTION_DIAL opens the dialer with the trimmed number filled in, so no
                       // call is placed without the user.
                       Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+items[whichButton].trim()));
                       startActivity(phoneIntent);
                       pw.dismiss();
                     }
                   }
                 }, null);
         }
       }
     @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ll_phone ){//拨打电话
            if (shopDetail!=null) {
                // With shopDetail still null, the phone button does nothing at all; with an empty
                // phone it shows a toast instead of the popup.
                if(TextUtils.isEmpty(shopDetail.getShop().getPhone())){
                    ToastUtil.showLongToast(mContext, "该店铺暂没有电话");
                }else{
                    // Example: "111,222" gives two entries, so the popup offers two numbers plus
                    // the entry at index 2 that only dismisses.
                    items = shopDetail.getShop().getPhone().split(",");
                    showDownDialog();
                }
            }
        }else if(v.getId()==R.id.ll_daohang ){//导航
            MapVersionDao mDao=new MapVersionDao(mContext);
            // The POI is read from the local map database by the current poiId; no row means the
            // shop has no map entry and only a toast is shown.
            POI poi = mDao.getPoiByPoiId(poiId);
            if(poi==null){
                ToastUtil.showLongToast(mContext, "该店铺为虚拟店铺,暂不支持地图导航");
            }else{
                if(poi!=null){
                    terminal=poi.getTerminal();
                }
                // threeCode comes from the parsed shop, while terminal and floor come from the
                // local POI, so the map opens on that POI's terminal and floor.
                MapLocation mlLocation1=new MapLocation(mContext, threeCode, terminal, poi.getFloor());
                mlLocation1.setAirline("");
                FirstClassify mFirstClassify=new FirstClassify();
                // These fixed FirstClassify values are passed unchanged to AirportViewActivity
                // together with the location and POI.
                mFirstClassify.setId("0");  mFirstClassify.setLabelHidden("0");  mFirstClassify.setBgColorName("green");
                Intent intent = new Intent(this,AirportViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mapLocation", mlLocation1);
                bundle.putSerializable("firstClassify", mFirstClassify);
                bundle.putSerializable("poi", poi);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }else if(v.getId()==R.id.ll_star ){//评价列表
            // The comment list opens even before the detail has loaded; in that case it gets no
            // poiId or ptId extras.
            Intent intent = new Intent(this, BusinesCommentListActivity.class);
            if (shopDetail!=null) {
                intent.putExtra("poiId", shopDetail.getShop().getPoiId());
                intent.putExtra("ptId", "0");
            }
            startActivity(intent);
        }
        else if(v.getId()==R.id.tjsp){
            // Each tab label turns the tapped one red and the other two black, then swaps the
            // matching fragment into the container.
            tjsp.setTextColor(Color.RED);
            sysp.setTextColor(Color.BLACK);
            dpjs.setTextColor(Color.BLACK);
            replaceNavigationFragment(1);
        }else if(v.getId()==R.id.sysp){
            sysp.setTextColor(Color.RED);
            tjsp.setTextColor(Color.BLACK);
            dpjs.setTextColor(Color.BLACK);
            replaceNavigationFragment(2);
        }
        else if(v.getId()==R.id.dpjs){
            dpjs.setTextColor(Color.RED);
            sysp.setTextColor(Color.BLACK);
            tjsp.setTextColor(Color.BLACK);
            replaceNavigationFragment(3);
        }
        else if(v.getId()==R.id.ll_back){//返回
            finish();
        }
    }
    private void addFragment() {
        RecommendProductFragment productFragment = new RecommendProductFragment();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A new RecommendProductFragment is added each time here, without the reuse or back stack
        // entry that replaceNavigationFragment uses.
        transaction.add(R.id.shop_fragment_layout, productFragment);
        transaction.commit();
    }
    // 替换Fragment 若未创建则新建，否则复用
    private void replaceNavigationFragment(int type) {
        // type 1, 2 and 3 select recommended, all products and description, and each fragment
        // instance is kept in its field after first use.
        Fragment fragment = null;
        switch (type) {
        case 1:
            if (recommendFragment == null) {
                recommendFragment=new RecommendProductFragment();
            }
            fragment =  recommendFragment;
            break;
        case 2:
            if (allFragment == null) {
                allFragment=new AllProductFragment();
            }
            fragment =  allFragment;
            break;
        case 3:
            if (descFragment == null) {
                descFragment=new ShopDescFragment();
            }
            fragment =  descFragment;
            break;
        default:
            break;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container and puts this one there.
        transaction.replace(R.id.shop_fragment_layout, fragment);
        // Every switch pushes a back stack entry named after the fragment class, even when the
        // same tab is tapped again, so after loading and one tap on the description tab there are
        // three entries.
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commit();
    }
}
