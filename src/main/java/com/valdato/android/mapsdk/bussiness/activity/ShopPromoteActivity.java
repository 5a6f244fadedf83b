/*
 * Shows a paged list of promotions for the point of interest given by the "poiId" extra. It
 * requests 20 items per page and appends each decoded page to the shared Promotions object that
 * the adapter reads, then calls notifyDataSetChanged. LoadMoreListView calls loadMore, which
 * advances the page before the request, and a failed request on a later page rolls the page back.
 * Tapping a row opens ShopPromoteDetailActivity with that promotion and the incoming title and
 * name.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.model.Promote;
import com.valdato.android.mapsdk.bussiness.model.Promotions;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.views.LoadMoreListView;
import com.valdato.android.mapsdk.encode.Encryption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠信息
 */
public class ShopPromoteActivity extends BaseActivity implements LoadMoreListView.LoadMoreListener{
	
	private LoadMoreListView listview;
	private PromotionsAdapter adapter;
	private Promotions pros;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One-based page number; it goes up in loadMore and goes down again only when a request for a
	 * page after the first fails.
	 */
	private int page = 1;
	/**
	 * The empty defaults are replaced by the intent extras in onCreate, which are null when the
	 * extra is absent.
	 */
	private String title="",airportName="",poiId="";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉应用程序的标题
		setContentView(ResourceUtil.getLayoutId(this, "palm360_activity_shop_promote"));
		inflater = LayoutInflater.from(this);
		context = this;
		
		listview = (LoadMoreListView) findViewById(ResourceUtil.getId(context, "listview"));
		listview.setOnLoadMoreListener(this);
		TextView palm360_title = (TextView) findViewById(ResourceUtil.getId(context, "palm360_title"));
		title = getIntent().getStringExtra("title");
		airportName = getIntent().getStringExtra("name");
		poiId = getIntent().getStringExtra("poiId");
		palm360_title.setText("优惠信息");

		pros = new Promotions();
		// The adapter holds the same Promotions instance that parsing appends to, so new pages
		// show up after notifyDataSetChanged without creating a new adapter.
		adapter = new PromotionsAdapter(pros);
		listview.setAdapter(adapter);
		getPromoteList();
		
		Button back_button = (Button) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}	
	
	
	private void getPromoteList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(20));
		params.put("poiId", poiId);
		
		// The request runs asynchronously; pros and page are changed only inside the callbacks
		// below.
		NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.10:8889//promotion/querybypoiid.html", params, 0, 
				new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				content = Encryption.getStringFormBase64(content);
				// Fills pros, so positions in the click handler index the list accumulated across
				// all pages.
				getPromotionsListFromJSON(content);
				
				// Reports the total stored from the response's "count" so the list can decide
				// whether more pages remain.
				listview.onLoadOver(pros.getCount());
				adapter.notifyDataSetChanged();
				
				// The click listener is replaced on every successful page and always indexes the
				// current accumulated list.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
						Intent intent = new Intent(context, ShopPromoteDetailActivity.class); 
						intent.putExtra("obj", (Serializable) pros.getPromotes().get(position));
						intent.putExtra("title", title);
						intent.putExtra("name", airportName);
						startActivity(intent);
					}
				});
			};
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Only a failed later page is rolled back; for example, if loadMore moves the page
				// from 2 to 3 and the request fails, the page returns to 2. A failure on page 1
				// leaves the list without a load-over call.
				if (page > 1) {
					page--;
					listview.onLoadOver(pros.getCount());
				}
			};
		});
	}
	
	protected Promotions getPromotionsListFromJSON(String result) {
		try{
			JSONObject job = new JSONObject(result);
			String jobState =  job.getString("result"); //获取到Result数据
			JSONObject jobChild = new JSONObject(jobState);
			// getString throws if "count", "page" or "size" is missing, which ends parsing before
			// any promotion is added.
			String count = jobChild.getString("count");//获取到数量
			String page = jobChild.getString("page");//获取到页数
			String size = jobChild.getString("size");//获取到每页数量
			pros.setCount(count);
			pros.setPage(page);
			pros.setSize(size);
			
			
			// "rsObject" is read as a string and parsed again as a JSON array.
			String rsObject = jobChild.getString("rsObject");//获取到数据
			JSONArray jay = new JSONArray(rsObject);
			ArrayList<Promote> promotes = new ArrayList<Promote>();
			for(int i=0; i<jay.length(); i++) {
				Promote promote = new Promote();
				JSONObject jayJobChild = (JSONObject) jay.get(i);
				// Keys missing from an item leave that field unset on its Promote, because each
				// item gets a new object.
				if(null!=jayJobChild && jayJobChild.has("dateAvailable")) {//获取dateAvailable
					String dateAvailable = jayJobChild.getString("dateAvailable");
					promote.setDateAvailable(dateAvailable);
				} 
				if(null!=jayJobChild && jayJobChild.has("dateExpired")) {//获取dateExpired
					String dateExpired = jayJobChild.getString("dateExpired");
					promote.setDateExpired(dateExpired);
				}
				if(null!=jayJobChild && jayJobChild.has("img")) {//获取img
					String img = jayJobChild.getString("img");
					promote.setImg(img);
				}
				if(null!=jayJobChild && jayJobChild.has("name")) {//获取name
					String name = jayJobChild.getString("name");
					promote.setName(name);
				}
				if(null!=jayJobChild && jayJobChild.has("text")) {//获取text
					String text = jayJobChild.getString("text");
					promote.setText(text);
				}
				if(null!=jayJobChild && jayJobChild.has("thumb")) {//获取thumb
					String thumb = jayJobChild.getString("thumb");
					promote.setThumb(thumb);
				}
				if(null!=jayJobChild && jayJobChild.has("type")) {//获取type
					String type = jayJobChild.getString("type");
					promote.setType(type);
				}
				if(null!=jayJobChild && jayJobChild.has("uid")) {//获取uid
					String uid = jayJobChild.getString("uid");
					promote.setUid(uid);
				}
				
				promotes.add(promote);
			}
			// The page's items are appended to the existing promotions rather than replacing them.
			pros.addPromotes(promotes);

		}catch(JSONException e){
			e.printStackTrace();
			// The null result is ignored by the caller, which still reports the count and
			// refreshes the list.
			return null;
		}
		return pros;
	}
	
	class PromotionsAdapter extends BaseAdapter{

		private Promotions prom;
		
		public PromotionsAdapter(Promotions prom) {
			this.prom = prom;
		}
		
		@Override
		public int getCount() {
			// The row count comes from the accumulated promotions length, not from the server's
			// "count" field.
			return prom.getLength();
		}

		@Override
		public Object getItem(int position) {
			return prom.getPromotes().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView,ViewGroup parent) {
			ViewHolder holder = null;
			// New rows inflate the item layout once and cache their views in a ViewHolder, and
			// recycled rows reuse the holder from the tag.
			if(convertView==null) {
				convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "palm360_activity_shop_promote_item"), null);
				holder = new ViewHolder();
				holder.imageView = (ImageView)convertView.findViewById(
						ResourceUtil.getId(context, "imageView"));
				holder.text1 = (TextView)convertView.findViewById(
						ResourceUtil.getId(context, "text1"));
				holder.text2 = (TextView)convertView.findViewById(
						ResourceUtil.getId(context, "text2"));
				// keep the layout's format text, text2 is overwritten below
				holder.infoFormat = holder.text2.getText().toString();
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			//ImageLoad Image
			ImageLoader.getInstance().displayImage("http://203.0.113.10:8889/NewSdkApi" + prom.getPromotes().get(position).getImg(), 
					holder.imageView, OPTIONS);
			
			holder.text1.setText(prom.getPromotes().get(position).getName());
			// The layout's original text2 is used as a format string, with the available date and
			// the expired date filled in that order.
			String sInfoFormat = holder.infoFormat;
			
			String sFinalInfo = 
					String.format(sInfoFormat,  prom.getPromotes().get(position).getDateAvailable(), 
							prom.getPromotes().get(position).getDateExpired()) ;
			
			holder.text2.setText(sFinalInfo);
			return convertView;
		}
	}
	
	/**
	 * Holds a row's looked-up views and its format string so a recycled row needs no further
	 * lookups.
	 */
	class ViewHolder {
		ImageView imageView;
		TextView text1, text2;
		String infoFormat;
	}


	@Override
	public void loadMore() {
		// The page is advanced before the request and is rolled back when the request fails.
		++page;
		getPromoteList();
	}

}
