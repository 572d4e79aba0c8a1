/*
 * Title screen with full-screen buttons: play opens the game activity with an explicit intent, and
 * more only shows a toast. Each onCreate also pops a rating dialog whose OK tries to open the
 * store page for this package.
 */
package com.lorvaVel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class FirstActivity extends Activity {
	private ImageButton play;
	private ImageButton more;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, as the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.first);
		more=(ImageButton)findViewById(R.id.more);
		play=(ImageButton)findViewById(R.id.play);
		more.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(FirstActivity.this, "more games", Toast.LENGTH_SHORT).show();
			}

		});
		play.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FirstActivity.this, AntiZombiesDefenceActivity.class);
				FirstActivity.this.startActivity(intent);
			}

		});
		
		// Shown every time onCreate runs, with no record kept of an earlier answer, so the prompt
		// returns whenever this activity is created again.
		new AlertDialog.Builder(this)
		.setTitle("Rate me in the market")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage("Hello users,if you like me,please give us 5 stars." +
				"Your sustained support is the source of our improvement!Thank you!")
		.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						Log.i("dialogName", "OK");
						// The market scheme opens the store page for this package id.
						// Without an app that handles that scheme the prompt just closes.
						Uri uri=Uri.parse("market://details?id=com.lorvaVel");
						Intent it=new Intent(Intent.ACTION_VIEW,uri);
						try {
							startActivity(it);
						} catch (ActivityNotFoundException e) {
						}
					}
				})
		.setNegativeButton("Cannel", null)
		.show();
	}

}
