/*
 * Shows the about screen with the version string from DualUtil.getAppVersion, and offers two
 * public View handlers that close the screen or open HelpActivity.
 */
package Cysaren.Dual.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import Cysaren.Dual.Util.DualUtil;

public class AboutActivity extends BaseActivity {
	private TextView versionText;

	public void back(View view) {
		finish();
	}

	public void helpClick(View view) {
		Intent intent = new Intent(this, HelpActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		versionText = (TextView) findViewById(R.id.textView1);
		// The label is a fixed prefix followed by whatever DualUtil.getAppVersion returns for this
		// context.
		versionText.setText("版本号:" + DualUtil.getAppVersion(this));
	}
}
