/*
 * Shows a grid of subcategories for the category whose id arrives in the starting intent. onCreate
 * reads classId and title from the intent and sets up BitmapUtils with a placeholder image. It
 * then starts the request and looks up the views. The response callback parses the JSON into
 * classArray and attaches or refreshes the adapter, which binds each cell's name and image.
 * Tapping a cell opens ClassDetailActivity with that subcategory's id and name.
 */
package com.valdato.airport.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.model.secondClass;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.GsonUtil;
import com.valdato.airport.util.NetworkAPI;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 二级类下面的表格
 */
public class ClassActivity extends BaseActivity {
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	private int startIndex = 1;
	private int pageSize = 4;
	private GridView grid;
	/**
	 * Filled by processIndexData; the adapter and the click listener both index it by grid
	 * position.
	 */
	private List<secondClass.SecondClass> classArray;
	private secondClass secondClass;
	private MyAdapter adapter;
	private TextView class_tv_title;
	private String title;
	private LinearLayout ll_back;
	private String classId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_second_grid);

		// 获取二级类跳转
		classId = getIntent().getStringExtra("classId");
		title = getIntent().getStringExtra("title");
		// 获取数据
		bitmapUtils = new BitmapUtils(ClassActivity.this, CommonUtil.getCatchPath());
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(getResources().getDrawable(
				R.drawable.def_second));
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.def_second));
		// classId must already be read from the intent, since getData puts it into the request
		// parameters.
		getData("http://203.0.113.10:8888/newo2o/secondClass.json");
		// 实例化控件
		grid = (GridView) findViewById(R.id.second_grid);
		// A transparent selector suppresses the default highlight on tapped cells.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		ll_back=(LinearLayout) findViewById(R.id.ll_back);
		class_tv_title = (TextView) findViewById(R.id.class_tv_title);
		class_tv_title.setText(title);
		// 点击事件
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent=new Intent(ClassActivity.this, ClassDetailActivity.class);
				// The subcategory's name is passed under the "activeName" key, alongside its id.
				intent.putExtra("classId", classArray.get(arg2).classId);
				intent.putExtra("activeName", classArray.get(arg2).className);
				startActivity(intent);
			}
		});
		ll_back.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				ClassActivity.this.finish();			
			}
		});
	}

	/**
	 * 二级类详情
	 * 
	 * @param string
	 *            请求地址
	 */
	private void getData(String string) {
		// An empty URL skips the request entirely, leaving the grid without an adapter.
		if (!TextUtils.isEmpty(string)) {
			LinkedHashMap	<String, String> params = new LinkedHashMap<String, String>();
			params.put("classId",classId);
			NetworkAPI.ajaxGet(this, string, params, null,
					new AjaxCallBack() {
						@Override
						public void callBack(ResponseEntity status) {
							// Only key 0 is handled; other keys and a null body leave the grid
							// unchanged.
							switch (status.getKey()) {
							case 0:
								String strJson = status.getContentAsString();
								System.out.println("_---------strJson"+strJson);
								if (strJson != null) {
									processIndexData(strJson);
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
	private void processIndexData(String strJson) {
		if (!TextUtils.isEmpty(strJson)) {
			secondClass = GsonUtil.jsonToBean(strJson, secondClass.class);
			// A code of "0" means success; on any other code nothing is shown to the user.
			if (secondClass.JSON.code.equals("0")) {//0,成功
				classArray = secondClass.JSON.classArray;
				// The adapter is created on the first success and reads classArray directly, so
				// later responses only reassign the field and notify.
				if (adapter == null) {
					adapter = new MyAdapter();
					grid.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	//适配器
	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return classArray.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override

		public View getView(int position, View conventView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated and looked up once per cell; the holder in the tag is reused when
			// the grid recycles a cell.
			if (conventView == null) {
				conventView = View.inflate(ClassActivity.this,
						R.layout.second_class_item, null);
				holder = new ViewHolder();
				holder.iv = (ImageView) conventView.findViewById(R.id.grid_icon);
				holder.tv = (TextView) conventView.findViewById(R.id.grid_item);
				conventView.setTag(holder);
			} else {
				holder = (ViewHolder) conventView.getTag();
			}
			holder.tv.setText(classArray.get(position).className);
			// BitmapUtils loads the URL into the cell asynchronously, showing the configured
			// placeholder until it arrives or if it fails.
			bitmapUtils.display(holder.iv,classArray.get(position).classImageUrl ,
					config);
			// Runs on every bind, so recycled cells also fade in from transparent over one second
			// when scrolled back into view.
			ObjectAnimator.ofFloat(holder.iv, "alpha", 0f, 1f).setDuration(1000)
					.start();
			return conventView;
		}
	}
	static class ViewHolder {
		TextView tv;
		ImageView iv;
	}
}
