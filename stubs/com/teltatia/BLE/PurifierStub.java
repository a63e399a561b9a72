package com.teltatia.BLE;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the air purifier device, which these machines lack. Over Robolectric's Bluetooth
 * shadows it advertises its address and name to the app's LE scan, accepts the GATT connection
 * that the app opens to its address, offers the UART service (RX writable, TX notifying) and
 * leaves what the app writes readable.
 */
public class PurifierStub {
	static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private final BluetoothDevice device;
	// The connection comes back later, as a real radio's would, on the main looper.
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluetoothGatt gatt;

	public PurifierStub(String address, String name) {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
			callback.onLeScan(device, -60, new byte[0]);
		}
	}

	private void accept(BluetoothGatt gatt) {
		this.gatt = gatt;
		BluetoothGattService service = new BluetoothGattService(UartService.RX_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(UartService.RX_CHAR_UUID,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
		BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(UartService.TX_CHAR_UUID,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		tx.addDescriptor(new BluetoothGattDescriptor(CCCD_UUID, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(rx);
		service.addCharacteristic(tx);
		ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
		shadowGatt.addDiscoverableService(service);
		shadowGatt.allowCharacteristicNotification(tx);
		handler.post(() -> shadowGatt.notifyConnection(device.getAddress()));
	}

	public boolean isConnected() {
		return gatt != null && shadowOf(gatt).isConnected();
	}

	public byte[] getWrittenBytes() {
		return shadowOf(gatt).getLatestWrittenBytes();
	}
}
