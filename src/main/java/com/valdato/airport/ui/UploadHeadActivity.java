/*
 * Lets the user take a photo or pick one from the gallery, then uploads it for the logged-in user.
 * Both results arrive in onActivityResult, which crops the picture to a 200-pixel square, shows it
 * and keeps it in head. upload needs head and a network connection; it compresses the bitmap to
 * JPEG at quality 90, Base64-encodes it and posts it. When the server returns code "0", the
 * activity sets RESULT_OK and closes.
 */
package com.valdato.airport.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.util.NetworkAPI;
import com.valdato.airport.util.UIHelper;
import com.valdato.airport.util.Urls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * 上传头像：拍照或从相册选一张图片，裁成正方形后上传（userId, image为JPEG的Base64）
 */
public class UploadHeadActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The request codes tell the camera and gallery results apart in onActivityResult.
	 */
	private static final int CODE_CAMERA = 1;
	private static final int CODE_ALBUM = 2;
	// 头像边长（像素）
	private static final int HEAD_SIZE = 200;

	private ImageView iv_head;
	private TextView tv_upload;
	/**
	 * Only the latest cropped picture is kept; it is null until an image is read, and upload
	 * checks that first.
	 */
	private Bitmap head;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_head);
		iv_head = (ImageView) findViewById(R.id.CropImageView);
		tv_upload = (TextView) findViewById(R.id.tv_upload);
		findViewById(R.id.btn_uploadhead_camera).setOnClickListener(this);
		findViewById(R.id.btn_uploadhead_able).setOnClickListener(this);
		findViewById(R.id.btn_uploadhead_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_uploadhead_camera:// 拍照
			// With no output-file extra, the camera returns only a small bitmap in the "data"
			// extra, which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CODE_CAMERA);
			break;
		case R.id.btn_uploadhead_able:// 相册
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CODE_ALBUM);
			break;
		case R.id.btn_uploadhead_ok:
			upload();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data returns early and leaves any earlier head unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == CODE_CAMERA) {
			// The camera result comes as a Bitmap extra rather than a Uri.
			bitmap = (Bitmap) data.getExtras().get("data");
		} else if (requestCode == CODE_ALBUM) {
			try {
				// The gallery result is a content Uri that is decoded in full; decodeStream
				// returns null for unreadable data, and the check below reports that.
				InputStream in = getContentResolver().openInputStream(data.getData());
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (bitmap == null) {
			UIHelper.ToastMessage(this, "图片读取失败");
			return;
		}
		// Scales and centre-crops to 200x200; e.g. a 640x480 photo is scaled to about 267x200 and
		// its middle 200 columns are kept.
		head = ThumbnailUtils.extractThumbnail(bitmap, HEAD_SIZE, HEAD_SIZE);
		iv_head.setImageBitmap(head);
	}

	private void upload() {
		if (head == null) {
			UIHelper.ToastMessage(this, "请先拍照或从相册选择头像");
			return;
		}
		if (CommonUtil.isNetworkAvailable(this) == 0) {
			UIHelper.ToastMessage(this, "请检查您的网络");
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The 200x200 bitmap is compressed to JPEG at quality 90 in memory.
		head.compress(Bitmap.CompressFormat.JPEG, 90, out);
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", appCtx.getLoginInfo().getUserId());
		// NO_WRAP keeps the Base64 text on one line, with no newlines inside the parameter value.
		params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
		// Both callbacks clear this status text, on success and on failure.
		tv_upload.setText("正在上传...");
		NetworkAPI.ajaxPost1(this, Urls.UPDATEMEMBERIMAGE, params, null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				tv_upload.setText("");
				try {
					JSONObject resultJson = new JSONObject(response.result).getJSONObject("JSON");
					// Code "0" is success: the activity returns RESULT_OK and closes.
					if ("0".equals(resultJson.getString("code"))) {
						UIHelper.ToastMessage(UploadHeadActivity.this, "上传成功");
						setResult(RESULT_OK);
						finish();
					} else {
						// optString gives an empty string when the message is missing, so the
						// toast may be blank.
						UIHelper.ToastMessage(UploadHeadActivity.this, resultJson.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					UIHelper.ToastMessage(UploadHeadActivity.this, "系统错误,请稍后重试");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				tv_upload.setText("");
				UIHelper.ToastMessage(UploadHeadActivity.this, "系统错误,请稍后重试");
			}
		});
	}
}
