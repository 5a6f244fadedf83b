/*
 * Activity screen that inflates the activity_pay_over layout when created and fills its options
 * menu from the pay_over menu resource.
 */
package com.valdato.airport;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class PayOverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_over);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pay_over, menu);
		return true;
	}

}
