/*
 * Shows the logged-in user's QR code under a title bar with a back button. The QR string from the
 * login info is encoded by EncodingHandler.createQRCode into a bitmap, which is placed in the
 * image view. When the string is empty, or encoding throws WriterException, the image view keeps
 * its layout content.
 */
package com.valdato.airport.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.valdato.airport.R;
import com.valdato.airport.base.BaseActivity;
import com.valdato.airport.util.CommonUtil;
import com.valdato.airport.zxing.decoding.EncodingHandler;

public class MyQrCodeActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myqrcode);
		
		//初始化界面
		LinearLayout ll_back = (LinearLayout)findViewById(R.id.ll_back);
		TextView title = (TextView)findViewById(R.id.tv_title_center);
		ImageView iv_my_qrcode = (ImageView)findViewById(R.id.iv_my_qrcode);
		
		ll_back.setVisibility(View.VISIBLE);
		ll_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title.setText("我的二维码");
		// Unit 0 means pixels, sized by CommonUtil.getFontSize from 42.
		title.setTextSize(0, CommonUtil.getFontSize(this, 42));
		
		//生成二维码
		 if(!TextUtils.isEmpty(appCtx.getLoginInfo().getUserQrCode())){
			 Bitmap qrCodeBitmap;
			try {
				// 400 is the size argument passed to the encoder for the generated bitmap.
				qrCodeBitmap = EncodingHandler.createQRCode(appCtx.getLoginInfo().getUserQrCode(), 400);
				 iv_my_qrcode.setImageBitmap(qrCodeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
		 }
	}
}
