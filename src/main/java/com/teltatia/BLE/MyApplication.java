/*
 * Holds state shared across the app: the Bluetooth devices found by an LE scan started in
 * onCreate, one UartService created with this application, and volatile connection and identity
 * flags that the service sets from its callbacks. It also keeps string settings in a private
 * preferences file and a static list of activities that finishAll closes together.
 */
package com.teltatia.BLE;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private static List<Activity> activityList = new ArrayList<Activity>();
	private SharedPreferences settings;

	public List<BluetoothDevice> deviceList = new ArrayList<BluetoothDevice>();
	public UartService mService;
	// 0 = disconnected, 1 = connected; set from the GATT callback and polled by other threads.
	public volatile int UartConnectStatus = 0;
	public volatile boolean isSuccessGetDeviceInfo = false;
	public Device device_info = new Device();

	@Override
	public void onCreate() {
		super.onCreate();
		settings = getSharedPreferences("setting", MODE_PRIVATE);
		mService = new UartService(this);
		BluetoothAdapter.getDefaultAdapter().startLeScan(mLeScanCallback);
	}

	// Adds each purifier that the scan finds, once.
	private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// BluetoothDevice equality compares addresses, so a purifier reported by many scan
			// results is listed once.
			if (!deviceList.contains(device)) {
				deviceList.add(device);
			}
		}
	};

	public String getSetting(String key) {
		// A key that was never saved reads as the empty string.
		return settings.getString(key, "");
	}

	public void saveSetting(String key, String value) {
		// commit writes before returning, so a getSetting call right after it sees the new value.
		settings.edit().putString(key, value).commit();
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	public static void finishAll() {
		// Loops over a copy so that removeActivity can change the shared list while the loop runs.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}
}
