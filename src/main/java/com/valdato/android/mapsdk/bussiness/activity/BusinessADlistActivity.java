/*
 * Shows an airport's advertisement list fetched by an airport code taken from the intent extras. A
 * successful response is Base64-decoded and parsed into ADData, which sets the title and replaces
 * the list adapter. Tapping an item opens the business detail screen for that item's poiId. A
 * failed request hides the list and shows an error layout appended to the main layout, whose
 * reload button reissues the same request through the single shared response handler.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.biz.ADQueryService;
import com.valdato.android.mapsdk.bussiness.model.ADData;
import com.valdato.android.mapsdk.bussiness.model.ADData.ADInfo;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.util.Utils;
import com.valdato.android.mapsdk.bussiness.views.ADListViewAdapter;
import com.valdato.android.mapsdk.encode.Encryption;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessADlistActivity extends BaseActivity {
    
    private TextView mTitleView;
    
    private ListView mListView;
    
    private ProgressDialog mProgressDialog;
    
    private ADListViewAdapter mAdapter;
    
    private LinearLayout mMainLayout;
    
    private LinearLayout mNetworkErrorLayout;
    
    private Button mReloadBtn;
    
    /**
     * Read from the extra under START_TYPE_KEY; when it is empty no dialog is shown and no request
     * is made.
     */
    private String mThreeCode;
    
    /**
     * Key under which callers put the airport code.
     */
    public static final String START_TYPE_KEY = "threeCode";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this,"palm360_activity_business_ad_list"));
        mThreeCode = getIntent().getExtras().getString(START_TYPE_KEY);
        initView();
        startGetADtask();
    }
    
    private void startGetADtask() {
        if (!TextUtils.isEmpty(mThreeCode)) {
            // Without braces, only the creation is guarded: show and the request run on every
            // call, so reloads reuse the same dialog.
            if (mProgressDialog == null)
                mProgressDialog = Utils.showProgressDialog(this,"请稍后",
                        "正在加载数据...");
                mProgressDialog.show();
                ADQueryService.getInstance().getAirportADInfo(mThreeCode,
                        asyncHttpResponseHandler);
        }
    }
    
    private void initView() {
        mListView = (ListView) findViewById(ResourceUtil.getId(this,"palm360_lv"));
        mTitleView = (TextView) findViewById(ResourceUtil.getId(this,"palm360_title"));
        mMainLayout = (LinearLayout) findViewById(ResourceUtil.getId(this,"palm360_bussiness_main"));
        // Inflated without a parent, appended at the end of the main layout, and kept hidden until
        // a request fails.
        mNetworkErrorLayout = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this,"palm360_activity_business_network_error_layout"), null);
        mNetworkErrorLayout.setVisibility(View.GONE);
        Log.e("devuser", "mNetworkErrorLayout" + mNetworkErrorLayout);
        mMainLayout.addView(mNetworkErrorLayout);
        findViewById(ResourceUtil.getId(this,"palm360_btn_back")).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // mAdapter is assigned only in a successful response, so items exist to click only
                // after one has arrived.
                ADInfo info = mAdapter.getItem(position);
                BusinessListDetailActivity.startActivityFormADListView(
                        BusinessADlistActivity.this, info.getPoiId());
            }
        });
        mReloadBtn = (Button) mNetworkErrorLayout.findViewById(ResourceUtil.getId(this,"ad_list_view_reload_but"));
        mReloadBtn.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startGetADtask();
                // Visibility is switched back before the response arrives; the handler sets both
                // views again when it completes.
                mListView.setVisibility(View.VISIBLE);
                mNetworkErrorLayout.setVisibility(View.GONE);
            }
        });
        
    }
    
    /**
     * One handler instance, created with the activity, serves the first request and every reload;
     * it overrides the single-argument onSuccess variant.
     */
    private final AsyncHttpResponseHandler asyncHttpResponseHandler = new AsyncHttpResponseHandler() {
        public void onSuccess(String content) {
            super.onSuccess(content);
            mNetworkErrorLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            ADData data = JsonParse(Encryption.getStringFormBase64(content));
            // JsonParse creates ADData before parsing, so a malformed body still gives a non-null,
            // possibly empty object, and the list is then replaced with an empty one.
            if (data != null) {
                mTitleView.setText(data.getTitle());
                updateADListView(data);
            }
            
            // Dismissed without a check because startGetADtask always creates the dialog before
            // sending the request.
            mProgressDialog.dismiss();
        };
        
        public void onFailure(Throwable error, String content) {
            mNetworkErrorLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mProgressDialog.dismiss();
        };
        
        private ADData JsonParse(String jsonStr) {
            ADData data = null;
            try {
                data = new ADData();
                JSONObject jsobj = new JSONObject(jsonStr);
                // Read as a string and parsed again, which works whether "result" holds a nested
                // object or a string-encoded JSON object.
                String result = jsobj.getString("result");
                JSONObject jsob2 = new JSONObject(result);
                // The title is read only when rsObject is present, so a response without rsObject
                // leaves both title and list empty.
                if (jsob2 != null && jsob2.has("rsObject")) {
                    if (jsob2 != null && jsob2.has("title")) {
                        data.setTitle(jsob2.getString("title"));
                    }
                    String rsObject = jsob2.getString("rsObject");
                    JSONArray rsJsonArray = new JSONArray(rsObject);
                    if (rsJsonArray != null && rsJsonArray.length() > 0) {
                        for (int i = 0; i < rsJsonArray.length(); i++) {
                            JSONObject object = rsJsonArray.getJSONObject(i);
                            if (object != null) {
                                ADInfo info = new ADInfo();
                                // A missing image or poiId field throws, and the empty catch keeps
                                // the entries added before it while dropping the rest.
                                info.setImage(object.getString("image"));
                                info.setPoiId(object.getString("poiId"));
                                data.addInfo(info);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                
            }
            return data;
        }
    };
    
    private void updateADListView(ADData data) {
        // A fresh adapter on each success replaces the old one, so reloading does not duplicate
        // entries.
        mAdapter = new ADListViewAdapter(BusinessADlistActivity.this);
        if (data != null && data.getADInfoCount() != 0)
            mAdapter.addADInfo(data.getInfoList());
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
