package com.valdato.airport.ui;

import android.widget.TextView;

/**
 * MyAdapter的条目控件
 */
class ViewHolder {
	TextView tv;
}
