/*
 * Package-private holder pairing a TextView field with an ImageView field.
 */
package com.valdato.airport.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHodler {
	TextView tv_content;
	ImageView iv_isshow;
}
