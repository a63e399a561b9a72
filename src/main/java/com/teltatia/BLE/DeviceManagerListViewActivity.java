/*
 * Lists the Bluetooth devices held in MyApplication.deviceList. Each row shows the device's saved
 * name, or its Bluetooth name when none is saved, and a mark on the device whose address matches
 * the service's current one. Tapping that current device opens DeviceManagerActivity to rename it;
 * tapping any other device opens DeviceManagerSwitchActivity, and both screens receive the address
 * and name as extras. The activity registers with MyApplication on create, unregisters on destroy,
 * and refreshes the list on every resume so that changes made in those screens show up.
 */
package com.teltatia.BLE;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class DeviceManagerListViewActivity extends Activity{

	private MyApplication application;
	private ListView deviesListView;
	private View footer;
	long writeTimeout=0;
	private ImageAdapter deviceAdapter;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.device_manager_listview, null);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(view);
		this.application = (MyApplication)getApplicationContext();	
		MyApplication.addActivity(this);//add initial activity
		
		
		
		deviesListView = (ListView)findViewById(R.id.listDevices);
		deviesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				DeviceManagerListViewActivity.this.finish();
			}

		});

		footer = View.inflate(this, R.layout.footer, null);
		// The footer counts as an extra row after the devices, so its position equals
		// deviceList.size(). It is added before setAdapter, which older Android versions require.
		deviesListView.addFooterView(footer, null, true);
		deviesListView.setFooterDividersEnabled(true);

		/* 添加并且显示 */
		deviceAdapter = new ImageAdapter(this);
		deviesListView.setAdapter(deviceAdapter);
		deviesListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent infoIntent = null;
				if(position >= application.deviceList.size()) return;	// the footer row opens nothing
				BluetoothDevice bt_device = application.deviceList.get(position);
				String addr = application.mService.mBluetoothDeviceAddress;

				if (bt_device.getAddress().equals(addr)) {
					infoIntent = new Intent();
					infoIntent.setClass(DeviceManagerListViewActivity.this,
							DeviceManagerActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("BT_Address", bt_device.getAddress());
					bundle.putString("Device_Name", bt_device.getName());
					infoIntent.putExtras(bundle);
					startActivity(infoIntent);
				} else {
					infoIntent = new Intent(DeviceManagerListViewActivity.this,
							DeviceManagerSwitchActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("BT_Address", bt_device.getAddress());
					bundle.putString("Device_Name", bt_device.getName());
					infoIntent.putExtras(bundle);
					startActivity(infoIntent);
				}
			}
		});
		
		final ImageView imgMainForm = (ImageView)this.findViewById(R.id.imgMainForm);
		imgMainForm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeviceManagerListViewActivity.this.finish();
			}
		});	
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);//remove initial activity
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows so that names saved and connections switched in the child screens
		// appear on return.
		deviceAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Reads application.deviceList directly, so the row count and contents follow that list; the
	 * click handler also looks devices up by position in that same list.
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return application.deviceList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and caches the two child views only for a new row. Recycled rows reuse the
			// ViewHolder stored in their tag, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.device_manager_item, null);
				holder.text = (TextView) convertView.findViewById(R.id.device_desc);
				holder.imgSelect = (ImageView)convertView.findViewById(R.id.tag_imgRight);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BluetoothDevice bt_device = application.deviceList.get(position);
			String device_name = application.getSetting(bt_device.getAddress());
			if(device_name.equals("")){
				holder.text.setText(bt_device.getName());
			}else{
				holder.text.setText(device_name);
			}
			String addr = application.mService.mBluetoothDeviceAddress;
			// Both branches set an image, so a recycled row never keeps the previous row's mark.
			if (bt_device.getAddress().equals(addr)) {
				holder.imgSelect 
						.setImageResource(R.drawable.select);
			} else {
				holder.imgSelect 
						.setImageResource(R.drawable.disselect);
			}

			return convertView;
		}
	}

	class ViewHolder// 提高ListView的效率
	{
		private TextView text;
		private ImageView imgSelect;
	}
}
