/*
 * Lets the user pick an airline from a grid filled by a remote service. onCreate sets up the grid
 * in initViewsBase, and initDataBase then requests the list. The reply is passed through
 * Encryption.getStringFormBase64 and parsed by getCommpanyDatas into Company objects, which the
 * grid adapter shows. Tapping a cell broadcasts the chosen Company with the action
 * change_logo_finish and closes the activity. The network callback and the click listener share
 * the commpanys field.
 */
package com.valdato.android.mapsdk.airportservice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.airportservice.adapter.AirlineAdapter;
import com.valdato.android.mapsdk.airportservice.dialog.ProgressHUD;
import com.valdato.android.mapsdk.airportservice.model.Company;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.encode.Encryption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 航空公司选择Activity
 */
public class AirportLogoActivity extends BaseActivity {

    private Context mContext;
    private GridView mGridView;

    private List<Company> commpanys;
    private AirlineAdapter commpanyGridViewAdapter;
    private ProgressHUD progressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(ResourceUtil.getLayoutId(mContext, "commpany_logo"));
        initViewsBase();
        initDataBase();
    }

    @Override
    protected void initViewsBase() {
        super.initViewsBase();

        mGridView = (GridView) findViewById(ResourceUtil.getId(mContext, "commpany_logo_gridView"));
        // arg2 is the tapped position and indexes commpanys, the same list the adapter shows; the
        // Company is cast to Serializable so it can travel in the broadcast extras.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                Intent intent = new Intent();
                intent.setAction("change_logo_finish");
                Bundle bundle = new Bundle();
                bundle.putSerializable("company", (Serializable) commpanys.get(arg2));
                intent.putExtras(bundle);
                mContext.sendBroadcast(intent);
                finish();
            }
        });
    }

    @Override
    protected void initDataBase() {
        super.initDataBase();

        getCommPanyDatas();
    }

    public void getCommPanyDatas() {

        // Fetches only when no airlines are loaded yet; otherwise the existing adapter is told
        // that its data is invalid.
        if (commpanys == null || commpanys.size() < 1) {

            progressHUD = ProgressHUD.show(mContext, "航空公司加载中...", true, false, null);

            HashMap<String, String> params = new HashMap<String, String>();
            NetworkRequestAPI.getDataFromURLWithQueryData("http://203.0.113.20:8889/NewSdkApi/airline/queryList.json", params, 0, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);

                    // The body is decoded before JSON parsing, so the parser only sees the decoded
                    // text.
                    content = Encryption.getStringFormBase64(content);
                    try {
                        commpanys = getCommpanyDatas(content);
                        // UI work goes through runOnUiThread, which runs at once when already on
                        // the main thread and posts to it otherwise.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (commpanyGridViewAdapter == null) {
                                    commpanyGridViewAdapter = new AirlineAdapter(mContext, commpanys);
                                    mGridView.setAdapter(commpanyGridViewAdapter);
                                } else {
                                    commpanyGridViewAdapter.setDataSource(commpanys);
                                    commpanyGridViewAdapter.notifyDataSetChanged();
                                }
                                progressHUD.dismiss();
                            }
                        });
                    } catch (Exception e) {
                        // commpanys keeps its previous value because it is assigned only after a
                        // complete parse; the dialog is still dismissed.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressHUD.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressHUD.dismiss();
                        }
                    });
                }
            });
        } else {
            commpanyGridViewAdapter.notifyDataSetInvalidated();
        }
    }

    protected List<Company> getCommpanyDatas(String jsonData) throws JSONException {
        List<Company> all_commpanys = new ArrayList<Company>();

        // result and rsObject both hold JSON as strings and are each parsed again; a missing
        // image, name or twoCode in any element throws and discards the whole list.
        String result = new JSONObject(jsonData).getString("result");
        String resobject = new JSONObject(result).getString("rsObject");
        JSONArray jay = new JSONArray(resobject);

        if (jay != null) {
            for (int i = 0; i < jay.length(); i++) {
                JSONObject bigJob = (JSONObject) jay.get(i);
                String image = bigJob.getString("image");
                String name = bigJob.getString("name");
                String twoCode = bigJob.getString("twoCode");
                Company comm = new Company();
                comm.setName(name);
                comm.setImage(image);
                comm.setTwoCode(twoCode);

                all_commpanys.add(comm);
            }
        }

        return all_commpanys;
    }

}
