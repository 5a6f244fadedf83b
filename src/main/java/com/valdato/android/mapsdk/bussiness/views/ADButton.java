/*
 * Shows an icon inside a layout inflated into this RelativeLayout and, while a reminder is active,
 * pulses that icon with a scale animation. startRemind sets a flag and posts a delayed message to
 * a Handler. Each time the handler gets that message, it plays the animation and, if the flag is
 * still set, posts the same message again, which forms a loop. cancleRemind clears the flag and
 * posts a message that removes any pending start message, which ends the loop.
 */
package com.valdato.android.mapsdk.bussiness.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdato.android.mapsdk.bussiness.util.ResourceUtil;

public class ADButton extends RelativeLayout{
	private static final int START_REMIND_ANIMATION= 0;
	private static final int CANCLE_REMIND_ANIMATION= 1;
	
	private ScaleAnimation mAnimation;
	
	private ImageView mIconImgView;
	private ViewGroup mContentView;
	
	/**
	 * The handler reads this after each pulse; once it is false, no further start message is
	 * posted.
	 */
	private boolean isRun=false;
	
	public ADButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ADButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ADButton(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		mContentView = (ViewGroup) LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "palm360_ad_btn_layout"), this);
		mIconImgView = (ImageView) findViewById(ResourceUtil.getId(context, "palm360_ad_icon_iv"));
	}
	
	public void setIcon(int resid) {
		mIconImgView.setBackgroundResource(resid);
	}
	
	public void startRemind() {
		isRun=true;
		// The first pulse comes 1000 ms after this call, and the handler spaces later pulses 5000
		// ms apart.
		mHandler.sendEmptyMessageDelayed(START_REMIND_ANIMATION, 1000);
	}
	
	public void cancleRemind() {
		// Because the flag is cleared first, a start message handled before the cancel message
		// plays its pulse but schedules no further one.
		isRun=false;
		mHandler.sendEmptyMessage(CANCLE_REMIND_ANIMATION);
	}
	
	final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_REMIND_ANIMATION:
                	startRemindAnimation();
                	if(isRun) {
                		Log.e("wufeng", "run");
                		mHandler.sendEmptyMessageDelayed(START_REMIND_ANIMATION, 5000);
                	}
                	break;
                case CANCLE_REMIND_ANIMATION:
                	mHandler.removeMessages(START_REMIND_ANIMATION);
                	break;
                default:
                    break;
            }
        }
    };
	
	private void startRemindAnimation() {
		if(mAnimation == null) {
			mAnimation = new ScaleAnimation(
					0.65f,
					1.33f,
					0.65f,
					1.33f,
					Animation.RELATIVE_TO_SELF, 
					0.5f,
					Animation.RELATIVE_TO_SELF,
					0.5f);
		}
		mAnimation.setDuration(300);
		// A repeat count of 4 plays the 300 ms scale five times, about 1500 ms in all, growing
		// from 0.65 to 1.33 of the icon's size around its centre.
		mAnimation.setRepeatCount(4);
		mIconImgView.bringToFront();
		mIconImgView.startAnimation(mAnimation);
	}
	
}
