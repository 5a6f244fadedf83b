/*
 * An ImageView whose bitmap and drawable setters also set the same image as the background, so the
 * picture fills the view's bounds behind the normal scaled content. The ad list adapter uses this
 * view as the target for loaded images. Every other override only passes the call to ImageView.
 */
package com.valdato.android.mapsdk.bussiness.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Palm360ImageView extends  ImageView {

	public Palm360ImageView(Context context) {
		super(context);
	}
	
	public Palm360ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Each call wraps the bitmap in a new drawable, which becomes the background.
		setBackgroundDrawable(new BitmapDrawable(bm));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		setBackgroundDrawable(drawable);
	}

	@Override
	public void setImageMatrix(Matrix matrix) {
		super.setImageMatrix(matrix);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	@Override
	public void setImageState(int[] state, boolean merge) {
		super.setImageState(state, merge);
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
	}

	@Override
	public void setMaxHeight(int maxHeight) {
		super.setMaxHeight(maxHeight);
	}

	@Override
	public void setMaxWidth(int maxWidth) {
		super.setMaxWidth(maxWidth);
	}
	
}
