/*
 * Shows one device's stored name and model for editing. The device address arrives as the
 * BT_Address extra. The name comes from MyApplication settings keyed by that address, falling back
 * to the Device_Name extra. Save writes the edited name back under the same key, then closes the
 * screen.
 */
package com.teltatia.BLE;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceManagerActivity extends Activity {

	private MyApplication application;
	private View footer;
	public TextView txtModel;
	public EditText txtModifyName;
	public static String[] modelDesc = new String[]{"Dr.Teltatia SCPR 1100","Dr.Teltatia SCPR 700","Dr.Teltatia SCPR 100","Dr.Teltatia SCPR 200","Dr.Teltatia SCPR300","Dr.Teltatia SCPR1100","Dr.Teltatia SCPR700"};
	long writeTimeout=0;
	public String device_addr = "";
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.device_manager, null);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		this.application = (MyApplication)getApplicationContext();	
		
		Bundle bundle = getIntent().getExtras();
		device_addr = bundle.getString("BT_Address");

		String device_name = this.application.getSetting(device_addr);
		txtModifyName = (EditText)this.findViewById(R.id.txtModifyName);
		// An empty string from getSetting means no name was saved for this address.
		if(device_name.equals("")){
			device_name = bundle.getString("Device_Name");
		}
		txtModifyName.setText(device_name);
		
		
		txtModel = (TextView)this.findViewById(R.id.txtModel);
		String szModel = this.application.getSetting(device_addr+"model");
		if(szModel.equals("")) {
			szModel = "Model: xxxxx";			
		} else {
			// The stored model is 1-based, so "3" selects modelDesc[2]; it must be between 1 and 7
			// to stay inside modelDesc.
			int iModel = Integer.parseInt(szModel) -1;
			szModel = "Model:  " + modelDesc[iModel];
		}
		txtModel.setText(szModel);
		//Btn_Main
		final ImageView imgMainForm = (ImageView)this.findViewById(R.id.imgMainForm);
		imgMainForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes every activity registered with MyApplication, then this one.
				MyApplication.finishAll();
				DeviceManagerActivity.this.finish();
			}
		});	

		Button btn_save = (Button)this.findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				String device_name = txtModifyName.getText().toString();
				// The key is the bare address, while the model uses the address plus "model", so
				// the two settings do not collide.
				application.saveSetting(device_addr, device_name);
				finish();
			}
		});
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setStroke(1, 0xFF0000FF);
		drawable.setColor(0x22FFFF00);	
		btn_save.setBackgroundDrawable(drawable);
	}		
}
