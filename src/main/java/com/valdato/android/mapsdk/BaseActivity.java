/*
 * Base activity for the map SDK screens. It caches the inflater, resources and screen size in
 * onCreate and repeats SDKInit's app ID and key setup in every onResume. It also gives subclasses
 * helpers for navigation, hiding the keyboard, info messages, title bars and image loading. The
 * pushActivity overloads point the Intent at the target class and start it. Those without an
 * ActivityAnminateType always add the slide_in_left/slide_out_right transition; those with one add
 * it only for LEFTTORIGHT. popActivity uses the same pair when finishing.
 */
package com.valdato.android.mapsdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.ShowInfoUtils;
import com.valdato.android.mapsdk.util.SDKInit;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 所有Activity的基类
*/
public class BaseActivity extends FragmentActivity {
    /**
     * The only value the pushActivity overloads test; any other argument, null included, starts
     * the activity with no transition override.
     */
    public enum ActivityAnminateType {
        LEFTTORIGHT
    }

    protected LayoutInflater mLayoutInflater = null;
    protected Resources mResources = null;
    /**
     * Screen width and height in pixels from the default display, read in onCreate; both are 0
     * before it runs.
     */
    protected float mWidth = 0;
    protected float mHeight = 0;
    private Button backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutInflater = getLayoutInflater();
        mResources = getResources();

        mWidth = getWindowManager().getDefaultDisplay().getWidth();
        mHeight = getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * Created with the activity object, so it is bound to the Looper of the constructing thread;
     * every message goes to handle, a no-op here that subclasses override.
     */
    protected Handler mBaseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handle(msg);
        }
    };

    protected void handle(Message msg) {

    }

    /**
     * Empty hooks that nothing in this class calls; subclasses may override the protected ones,
     * while the private setListenersBase cannot be overridden.
     */
    protected void initViewsBase() {

    }

    protected void initDataBase() {

    }

    private void setListenersBase() {

    }

    protected void showBottomListDialog() {

    }

    protected void showBottomGridDialog() {

    }

    protected InputMethodManager mInput = null;

    protected void hideSoftInput(EditText edit) {
        // The InputMethodManager is fetched on first use and cached in mInput for later calls.
        if (mInput == null) {
            mInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (mInput != null) {
            mInput.hideSoftInputFromWindow(edit.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    public void pushActivity(Class<?> clazz) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clazz);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
    
    public void pushActivity(Class<?> clazz, Intent intent) {
        // A null Intent is replaced by an empty one; a non-null one keeps its extras and only has
        // its target class set.
        if(null == intent){
            intent = new Intent();            
        }
        intent.setClass(getApplicationContext(), clazz);
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
    
    public void pushActivityForResult(Class<?> clazz, Intent intent, int requestCode) {
        if(null == intent){
            intent = new Intent();            
        }
        intent.setClass(getApplicationContext(), clazz);
        startActivityForResult(intent,requestCode);
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        
    }
    
    //返回动画
    public void popActivity() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    public void pushActivity(Class<?> clazz, HashMap<?, ?> map,
            ActivityAnminateType antime) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clazz);
        // map must be non-null. Each entry becomes an extra named by key.toString(); Parcelable
        // values keep their type and any other value is stored as its toString() text, e.g. {"id"
        // -> 5} gives the String extra "id" = "5".
        Set<?> keys = map.keySet();
        for (Iterator<?> it = keys.iterator(); it.hasNext();) {
            String key = it.next().toString();
            Object value = map.get(key);
            if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            } else {
                intent.putExtra(key, map.get(key).toString());
            }
        }
        startActivity(intent);
        if (antime == ActivityAnminateType.LEFTTORIGHT) {
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }

    public void pushActivity(Intent intent, Class<?> clazz,
            ActivityAnminateType antime) {
        // Unlike the Class-and-Intent overload, intent must not be null here; it is used as given.
        intent.setClass(getApplicationContext(), clazz);
        startActivity(intent);
        if (antime == ActivityAnminateType.LEFTTORIGHT) {
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }
    
    public void pushActivity(Class<?> clazz, ActivityAnminateType antime) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clazz);
        startActivity(intent);
        if (antime == ActivityAnminateType.LEFTTORIGHT) {
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        }
    }    
    
    // 提示信息
    protected void showInfo(String info) {
        ShowInfoUtils.showInfo(this, info);
    }

    /**
     * Shared Universal Image Loader settings: default_icon while loading, for an empty URI and on
     * failure. Images are cached in memory and on disk, scaled to the exact target size and
     * decoded as RGB_565 bitmaps at 2 bytes per pixel with no alpha.
     */
    protected DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_icon)
            .showImageForEmptyUri(R.drawable.default_icon)
            .showImageOnFail(R.drawable.default_icon).cacheInMemory(true)
            .cacheOnDisc(true).resetViewBeforeLoading(false)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the SDK's app ID and key are set again each
        // time a screen returns to the front.
        SDKInit.getInstance().initAppIDAndKey(this);
    }

    /**
     * 返回按钮 
     */
    protected void setBack(){
        // The id is looked up by name at runtime; layouts without palm360_btn_back get no back
        // handling.
        backBtn = (Button) findViewById(ResourceUtil.getId(this, "palm360_btn_back"));
        if (backBtn != null) {
            Log.i("info", "setListenersBase");
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popActivity();
                }
            });
        }
    }
    
    /**
     * 设置标题
     *
     * @param content
     */
    protected void initTitle(String content) {
        // The current layout must contain both title_content and title_back, so call this after
        // setContentView. Back here finishes with no transition, unlike popActivity.
        TextView titleContent = (TextView) findViewById(ResourceUtil.getId(getApplicationContext(), "title_content"));
        titleContent.setText(content);
        ImageView back = (ImageView) findViewById(ResourceUtil.getId(getApplicationContext(), "title_back"));
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                BaseActivity.this.finish();
            }

        });
    }    
}
