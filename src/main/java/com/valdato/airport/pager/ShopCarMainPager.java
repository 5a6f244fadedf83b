/*
 * Shows the logged-in user's shopping cart as a pull-to-refresh list grouped by supplier, keeps a
 * running total of the products the user has ticked, and sends quantity-change, delete and
 * checkout actions. initView wires the views and the select-all box, and initData loads the cart
 * through getData. The public methods ChangNumMoney, changeCheckBoxType and changeListViewValue
 * are open to other callers, such as the adapter, which is given this pager. The tick state lives
 * in map_submit, keyed first by supplier id and then by product id. An unticked product stays in
 * that map with a null value, and checkout and delete read only the non-null entries. Every
 * successful reload clears that map and the total, so a tick never survives a refresh.
 */
package com.valdato.airport.pager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.adapter.ShopCarMainAdapter2;
import com.valdato.airport.base.BasePager;
import com.valdato.airport.model.CartItemBean;
import com.valdato.airport.model.CartItemProductBean;
import com.valdato.airport.model.CartSubmitItemBean;
import com.valdato.airport.model.ShopCarJSON;
import com.valdato.airport.model.ShopCarMainBean;
import com.valdato.airport.ui.Order_confirmation;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车首页面
 * 
 */
public class ShopCarMainPager extends BasePager implements
		View.OnClickListener {

	@ViewInject(R.id.shop_car_main_list)
	PullToRefreshListView list;
	private ShopCarMainAdapter2 adapter;// 商品条目界面adapter
	/**
	 * Created lazily by the first ChangNumMoney call, so it is null until something is ticked; a
	 * reload clears it but does not set it back to null.
	 */
	private HashMap<String, CartSubmitItemBean> map_submit;// 提交数据的hashmap
	/**
	 * Rebuilt from zero on each ChangNumMoney call rather than adjusted by the price of the
	 * product that changed.
	 */
	private Double numMoney;// 合计所有选中商品的总价格
	private DecimalFormat df;// 用于合计数的准确显示
	@ViewInject(R.id.shop_car_main_img_notdata)
	private ImageView img;// 购物车为空时图片
	@ViewInject(R.id.shop_car_main_rl)
	private RelativeLayout rl_heji;// 合计
	@ViewInject(R.id.shop_car_main_heji)
	TextView tv_numMoney;
	@ViewInject(R.id.shop_car_main_jiesuan)// 结算按钮
	Button btn_submit;
	@ViewInject(R.id.shop_car_main_check)// 全选按钮
	CheckBox check;
	@ViewInject(R.id.rl)
	RelativeLayout rl;
	private String userId;// 用户Id
	private List<CartItemBean> list_caritem;// 保存 请求网络 购物车数据结果

	public ShopCarMainPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {

		view = View.inflate(context, R.layout.activity_shop_car_main, null);
		ViewUtils.inject(this, view);// 注入view和事件

		// The pattern always prints two decimals, so 12.5 becomes "12.50"; a zero total would
		// print ".00", which is why the display code writes "0.0" for zero instead.
		df = new DecimalFormat("###.00");
		numMoney = 0.0;
		// Read once here; every request method checks that it is not empty before sending
		// anything.
		userId = appCtx.getLoginInfo().getUserId();// 获取用户Id

		// Only pull-down refresh is used; the pull-up handler below does nothing.
		list.setPullLoadEnabled(false);
		list.setPullRefreshEnabled(true);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		btn_submit.setOnClickListener(this);

		// Applies the box's new state to every supplier row and every product, and passes each
		// product through ChangNumMoney so that map_submit and the total match what is shown.
		check.setOnClickListener(new View.OnClickListener() {// 全选按钮监听

					@Override
					public void onClick(View v) {
						// The adapter is null until the first successful load, so clicks made
						// before then are ignored.
						if (adapter != null && !adapter.list.isEmpty()) {
							boolean boo = check.isChecked();
							for (int i = 0; i < adapter.list.size(); i++) {// 不管checkbox初始状态如何
																			// 只要点击了就行
								adapter.list.get(i).setBoo(boo);
								List<CartItemProductBean> list_product = adapter.list
										.get(i).getProducts();
								for (int j = 0; j < list_product.size(); j++) {
									CartItemProductBean productBean = list_product
											.get(j);
									productBean.setBoo(boo);
									ChangNumMoney(boo, adapter.list.get(i),
											list_product.get(j));
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				});

		return view;
	}

	@Override
	public void initData() {
		getData();
	}

	// 访问服务器获取数据
	public void getData() {
		// With no user id, a toast is shown and no request is sent.
		if (!TextUtils.isEmpty(userId)) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("userId", userId);
			NetworkAPI.ajaxGet(context, "http://203.0.113.10:8888/newo2o/cartDetail.json", params,
					null, new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity arg0) {
							// Both refresh indicators are stopped before parsing, so the spinner
							// ends even when parsing throws.
							list.onPullDownRefreshComplete();
							list.onPullUpRefreshComplete();
							try {
								// Only key 0 is handled; any other key ends the callback with no
								// message to the user.
								switch (arg0.getKey()) {
								case 0:
									String strJson = arg0.getContentAsString();
									ShopCarMainBean shopbean = GsonUtil
											.jsonToBean(strJson,
													ShopCarMainBean.class);
									Log.e("ProductD", shopbean.toString());
									if (shopbean.JSON.getCode().equals("0")) {
										list_caritem = shopbean
												.getJSON()
												.getCartItems();
										// An empty cart shows the placeholder image and hides the
										// list and the total bar.
										if (list_caritem.isEmpty()) {// 根据是否有数据显示不为空界面
											img.setVisibility(View.VISIBLE);
											list.setVisibility(View.GONE);
											rl_heji.setVisibility(View.GONE);
										} else {
											rl_heji.setVisibility(View.VISIBLE);
											img.setVisibility(View.GONE);
											list.setVisibility(View.VISIBLE);
											// A new adapter is built on each successful reload
											// over the freshly parsed list.
											adapter = new ShopCarMainAdapter2(
													ShopCarMainPager.this,
													context, list_caritem);
											list.getRefreshableView()
													.setAdapter(adapter);
										}

										// map_submit is still null if nothing has been ticked
										// since the pager was created.
										if (map_submit != null) {
											map_submit.clear();// 刷新数据将HashMap清空
										}
										numMoney = 0.0;// 合计数清空
										check.setChecked(false);// 全选框未选中
										// This resets the total shown, in step with the cleared
										// selection and the unticked select-all box.
										tv_numMoney
												.setText(numMoney == 0.0 ? String
														.valueOf(0.0) : df
														.format(numMoney));
									} else {
										Toast.makeText(context,
												"系统出现错误 请稍后重试",
												Toast.LENGTH_LONG).show();
									}
									break;

								default:
									break;
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public boolean stop() {
							return false;
						}
					});
		} else {
			Toast.makeText(context, "请求参数出错 请退出重试", Toast.LENGTH_LONG).show();
		}
	}

	// 主界面 ----> 选中商品 的CheckBox状态
	public boolean getCheckBoxType() {
		boolean boo = false;
		for (int i = 0; i < adapter.list.size(); i++) {
			if (!adapter.list.get(i).isBoo()) {
				boo = false;
				return boo;
			} else {
				boo = true;
			}
		}

		return boo;
	}

	// 根据条目的选中状态改变全选框
	public void changeCheckBoxType() {
		check.setChecked(getCheckBoxType());
	}

	// 改变ListView的值
	public void changeListViewValue(String productId, String productcount,
			final CallBack call) {

		if (call != null) {
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(productId)
					&& !TextUtils.isEmpty(productcount)) {
				
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				
				params.put("userId", userId);
				params.put("productId", productId);
				params.put("quantity", productcount);
				NetworkAPI.ajaxGet(context, "http://203.0.113.10:8888/newo2o/updateCart.json", params,
						null, new AjaxCallBack() {
							@Override
							public void callBack(ResponseEntity arg0) {
								switch (arg0.getKey()) {
								case 0:
									String strJson = arg0.getContentAsString();
									try {
										if (strJson != null) {
											JSONObject json = new JSONObject(
													strJson);
											JSONObject json1 = json
													.getJSONObject("JSON");
											if (json1.getString("code").equals(
													"0")) {
												// The old list is dropped and the select-all box
												// unticked before getData builds fresh data.
												list_caritem = null;
												check.setChecked(false);
												getData();
											} else {
												Toast.makeText(context, "更改数据失败 请稍后重试", Toast.LENGTH_LONG).show();
											}
										}

									} catch (Exception e) {
										e.printStackTrace();
									}
									break;

								default:
									break;
								}
							}

							@Override
							public boolean stop() {
								return false;
							}
						});
			} else {
				Toast.makeText(context, "请求参数出错 请退出重试", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	// 设置合计数
	public void ChangNumMoney(boolean boo, CartItemBean cartitembaean,
			CartItemProductBean cartitemproductbean) {

		numMoney = 0.0;

		if (map_submit == null) {
			map_submit = new HashMap<String, CartSubmitItemBean>();
		}
		CartSubmitItemBean submitbean = map_submit.get(cartitembaean
				.getSupplierId());
		// A supplier's first entry copies only its id, name and image path from the cart row.
		if (submitbean == null) {// 该供货商尚未存储时直接存储参数
			submitbean = new CartSubmitItemBean();
			submitbean.setSupplierId(cartitembaean.getSupplierId());
			submitbean.setSupplierName(cartitembaean.getSupplierName());
			submitbean.setYhtcloudPath(cartitembaean.getYhtcloudPath());
			HashMap<String, CartItemProductBean> submitbeanmap = new HashMap<String, CartItemProductBean>();
			if (boo) {
				submitbeanmap.put(cartitemproductbean.getId(),
						cartitemproductbean);
			} else {
				// Unticking stores null under the product id instead of removing it, so the key
				// stays but is skipped when totalling.
				submitbeanmap.put(cartitemproductbean.getId(), null);
			}
			submitbean.setProducts(submitbeanmap);
		} else {// 已存储时 利用点击checkbox的状态将hashmap对应的值清空或添加
			HashMap<String, CartItemProductBean> submitbeanmap = submitbean
					.getProducts();

			if (boo) {
				submitbeanmap.put(cartitemproductbean.getId(),
						cartitemproductbean);
			} else {
				submitbeanmap.put(cartitemproductbean.getId(), null);
			}
			submitbean.setProducts(submitbeanmap);
		}

		// Putting the bean back is harmless when the supplier was already stored, because it is
		// the same object.
		map_submit.put(cartitembaean.getSupplierId(), submitbean);

		/* 点击完该项 结算 */

		Iterator<Map.Entry<String, CartSubmitItemBean>> it = map_submit.entrySet()
				.iterator();
		while (it.hasNext()) {
			Map.Entry<String, CartSubmitItemBean> pairs = it.next();
			CartSubmitItemBean bean = pairs.getValue();

			HashMap<String, CartItemProductBean> productbean = bean
					.getProducts();
			Iterator<String> product_it = productbean.keySet().iterator();
			while (product_it.hasNext()) {// 循环 合计所有选中商品的 价格
				String key = product_it.next();
				CartItemProductBean value = productbean.get(key);
				// Null values mark unticked products and add nothing to the total.
				if (value != null) {
					numMoney += Double.valueOf(value.getCount())
							* Double.valueOf(value.getPrice());
				}
			}
		}

		// 改变合计数 有小数点时 保留小数点后两位
		tv_numMoney.setText(numMoney == 0.0 ? String.valueOf(0.0) : df
				.format(numMoney));
	}

	/* 所有点击事件定义在这里 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.shop_car_main_jiesuan:
			Intent in = new Intent(context, Order_confirmation.class);
			
			ShopCarMainBean bean = getStateValue();
			
			// The order page opens only when at least one supplier has a ticked product; otherwise
			// the click does nothing beyond any toast from getStateValue.
			if (bean != null&&bean.getJSON().getCartItems()!=null&&!bean.getJSON().getCartItems().isEmpty()) {				
				// 跳转订单提交页面进行支付
				in.putExtra("class", bean);// 购物车数据
				in.putExtra("url","http://203.0.113.10:8888/newo2o/submitOrder.json");// 提交数据链接
				context.startActivity(in);
			}
			
			break;
		case R.id.tv_title_right:// 删除按钮
			delShopCarValue();
			break;
		}
	}

	// 获取需要结算时的勾选值
	public ShopCarMainBean getStateValue() {
		ShopCarMainBean carmainbean = new ShopCarMainBean();
		List<CartItemBean> list = new ArrayList<CartItemBean>();
		if (map_submit != null) {// map_submit中存储 供货商 和 商品信息

			Iterator<Map.Entry<String, CartSubmitItemBean>> it = map_submit
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, CartSubmitItemBean> pairs = it.next();
				CartSubmitItemBean bean = pairs.getValue();

				HashMap<String, CartItemProductBean> productbean = bean
						.getProducts();
				List<CartItemProductBean> list_products = new ArrayList<CartItemProductBean>();
				Iterator<String> product_it = productbean.keySet().iterator();
				while (product_it.hasNext()) {
					String key = product_it.next();
					CartItemProductBean value = productbean.get(key);
					if (value != null) {
						list_products.add(value);
					}
				}
				if (!list_products.isEmpty()) {
					// Each supplier row is rebuilt from the stored submit bean, with its product
					// list cut down to the ticked products.
					CartItemBean itembean = new CartItemBean(
							bean.getCartId(), bean.getMemberId(),
							bean.getPrice(), bean.getProduct(),
							bean.getProductId(), list_products,
							bean.getQuantity(), bean.getRecordId(),
							bean.getServletContextPath(),
							bean.getSupplierId(), bean.getSupplierName(),
							bean.getTotalcount(), bean.getUsedScore(),
							bean.getYhtcloudPath());
					list.add(itembean);

				}
			}
			ShopCarJSON json = new ShopCarJSON();
			json.setCartItems(list);
			// The sum is taken from the displayed text, so it is the formatted value, such as
			// "7.00", and not the raw double.
			json.setSummoney(tv_numMoney.getText().toString());

			carmainbean.setJSON(json);
			return carmainbean;
		} else {
			UIHelper.ToastMessage(context, "没有数据  请选择商品");
			return null;

		}

	}

	// 删除
	public void delShopCarValue() {
		StringBuffer sb = new StringBuffer();
		if (map_submit != null) {

			if (map_submit.size() == 0) {
				UIHelper.ToastMessage(context, "请先选择商品");
			} else {
				Iterator<Map.Entry<String, CartSubmitItemBean>> it = map_submit
						.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry<String, CartSubmitItemBean> pairs = it.next();
					CartSubmitItemBean bean = pairs.getValue();

					HashMap<String, CartItemProductBean> productbean = bean
							.getProducts();
					Iterator<String> product_it = productbean.keySet()
							.iterator();
					while (product_it.hasNext()) {
						String key = product_it.next();
						CartItemProductBean value = productbean.get(key);
						if (value != null) {
							// The first id goes in without a leading comma.
							if (sb.toString().equals("")) {
								sb.append(key);
							} else {
								sb.append("," + key);
							}
						}
					}
				}

				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				params.put("productIds", sb.toString());
				NetworkAPI.ajaxGet(context, "http://203.0.113.10:8888/newo2o/delCart.json", params,
						null, new AjaxCallBack() {
							@Override
							public void callBack(ResponseEntity arg0) {
								switch (arg0.getKey()) {
								case 0:
									String strJson = arg0.getContentAsString();
									if (strJson != null) {
										try {
											JSONObject json = new JSONObject(
													strJson);
											JSONObject json1 = json
													.getJSONObject("JSON");
											if (json1.getString("code").equals(
													"0")) {
												UIHelper.ToastLongMessage(
														context, "删除成功");
												// The reload after a delete also clears the
												// selection and the total.
												getData();
											} else {
												Toast.makeText(context, "删除失败 请稍后重试", Toast.LENGTH_LONG).show();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									break;

								default:
									break;
								}
							}

							@Override
							public boolean stop() {
								return false;
							}
						});
			}
		}
	}

	// 接口回调
	public interface CallBack {
		public void BackInfo(String info);
	}
}
