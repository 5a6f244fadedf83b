/*
 * Shows a swipeable full-screen gallery of remote images whose paths arrive as one comma-separated
 * "images" intent extra. onCreate reads the extra and then builds the views. The adapter callback
 * inflates one page per path and starts an image load from a fixed server base. A page listener
 * keeps the "n/total" counter in sync, and a touch that reaches the activity closes it with a
 * custom transition.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.R;
import com.valdato.android.mapsdk.bussiness.adapter.MyPagerAdapter;
import com.valdato.android.mapsdk.bussiness.adapter.MyPagerAdapter.ShowView;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

@SuppressLint("InflateParams")
public class BigImagesActivity extends BaseActivity {
	private ViewPager viewPager;
	private TextView des;
	private String images;
	/**
	 * Stays null when the extra is missing or empty; then no adapter is set and the counter is
	 * never written.
	 */
	private String imageArray[];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "palm360_bigimage"));
		// Must run before initViews, because setGalleryAdapter reads the images field that this
		// call fills.
		getIntents();
		initViews();
	}
  
	
	/**
	 * 触屏关闭
	 */
	@SuppressLint("ClickableViewAccessibility") 
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that no child view consumes arrives here, so the first such touch, including a
		// plain press, closes the gallery; the transition is set before finish so it applies to
		// this exit.
		overridePendingTransition(R.anim.palm360_show_anim, R.anim.palm360_dismiss_anim);
		finish();
		return super.onTouchEvent(event);
	}

	private void initViews() {
		viewPager = (ViewPager)findViewById(ResourceUtil.getId(BigImagesActivity.this, "viewPager"));
		des = (TextView)findViewById(ResourceUtil.getId(BigImagesActivity.this, "index"));

		setGalleryAdapter();

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// position is zero-based, so selecting the third of five pages shows "3/5".
				des.setText(position + 1 + "/" + imageArray.length);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

	}

	//设置页卡适配器数据
	private void setGalleryAdapter(){
		if(images != null && !"".equals(images)){
			// For example "/a.jpg,,/b.jpg" gives three pages; the empty middle entry gets a page
			// with no image loaded because of the check in show. Trailing empty entries are
			// dropped by split.
			imageArray = images.split(",");
		}
		if(imageArray != null && imageArray.length > 0){
			des.setText("1/"+imageArray.length);
			MyPagerAdapter mAdapter = new MyPagerAdapter(imageArray,new ShowView() {
				
				private String image;
				private String imagepath;
				
				@Override
				public Object show(View container, int position) {
	                LayoutInflater mInflater=LayoutInflater.from(BigImagesActivity.this);
	                View view = mInflater.inflate(ResourceUtil.getLayoutId(BigImagesActivity.this, "palm360_image_big"), null);
	                ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getId(BigImagesActivity.this, "image"));
	                // These anonymous-class fields are overwritten on every show call and only
	                // hold the most recently built page.
	                image = imageArray[position];
	                if(image != null && !"".equals(image)){
	                	// The stored path is concatenated onto the base with no separator
	                	// inserted.
	                	imagepath = "http://203.0.113.10:8889/NewSdkApi"+image;
	                	ImageLoader.getInstance().displayImage(imagepath, imageView, OPTIONS);
	                }
	                ((ViewPager) container).addView(view,0);
					return view;
				}
			});
			viewPager.setAdapter(mAdapter);
			viewPager.setCurrentItem(0);
		}
	}


	//接收参数
	private void getIntents(){
		images = getIntent().getStringExtra("images");
	}

}
