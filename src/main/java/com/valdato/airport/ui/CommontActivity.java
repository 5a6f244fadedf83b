/*
 * Shows a paged list of user comments for one shop and links to the screen for writing a new one.
 * onCreate takes the shop fields from a one-shot preference entry or from the intent, then
 * requests page 1. It wires pull-down to reload from page 1 and pull-up to fetch the next page.
 * getData sends each page request, decodes the reply and hands it to processData, which appends it
 * to allPoiComments for MyAdapter to render. The index field is the page counter shared by the
 * refresh listener, processData's rollback and onActivityResult.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.encode.Encryption;
import com.valdato.airport.model.CommentBean;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.DateUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.SharePreUtil;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.view.pullrefreshview.PullToRefreshBase;
import com.valdato.airport.view.pullrefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @ClassName: CommontActivity
 * @Description: 评价
 * 
 */
public class CommontActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.iv_title_next) private ImageView iv_title_next;
	@ViewInject(R.id.iv_title_right) private ImageView iv_title_right;
	@ViewInject(R.id.tv_title_right) private TextView tv_title_right;
	@ViewInject(R.id.iv_title_bottom) private ImageView iv_title_bottom;
	@ViewInject(R.id.ll_back) private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center) private TextView tv_title_center;
	
	@ViewInject(R.id.lv_theme) private PullToRefreshListView lv_theme;
	
	private String poiId;
	private MyAdapter adapter;
	private String shopName;
	private String introduce;
	private String logo;
	private List<CommentBean.PoiCommentInfo> poiComments;
	/**
	 * Number of the last requested page, starting at 1; pull-up raises it before the request and
	 * processData steps it back when the server reports a failed page.
	 */
	private int index=1;
	/**
	 * Holds every loaded page in order; the adapter reads only this list, so it has to be cleared
	 * whenever paging restarts from page 1.
	 */
	private List<CommentBean.PoiCommentInfo> allPoiComments=new ArrayList<CommentBean.PoiCommentInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Shop info saved before redirecting to login takes precedence over the intent extras
		String commontInfo = SharePreUtil.getStringData(this, "commontInfo", null);
		if(commontInfo!=null){
			// The -1 limit keeps trailing empty fields, so "a#b#c#" still yields four elements and
			// logo becomes an empty string; deleting the entry afterwards makes it apply to one
			// launch only.
			String[] commontInfos=commontInfo.split("#", -1);
			shopName = commontInfos[0];
			introduce = commontInfos[1];
			poiId = commontInfos[2];
			logo = commontInfos[3];
			SharePreUtil.deleteStringData(this, "commontInfo");
		}else{
			poiId = getIntent().getStringExtra("poiId");
			shopName = getIntent().getStringExtra("shopName");
			introduce = getIntent().getStringExtra("introduce");
			logo = getIntent().getStringExtra("logo");
		}
		// Page 1 is requested here; its result reaches the list through processData, which uses
		// lv_theme and the adapter.
		getData(index);
		View view=View.inflate(this, R.layout.activity_theme, null);
		ViewUtils.inject(this, view);
		setContentView(view);
		changeTitle();

		// Pull-up loading is on but loading on scroll to the end is off, so the next page is
		// fetched only by an explicit pull-up.
		lv_theme.setPullLoadEnabled(true);
		lv_theme.setScrollLoadEnabled(false);

		lv_theme.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing before the request keeps page 1 from being appended after pages already
				// shown.
				index=1;
				allPoiComments.clear();
				getData(index);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The counter advances before the request; if the server reports failure,
				// processData moves it back, e.g. a failed page 3 leaves index at 2 and the next
				// pull-up asks for page 3 again.
				index++;
				getData(index);
			}
		});
	}
	
	private void changeTitle(){
		// Hides all six title-bar views first, so only the back area, the centered title and the
		// right-hand text are visible afterwards.
		invisibleAll();
		tv_title_center.setVisibility(View.VISIBLE);
		tv_title_center.setText("评价");
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value from getFontSize is applied as
		// pixels.
		tv_title_center.setTextSize(0, CommonUtil.getFontSize(this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(this);
		
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("去评价");
		tv_title_right.setTextColor(Color.GREEN);
		tv_title_right.setOnClickListener(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the four shop fields under the same keys used for the intent extras.
		outState.putString("poiId", poiId);
		outState.putString("shopName", shopName);
		outState.putString("introduce", introduce);
		outState.putString("logo", logo);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_title_right:
			// A user who is not logged in goes to login: the shop fields are saved to preferences
			// first and this activity finishes, so the next launch of this class reads them back
			// in onCreate.
			if(!appCtx.isLogin()){
				savaCommontInfo();
				intent=new Intent(this,LoginActivity.class);
				// The login screen receives this activity's class name under "className".
				intent.putExtra("className", this.getClass().getName());
				startActivity(intent);
				finish();
			}else{
				intent=new Intent(this,CommentSettingActivity.class);
				intent.putExtra("shopName", shopName);
				intent.putExtra("introduce", introduce);
				intent.putExtra("poiId", poiId);
				intent.putExtra("logo", logo);
				// Request code 1; onActivityResult reloads on result code 20 without checking the
				// request code.
				startActivityForResult(intent, 1);
			}
			
			break;
		}
	}
	
	private void savaCommontInfo() {
		// Joins the fields with '#' in the order onCreate splits them (shopName, introduce, poiId,
		// logo); a null field is written as the text "null".
		String commontInfo=shopName+"#"+introduce+"#"+poiId+"#"+logo;
		SharePreUtil.saveStringData(this, "commontInfo",commontInfo);
	}

	private void getData(int index) {
		// A return value of 0 from isNetworkAvailable is treated as no connection: a toast is
		// shown and no request is sent.
		if(CommonUtil.isNetworkAvailable(this)==0){
			UIHelper.ToastMessage(this, "请检查您的网络");
		}else{
			LinkedHashMap<String,String> params=new LinkedHashMap<String, String>();
			params.put("poiId", poiId);
			params.put("type", "0");
			// Pages hold 10 comments; pageIndex is the 1-based page number passed in.
			params.put("pageSize", "10");
			params.put("pageIndex", index+"");
			NetworkAPI.ajaxGet(this, "http://203.0.113.1:8889/NewSdkApi/poiComment/query.html", params, null, new AjaxCallBack() {
				@Override
				public void callBack(ResponseEntity status) {
					// Only key 0 is handled; any other key is ignored.
					switch(status.getKey()){
					case 0:
						String strJson = status.getContentAsString();
						if(strJson==null){
							UIHelper.ToastMessage(CommontActivity.this,"本店暂无评价");
						}else{
							// The body arrives Base64 encoded and is decoded to JSON text before
							// parsing.
							strJson = Encryption.getStringFormBase64(strJson);
							processData(strJson);
						}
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
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Result code 20 from the comment-writing screen restarts paging from page 1, the same
			// as a pull-down.
			if(resultCode==20){
				index=1;
				allPoiComments.clear();
				getData(index);
			}
	}
	
	protected void processData(String strJson) {
		// Empty text is skipped.
		if(!TextUtils.isEmpty(strJson)){
			Log.e("CommontActity", strJson);
			CommentBean commentBean = GsonUtil.jsonToBean(strJson,CommentBean.class);
			// Result code "1" marks success; the page's comments are appended and the list is
			// refreshed.
			if("1".equals(commentBean.result.code)){
				poiComments = commentBean.result.rsObject.poiComments;
				if(poiComments!=null){
					allPoiComments.addAll(poiComments);
				}
				// The adapter is created on the first successful page; later pages only notify it,
				// since it reads allPoiComments directly.
				if(adapter==null){
					adapter = new MyAdapter();
					lv_theme.getRefreshableView().setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				// Both completion calls run, so whichever refresh direction started this request
				// stops its indicator.
				lv_theme.onPullUpRefreshComplete();
				lv_theme.onPullDownRefreshComplete();
			}else{
				// On failure the counter steps back, but never below 1.
				if(index>1){
					index--;
				}
				lv_theme.onPullUpRefreshComplete();
				lv_theme.onPullDownRefreshComplete();
				UIHelper.ToastMessage(this, "没有更多数据");
			}
		}
	}

	private void invisibleAll(){
		ll_back.setVisibility(View.INVISIBLE);
		tv_title_center.setVisibility(View.INVISIBLE);
		tv_title_right.setVisibility(View.INVISIBLE);
		iv_title_bottom.setVisibility(View.INVISIBLE);
		iv_title_next.setVisibility(View.INVISIBLE);
		iv_title_right.setVisibility(View.INVISIBLE);
	}
	
	
	private class MyAdapter extends BaseAdapter{
		/**
		 * One holder reference shared across getView calls; each call reassigns it before use.
		 */
		ViewHolder holder=null;
		@Override
		public int getCount() {
			
			return allPoiComments.size();
		}

		@Override
		public Object getItem(int position) {
			return allPoiComments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// New rows inflate item_comment and cache their child views in a ViewHolder tag;
			// recycled rows read the tag back instead of calling findViewById again.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(CommontActivity.this, R.layout.item_comment, null);

				holder.ratingbar=(RatingBar) convertView.findViewById(R.id.rb_item_comment_ratingbar_Small);
				holder.tv_item_comment_money=(TextView) convertView.findViewById(R.id.tv_item_comment_money);
				holder.tv_item_comment_date=(TextView) convertView.findViewById(R.id.tv_item_comment_date);
				holder.tv_comment_desc=(TextView) convertView.findViewById(R.id.tv_comment_desc);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// An empty avgFee clears the text, so a recycled row does not keep the previous row's
			// amount.
			if(TextUtils.isEmpty(allPoiComments.get(position).avgFee)){
				holder.tv_item_comment_money.setText("");
			}else{
				holder.tv_item_comment_money.setText("人均"+allPoiComments.get(position).avgFee+"元");
			}
			// An empty star value gives a rating of 0; otherwise the text is parsed, e.g. "4.5"
			// shows four and a half stars.
			float f = (allPoiComments.get(position).numStar.equals("")) ?0l:Float.valueOf(allPoiComments.get(position).numStar);
			holder.ratingbar.setRating(f);
			holder.tv_item_comment_date.setText(DateUtil.getStringDateforClass(allPoiComments.get(position).timestamp));
			holder.tv_comment_desc.setText(allPoiComments.get(position).text);
			// Lets long comment text scroll inside its own TextView.
			holder.tv_comment_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
			return convertView;
		}
	}
	
	/**
	 * Per-row cache of the four child views, stored as the row view's tag.
	 */
	static class ViewHolder{
		TextView tv_item_comment_money;
		TextView tv_item_comment_date;
		 RatingBar ratingbar;
		 TextView tv_comment_desc;
	}
}
