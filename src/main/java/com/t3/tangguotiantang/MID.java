/*
 * Builds the main layout on creation and adds a new MC, built on this Activity, to the layout's
 * testlayout LinearLayout.
 */
package com.t3.tangguotiantang;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * The launcher Activity. It shows MC, which starts its own thread.
 */
public class MID extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		((LinearLayout) findViewById(R.id.testlayout)).addView(new MC(this));
	}
}
