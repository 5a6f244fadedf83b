/*
 * Pages through one merchant's comments from a server endpoint into an XListView, opens the
 * write-comment screen, and returns the comment count and latest star rating when the back button
 * is pressed. onCreate runs initViews, then initData (reads poiId and ptId, binds the adapter to
 * the shared commentDatas list, shows the spinner, fetches page 1), then the two listener setups.
 * Each load-more fetches the next page, and success appends to the list. A comment written on the
 * other screen comes back through onActivityResult and is prepended locally. allSize holds the
 * server total and myCommentSize the local additions; the title and the back result show their
 * sum.
 */
package com.valdato.android.mapsdk.bussiness.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.airport360.http.AsyncHttpResponseHandler;
import com.valdato.android.mapsdk.BaseActivity;
import com.valdato.android.mapsdk.bussiness.adapter.CommentListAdapter;
import com.valdato.android.mapsdk.bussiness.model.CommentData;
import com.valdato.android.mapsdk.bussiness.model.CommentDatas;
import com.valdato.android.mapsdk.bussiness.util.NetworkRequestAPI;
import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;
import com.valdato.android.mapsdk.bussiness.views.XListView;
import com.valdato.android.mapsdk.bussiness.views.XListView.IXListViewListener;
import com.valdato.android.mapsdk.encode.Encryption;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户详情中商户评论列表界面
 */
public class BusinesCommentListActivity extends BaseActivity implements IXListViewListener {
	/**
	 * Both write buttons launch with this code, and onActivityResult matches on it.
	 */
	private static final int REQUEST_CODE_WRITE_COMMENT = 0;// 写评论请求码
	private XListView commentLv;// 评论列表控件

	private ArrayList<CommentData> commentDatas;// 评论列表数据集合
	private CommentListAdapter adapter;// 评论列表数据适配器
	/**
	 * These defaults are replaced in initData by the intent extras, which are null if the caller
	 * did not supply them.
	 */
	private String poiId = "1";// 商户ID
	private String ptId = "";
	private Button backBtn;// 标题返回按钮

	private TextView titleBarCenterTv;// 标题栏中间文字
	private TextView toWirteComment;// 到写评论页面按钮
	/**
	 * One-based, and advanced only after a response with code "1", so a failed or rejected request
	 * retries the same page.
	 */
	private int pageIndex = 1;// 分页开始页
	private CommentData commentData;
	/**
	 * Server-reported total; e.g. a total of 23 plus 2 comments written here gives the title
	 * "评价(25)" and the returned count "25".
	 */
	private int allSize;
	private ProgressDialog progressDialog;
	private int pageSize = 10;// 分页每页显示数量
	/**
	 * The first response decides whether the empty-comment view shows; later responses instead
	 * call onLoad to reset the list footer.
	 */
	private boolean isFirstLoad = true;// 是否是第一次加载，分页时，不同的加载方式，是否弹窗

	private View noCommentView;// 无评论view
	private int myCommentSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(BusinesCommentListActivity.this, "palm360_activity_business_comment_list2"));
		initViews();
		initData();
		setListeners();
		setBackListen();
	}

	// 设置返回按钮监听
	private void setBackListen() {
		backBtn = (Button) findViewById(ResourceUtil.getId(BusinesCommentListActivity.this, "palm360_btn_back"));
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("commencount",
						String.valueOf((allSize + myCommentSize)));
				// commentData is set only after a comment is written here, so the star extra is
				// sent only then and carries the most recent comment's rating.
				if (commentData != null
						&& !"".equals(commentData)){
					data.putExtra("commenStar", commentData.getStartNum());
					}
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent is ignored; resultCode is not checked, so any returned intent for
		// request code 0 is treated as a new comment.
		if (data != null) {
			switch (requestCode) {
			case REQUEST_CODE_WRITE_COMMENT://写评论后
				commentData = (CommentData) data
						.getSerializableExtra("commentData");
				// Inserted at the top so the new comment appears first without refetching from the
				// server.
				commentDatas.add(0, commentData);
				adapter.notifyDataSetChanged();
				myCommentSize++;
				titleBarCenterTv.setText("评价" + "("+(allSize+myCommentSize)+")");
				// INVISIBLE keeps the view's layout space, unlike the GONE used after the first
				// load.
				noCommentView.setVisibility(View.INVISIBLE);
				commentLv.setVisibility(View.VISIBLE);

				break;
			default:
				break;
			}
		}
	}

	// 初始化界面组件
	private void initViews() {

		progressDialog = new ProgressDialog(BusinesCommentListActivity.this);
		progressDialog.setMessage("正在努力加载...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCanceledOnTouchOutside(false);

		commentLv = (XListView) findViewById(ResourceUtil.getId(BusinesCommentListActivity.this, "palm360_lv_comment_list"));
		commentLv.setXListViewListener(this);
		// Pull-to-refresh is off, which is why onRefresh is empty; only footer load-more fetches
		// pages.
		commentLv.setPullRefreshEnable(false);
		commentLv.setPullLoadEnable(true);
		noCommentView = findViewById(ResourceUtil.getId(BusinesCommentListActivity.this, "palm360_no_comment_view"));

		titleBarCenterTv = (TextView) findViewById(ResourceUtil.getId(BusinesCommentListActivity.this, "palm360_tv_title_bar_center"));
		toWirteComment = (TextView) findViewById(ResourceUtil.getId(BusinesCommentListActivity.this, "palm360_btn_write_comment"));
		Button writeCommon_but = (Button) findViewById(ResourceUtil.getId(BusinesCommentListActivity.this, "write_but"));
		writeCommon_but.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("poiId", poiId);
				intent.putExtra("ptId", ptId);
				pushActivityForResult(BusinessCommentWriteActivity.class, intent, REQUEST_CODE_WRITE_COMMENT);
			}
		});

	}

	// 初始化数据
	private void initData() {
		commentDatas = new ArrayList<CommentData>();
		Intent intent = getIntent();
		poiId = intent.getStringExtra("poiId");
		ptId = intent.getStringExtra("ptId");
		adapter = new CommentListAdapter(BusinesCommentListActivity.this, commentDatas);
		commentLv.setAdapter(adapter);
		// The dialog is shown only here; load-more requests rely on the list footer, and both
		// callbacks dismiss the dialog only if it is still showing.
		progressDialog.show();
		getData();

	}

	// 设置组件监听
	private void setListeners() {
		toWirteComment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("poiId", poiId);
				intent.putExtra("ptId", ptId);
				pushActivityForResult(BusinessCommentWriteActivity.class, intent, REQUEST_CODE_WRITE_COMMENT);
			}
		});

	}

	// 获得数据
	private void getData() {
		HashMap<String, String> datas = new HashMap<String, String>();
		// String.valueOf on a null poiId sends the text "null".
		datas.put("poiId", String.valueOf(poiId));
		datas.put("pageIndex", String.valueOf(pageIndex));
		datas.put("pageSize", String.valueOf(pageSize));
		datas.put("type", "0");
		final String url = "http://203.0.113.10:8889/NewSdkApi/poiComment/query.html";
		NetworkRequestAPI.getDataFromURLWithQueryData(url, datas, 0,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String result) {
						super.onSuccess(statusCode, result);
						// The body is Base64-decoded before JSON parsing.
						result = Encryption.getStringFormBase64(result);
						JSONObject resultObject = null;
						try {
							// On a parse error the exception is printed and resultObject stays
							// null, yet it is still handed to CommentDatas.
							resultObject = new JSONObject(result)
									.getJSONObject("result");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						CommentDatas comments = new CommentDatas(resultObject);
						// Fewer than 10 items, which equals the default pageSize, is taken as the
						// last page, and nothing re-enables load-more. With 23 comments, pages of
						// 10, 10 and 3 disable it after the third. This runs even when the code is
						// not "1".
						if (comments.getCommentDatas().size() < 10) {
							commentLv.setPullLoadEnable(false);
						}

						if ("1".equals(comments.getCode())) {
							titleBarCenterTv.setText("评价" + "("
									+ comments.getSize() + ")");
							allSize = comments.getSize();
							BusinesCommentListActivity.this.commentDatas
									.addAll(comments.getCommentDatas());
							pageIndex++;

							adapter.notifyDataSetChanged();
						}

						if (isFirstLoad) {
							if (commentDatas.size() == 0) {
								noCommentView.setVisibility(View.VISIBLE);
							} else {
								noCommentView.setVisibility(View.GONE);
							}

							isFirstLoad = false;

						} else {
							onLoad();
						}
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// After a failed first load, isFirstLoad stays true, so the next
						// successful response still sets the empty view.
						if (!isFirstLoad) {
							onLoad();
						}

					}
				});

	}

	// 下拉刷新事件
	@Override
	public void onRefresh() {

	}

	// 上拉加载更多事件
	@Override
	public void onLoadMore() {
		getData();
	}

	/**
	 * Resets both header and footer loading states and stamps the time without zero padding, e.g.
	 * "9:5:3".
	 */
	private void onLoad() {
		commentLv.stopRefresh();
		commentLv.stopLoadMore();
		Date date = new Date();
		String time = date.getHours() + ":" + date.getMinutes() + ":"
				+ date.getSeconds();
		commentLv.setRefreshTime(time);
	}

}
