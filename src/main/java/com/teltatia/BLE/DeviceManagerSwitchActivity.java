/*
 * Offers two actions for a device that is not the current one. Rename forwards the device's
 * address and name to DeviceManagerActivity. Switch runs waitDisconnectThread on a new thread,
 * which disconnects the current device, waits for the status to drop, then connects to
 * device_addr. Both paths end by finishing this screen.
 */
package com.teltatia.BLE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class DeviceManagerSwitchActivity extends Activity {

	private MyApplication application;
	private int selectItem = 0;
	
	public String device_addr = "";

	DeviceManagerListViewActivity.ImageAdapter hoursAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.device_manager_button, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		this.application = (MyApplication) getApplicationContext();

		Bundle bundle = getIntent().getExtras();
		device_addr = bundle.getString("BT_Address");
		
		Button renameButton = (Button) findViewById(R.id.btn_rename);
		renameButton.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent infoIntent = new Intent();
				infoIntent.setClass(DeviceManagerSwitchActivity.this,
						DeviceManagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("BT_Address", device_addr);
				bundle.putString("Device_Name", getIntent().getStringExtra("Device_Name"));
				infoIntent.putExtras(bundle);
				startActivity(infoIntent);
				// Finishes after starting the rename screen, so Back from there skips this one.
				DeviceManagerSwitchActivity.this.finish();
			}

		});
		Button btn_switch = (Button)findViewById(R.id.btn_switch);
		btn_switch.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				new Thread(DeviceManagerSwitchActivity.this.waitDisconnectThread).start();
			}
			
		});
	}
	
	// Disconnects the current device, then connects to device_addr
	// (UartConnectStatus: 0 = disconnected, 1 = connected)
	Runnable waitDisconnectThread = new Runnable() {
		public void run() {
			boolean bRunning = true;
			int step = 0;
			while (bRunning) {
				switch (step) {
				case 0:
					application.mService.disconnect();
					long timeout = System.currentTimeMillis();
					// Busy-waits in 200ms slices. The timeout is checked only after a slice, so
					// the loop gives up a little after 3 s and still moves on to step 1.
					while (application.UartConnectStatus != 0) {
						long waitingTime = System.currentTimeMillis();
						while (System.currentTimeMillis() - waitingTime < 200) {
						}
						if ((System.currentTimeMillis() - timeout) > 3000)
							break;
					}
					step = 1;
					break;
				case 1:
					bRunning = false;
					// If the disconnect never completed, no connection is attempted and the screen
					// just closes after the loop.
					if (application.UartConnectStatus == 0) {
						application.isSuccessGetDeviceInfo = false;
						application.mService.connect(device_addr);
						long waitingTime = System.currentTimeMillis();
						// Waits at most 2 s for UartConnectStatus to reach 1 but finishes either
						// way, so the connection may complete after the screen has closed.
						while ((System.currentTimeMillis() - waitingTime < 2000)
								&& (application.UartConnectStatus != 1)) {
							
						}
						finish();
					}
					break;
				default:
					break;
				}
			}
			finish();
		}
	};

}
