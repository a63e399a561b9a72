/*
 * Connects to a purifier and runs its UART exchange through GATT callbacks that must come in
 * order. connect opens the link, the connected state sets the application's status to 1 and starts
 * service discovery, and discovery enables TX notifications. When the descriptor write finishes,
 * the service sends the device-info request unless identity is already known. Each TX notification
 * is parsed into the application's Device, and an identity reply saves the product model under the
 * address plus "model" and sets isSuccessGetDeviceInfo.
 */
package com.teltatia.BLE;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import java.util.UUID;

/**
 * Talks to the connected purifier over the UART-over-BLE service: frames go out on RX, replies
 * come back as TX notifications.
 */
public class UartService {
	public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private MyApplication application;
	private BluetoothGatt mBluetoothGatt;
	public String mBluetoothDeviceAddress;

	public UartService(MyApplication application) {
		this.application = application;
	}

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				application.UartConnectStatus = 1;
				// getService in the later callbacks and in writeRXCharacteristic finds the UART
				// service only after this discovery has run.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				application.UartConnectStatus = 0;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattCharacteristic tx = gatt.getService(RX_SERVICE_UUID).getCharacteristic(TX_CHAR_UUID);
			// Notifications need both steps: this call enables them on the phone, and the CCCD
			// write below turns them on at the purifier.
			gatt.setCharacteristicNotification(tx, true);
			BluetoothGattDescriptor descriptor = tx.getDescriptor(CCCD);
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}

		// Notifications are on: asks a newly connected purifier who it is.
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			if (!application.isSuccessGetDeviceInfo) {
				writeRXCharacteristic(application.device_info.getDeviceInfo());
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			byte[] value = characteristic.getValue();
			application.device_info.processDeviceStatus(value);
			// Byte 2 holds the command, and 0x01 marks an identity reply such as AA 06 01 followed
			// by type, model and version.
			if (value[2] == 0x01) {
				application.saveSetting(mBluetoothDeviceAddress + "model", String.valueOf(application.device_info.product_model));
				application.isSuccessGetDeviceInfo = true;
			}
		}
	};

	public void connect(String address) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		// Set before connecting because the notification handler saves the model under a key made
		// from this address.
		mBluetoothDeviceAddress = address;
		mBluetoothGatt = device.connectGatt(application, false, mGattCallback);
	}

	public void disconnect() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
		}
	}

	public void writeRXCharacteristic(byte[] value) {
		BluetoothGattCharacteristic rx = mBluetoothGatt.getService(RX_SERVICE_UUID).getCharacteristic(RX_CHAR_UUID);
		rx.setValue(value);
		mBluetoothGatt.writeCharacteristic(rx);
	}
}
