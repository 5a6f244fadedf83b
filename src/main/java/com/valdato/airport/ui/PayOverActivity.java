/*
 * Shows the fixed layout of the finished-payment screen and does nothing else.
 */
package com.valdato.airport.ui;

import android.app.Activity;
import android.os.Bundle;

import com.valdato.airport.R;

public class PayOverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_over);
	}

}
