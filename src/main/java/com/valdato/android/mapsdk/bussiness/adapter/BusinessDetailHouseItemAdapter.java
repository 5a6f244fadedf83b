/*
 * Binds a list of Product rows to a list item that shows a thumbnail, name, price, a bathroom note
 * and a booking button, and on a row tap fetches the commodity's full detail before opening a
 * detail screen. getView fills each recycled row through a ViewHolder. The booking button only
 * signals BusinessListDetailActivity's static handler. The row click goes through getData, which
 * shows the adapter's one shared progress dialog, requests the commodity by id, decodes the reply
 * and picks one of two detail activities. The dialog is dismissed in both the success and failure
 * callbacks.
 */
package com.valdato.android.mapsdk.bussiness.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.bussiness.activity.BusinessHouseDetailActivity;
import com.valdato.android.mapsdk.bussiness.activity.BusinessHouseDetailActivityTwo;
import com.valdato.android.mapsdk.bussiness.activity.BusinessListDetailActivity;
import com.valdato.android.mapsdk.bussiness.model.HouseDetail;
import com.valdato.android.mapsdk.bussiness.model.PriceListItem;
import com.valdato.android.mapsdk.bussiness.model.Product;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.encode.Encryption;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessDetailHouseItemAdapter extends AirportBaseAdapter {

	/**
	 * Backing list, which is never null after construction because setProducts substitutes an
	 * empty list.
	 */
	private ArrayList<Product> products;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * There is one dialog per adapter, built once in the constructor and reused for every detail
	 * request made through getData.
	 */
	private ProgressDialog progressDialog;

	public BusinessDetailHouseItemAdapter (Context context,
			ArrayList<Product> products) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在努力加载...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);
		setProducts(products);
	}

	/**
	 * Keeps the caller's list by reference. A null argument becomes an empty list, so getCount
	 * returns 0 instead of failing.
	 */
	public void setProducts(ArrayList<Product> products) {
		if (products != null) {
			this.products = products;
		} else {
			this.products = new ArrayList<Product>();
		}
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_house_list_item"), null);
			holder = new ViewHolder();

			holder.iv = (ImageView) convertView.findViewById(ResourceUtil.getId(context, "palm360_house_list_item_iv"));
			holder.nameTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_house_list_item_name"));
			holder.newPriceTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_low_price"));
			holder.lowerLimitTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_tv_qi"));
			// The minimum-price marker starts hidden on a freshly inflated row. The price branch
			// below sets its visibility on every bind, so a recycled row never keeps an old state.
			holder.lowerLimitTv.setVisibility(View.GONE);
			holder.hasBathRoomTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "palm360_house_list_item_desc"));
			holder.bookBtn = (Button) convertView.findViewById(ResourceUtil.getId(context, "palm360_book_btn"));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Product product = products.get(position);
		
		ImageLoader.getInstance().displayImage("http://203.0.113.10:8889/NewSdkApi"+product.getThumb(), holder.iv, OPTIONS);

		holder.nameTv.setText(product.getName());
		Log.i("info","休息室名称："  + position+"  "+product.getName()+"  "+product);
		// Price text counts as present only when it is neither empty nor the literal string
		// "null". For example, "58" is shown with a yuan sign and the marker visible, while "null"
		// clears the text and hides the marker.
		if (!"".equals(product.getPrice()) && !"null".equals(product.getPrice())) {
			holder.newPriceTv.setText("￥" + product.getPrice());
			holder.lowerLimitTv.setVisibility(View.VISIBLE);
		} else {
			holder.newPriceTv.setText("");
			holder.lowerLimitTv.setVisibility(View.GONE);
		}
		
		
		// Uses the same empty/"null" test for the bathroom count. A non-numeric value is caught
		// and leaves hasBathroom at 0, so it falls through to the room-type check. "2" gives the
		// with-bathroom label, "0" with room type 0 gives the without-bathroom label, and "0" with
		// any other room type gives an empty label.
		if (!"".equals(product.getBathRoom()) && !"null".equals(product.getBathRoom())) {
			int hasBathroom = 0;
			try {
				hasBathroom = Integer.parseInt(product.getBathRoom());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (hasBathroom > 0) {
				holder.hasBathRoomTv.setText("含卫浴");
			} else {
				if (product.getRoomType() == 0) {
					holder.hasBathRoomTv.setText("不含卫浴");
				} else {
					holder.hasBathRoomTv.setText("");
				}
			}
		} else {
			holder.hasBathRoomTv.setText("");
		}

		holder.bookBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only posts an empty message with what 0 to the handler held
				// statically by BusinessListDetailActivity; it passes no position or product.
				BusinessListDetailActivity.adapterHandler.sendEmptyMessage(0);

			}
		});

		
		// A room count of exactly "0" shows the full label and disables the button, while any
		// other value, including empty, leaves it bookable. Both branches reset the text and the
		// enabled state because the view may be recycled.
		if ("0".equals(product.getRoom())) {
			holder.bookBtn.setText("已满");
			holder.bookBtn.setEnabled(false);
		} else {
			holder.bookBtn.setText("预定");
			holder.bookBtn.setEnabled(true);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Rows whose room type is 1 ignore taps. All others start a detail request with
				// the product's id, phone numbers and bathroom value.
				if (product.getRoomType() != 1) {
					getData(product.getId(),product.getTels(),product.getBathRoom());
				}
			}
		});

		return convertView;
	}

	/**
	 * Shows the shared dialog, then requests the commodity detail with commodityId as the only
	 * query parameter. The id, phone and bathroom arguments are copied into the launched Intent.
	 * The dialog is dismissed at the start of either callback, before any parsing.
	 */
	private void getData(String id,final String tels,final String bathRoom) {
		progressDialog.show();		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("commodityId", id);
		NetworkRequestAPI.getDataFromURLWithQueryData(
				"http://203.0.113.10:8889//commodity/queryCommodityInfo.html", params, 0,
				new AsyncHttpResponseHandler() {
					public void onSuccess(int code, String result) {
						super.onSuccess(code, result);
						progressDialog.dismiss();
						// The response body goes through Encryption.getStringFormBase64 before
						// JSON parsing, and the detail is read from result.rsObject. A missing
						// result object raises JSONException, which is only printed, so no screen
						// opens.
						String response = Encryption.getStringFormBase64(result);
						try {
							JSONObject rsObject = new JSONObject(response).getJSONObject("result").optJSONObject("rsObject");
							HouseDetail housedetail = new HouseDetail(rsObject);
							ArrayList<PriceListItem> priceListItems = housedetail.getPriceList();
							int houseprice = 0;
							String priceNum = housedetail.getNewPrice();
							// Drops the fractional part as text: "128.50" becomes "128" and parses
							// to 128. A leading dot at index 0 is not cut, so ".5" fails to parse
							// and the price stays 0.
							int index = priceNum.indexOf(".");
							if (index > 0) {
								priceNum = priceNum.substring(0, index);
							}
							try {
								houseprice = Integer.parseInt(priceNum);
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent intent = new Intent();
							intent.putExtra("id", id);
							intent.putExtra("detail", housedetail);
							intent.putExtra("tels", tels);
							intent.putExtra("price", houseprice);
							intent.putExtra("priceListItems", priceListItems);
							intent.putExtra("bathRoom", bathRoom);
							// The first price-list entry decides the target. If its time text
							// contains the per-person marker, BusinessHouseDetailActivityTwo
							// opens; an empty list or any other text opens
							// BusinessHouseDetailActivity.
							PriceListItem priceListItem = priceListItems.isEmpty() ? null : priceListItems.get(0);
							if(priceListItem != null && priceListItem.getTime().contains("每位")){
								intent.setClass(context,BusinessHouseDetailActivityTwo.class);
							}else{
								intent.setClass(context, BusinessHouseDetailActivity.class);
							}
							context.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					};
					public void onFailure(Throwable error ,String content) {
						super.onFailure(error, content);
						progressDialog.dismiss();
						ShowInfoUtils.showInfo(context, "加载失败");
					};
				});
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		ImageView iv;
		TextView nameTv;
		TextView newPriceTv;
		TextView lowerLimitTv;
		TextView hasBathRoomTv;
		Button bookBtn;
	}
}
