/*
 * Test screen that binds to MessageService from one button and unbinds from another. The
 * stopService flag records whether a bind was requested, so unbindService runs only after a bind,
 * and onDestroy releases any remaining binding. The connection callbacks do nothing.
 */
package com.brivitro.zxxk.activitys;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;

import com.brivitro.xn.R;
import com.brivitro.zxxk.service.MessageService;

public class TextActivity extends Activity {

	
	Button button;
	Button buttonstop;
	/**
	 * True means no binding is held. It guards unbindService, which throws
	 * IllegalArgumentException for a connection that is not registered.
	 */
	private boolean stopService = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		button = (Button) findViewById(R.id.button);
		buttonstop = (Button)findViewById(R.id.titlebutton);
		button.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TextActivity.this,
					MessageService.class);
				stopService = false;
				// BIND_AUTO_CREATE creates the service if it is not already running.
				bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
			}
		});
		
		buttonstop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!stopService){
					unbindService(mConnection);
					stopService = true;
				}
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		if(!stopService){
			unbindService(mConnection);
			stopService = true;
		}
		super.onDestroy();
	}

	private ServiceConnection mConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {

			
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {

		}

	};
}
