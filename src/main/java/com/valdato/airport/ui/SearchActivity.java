/*
 * Shows a search screen where either a typed query or a tapped hot-search term opens
 * SearchDetailActivity, passing the term under the extra key "para". onCreate binds the views and
 * calls iniView, which installs the keyboard search listener and then starts the hot-search
 * request in getData. The asynchronous callback hands the response body to processData, which
 * appends the comma-separated terms to listArray and sets a new grid adapter over them.
 */
package com.valdato.airport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.android.pc.ioc.internet.ResponseEntity;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity {

	private TextView cancle;
	private ClearEditText edit;
	private GridView grid;
	private String param;
	/**
	 * Holds the hot-search terms in the order the server lists them. It is created in iniView
	 * before getData is called, so processData can always append to it.
	 */
	public List<String> listArray ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		cancle = (TextView) findViewById(R.id.cancle);
		edit = (ClearEditText) findViewById(R.id.search_edit);
		grid = (GridView) findViewById(R.id.search_grid);
		// Must come after the findViewById calls, because the listener uses edit and the request
		// callback later fills grid.
		iniView();
		/**
		 * 取消按钮，结束此activity
		 */
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The term is read from the tapped cell's TextView, not from listArray, so it is
				// whatever the adapter displayed at that position.
				TextView tv = (TextView) view.findViewById(R.id.searchlistitem_tv);
				String str = tv.getText().toString();
				Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
				intent.putExtra("para", str);
				startActivity(intent);
				
			}
		});
	}
	/**
	 * 初始化一些信息
	 */
	private void iniView() {
		listArray = new ArrayList<String>();
		edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires for the soft keyboard's search action or any Enter key event; event is
				// null for plain IME actions, hence the null check before getKeyCode.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			         //隐藏软键盘
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
					// The text is not checked, so an empty box still opens the detail screen with
					// an empty term.
					param = edit.getText().toString();
					
					// 进行搜索操作的方法
					Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
					intent.putExtra("para", param);
					startActivity(intent);
					
					// Cleared after launching, so the box is empty when the user returns to this
					// screen.
					edit.setText("");
					// Returning true consumes the action; for other actions false lets the default
					// editor handling run.
					return true;
				}
				return false;
			}

		});
		getData();
	}
	private void getData(){
		NetworkAPI.ajaxGet(this, "http://203.0.113.10:8888/newo2o/hotSearch.json", null, null, new AjaxCallBack() {
			
			@Override
			public void callBack(ResponseEntity status) {
				// Only key 0 is handled; any other result leaves the grid empty and shows nothing
				// to the user.
				switch (status.getKey()) {
				case 0:
					String strJson = status.getContentAsString();
					// A null body is only logged here; processData's TextUtils.isEmpty check then
					// returns without parsing it.
					if(strJson==null){
						Log.e("jsonchuan", "kongde shuju");
					}
					System.out.println("Activity strJson : "+strJson);
					processData(strJson);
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
	protected void processData(String strJson) {
		try {
			
			if(!TextUtils.isEmpty(strJson)){
				String[] str;
				// Expects a top-level object with a "JSON" object holding "code" and "key", for
				// example code "0" and key "a,b,c".
				JSONObject jsonmore = new JSONObject(strJson).optJSONObject("JSON");
				if(jsonmore.optString("code").equals("0")){
					// Splitting "a,b,c" gives three entries, so the grid shows three cells; a
					// missing "key" gives an empty string and one empty cell.
					str = jsonmore.optString("key").split(",");
					for(int i=0;i<str.length;i++){
						listArray.add(str[i]);
					}
					grid.setAdapter(new MyAdapter(this, listArray, "grid"));
				}
			}
		} catch (JSONException e) {
			// Malformed JSON is only printed, and the grid keeps its previous contents.
			e.printStackTrace();
		}
	
	}


	@Override
	protected void onResume(){
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
