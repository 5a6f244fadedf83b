/*
 * Shows the results for one search term in two switchable fragments. init reads the term from the
 * "para" extra, writes it under "searchkey" in the "test" preferences file and shows it as the
 * title. initData then creates the two fragments, shows the product one first and swaps between
 * them as the radio selection changes. The fragments get no arguments here; the term is committed
 * to preferences before either fragment is added.
 */
package com.valdato.airport.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valdato.airport.R;
import com.valdato.airport.pager.DianPuFragment;
import com.valdato.airport.pager.ShangPinFragment;
import com.valdato.airport.util.CommonUtil;

public class SearchDetailActivity extends FragmentActivity{
	private View view;
	@ViewInject(R.id.ll_back)
	private LinearLayout ll_back;
	@ViewInject(R.id.tv_title_center)
	private TextView tv_title_center;
	private RadioGroup rdgroup;
	private Fragment dianpuFragment;
	private Fragment shangpinFragment;
	private FragmentManager fm;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		view = View.inflate(this, R.layout.activity_searchdetail, null);
		// Injecting from the inflated view fills the @ViewInject fields before init uses ll_back
		// and tv_title_center.
		ViewUtils.inject(this,view);
		setContentView(view);
		init();
		initData();
	}

	private void init() {
		// Null if the activity was started without the extra; putString with a null value removes
		// the stored entry.
		key = getIntent().getStringExtra("para");
		// 获得改应用程序的记录文件存储路径  
		SharedPreferences mySharedPreferences= getSharedPreferences("test", Activity.MODE_PRIVATE); 
		// 获得编辑器  
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("searchkey", key);  
		// commit writes synchronously, so the value is saved before initData creates and adds the
		// first fragment.
		editor.commit(); 
		fm = getSupportFragmentManager();
		tv_title_center.setText(key);
		// The size is given in raw pixels, so the value from CommonUtil.getFontSize is applied
		// unscaled.
		tv_title_center.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				CommonUtil.getFontSize(SearchDetailActivity.this, 42));
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	private void initData() {
		rdgroup = (RadioGroup) findViewById(R.id.search_detail_llyout);
		dianpuFragment = new DianPuFragment();
		shangpinFragment = new ShangPinFragment();
		// 首先设置商家的按钮为默认选中状态
		rdgroup.check(R.id.shangjiabtn);
		// 设置商家按钮默认状态时，让它加载fragment
		showFragment(shangpinFragment);
		rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checkedId is ignored and the current fragment stays.
				switch (checkedId) {
				case R.id.shangjiabtn:
					showFragment(shangpinFragment);
					break;

				case R.id.dianpubtn:
					showFragment(dianpuFragment);
					break;
				}
			}
		});
	}
	/**
	 * 显示fragment 的具体方法
	 * 
	 * @param frg
	 */
	private void showFragment(Fragment frg) {
		
		// replace removes whatever is in vPager and adds frg. The same two instances are reused on
		// every switch, and nothing goes on the back stack, so Back does not step through tabs.
		FragmentTransaction fmt = fm.beginTransaction();
		fmt.replace(R.id.vPager, frg);
		fmt.commit();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly. super.onKeyDown is never called and false is
		// returned, so Activity's default key handling is skipped for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {  
       	  finish();
        } 

		return false;
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
}
