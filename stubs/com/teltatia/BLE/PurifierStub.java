package com.teltatia.BLE;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the air purifier device, which these machines lack. Over Robolectric's Bluetooth
 * shadows it advertises its address and name to the app's LE scan, accepts the GATT connection
 * that the app opens to its address, offers the UART service (RX writable, TX notifying) and
 * leaves what the app writes readable. It answers the device-info request (command 0x01) with its
 * identity, as a TX notification, and nothing else.
 */
public class PurifierStub {
	private final BluetoothDevice device;
	private final byte type;
	private final byte model;
	private final byte version;
	// The connection and the replies come back later, as a real radio's would, on the main looper.
	private final Handler handler = new Handler(Looper.getMainLooper());
	private BluetoothGatt gatt;

	public PurifierStub(String address, String name, int type, int model, int version) {
		this.type = (byte) type;
		this.model = (byte) model;
		this.version = (byte) version;
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(this::accept);
	}

	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
			// The scan record is empty here, whereas a real advertisement delivers its advertising
			// bytes.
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
		tx.addDescriptor(new BluetoothGattDescriptor(UartService.CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(rx);
		service.addCharacteristic(tx);
		ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
		shadowGatt.addDiscoverableService(service);
		shadowGatt.allowCharacteristicNotification(tx);
		// Sits between the shadow and the app's callback to see what the app writes.
		BluetoothGattCallback app = shadowGatt.getGattCallback();
		shadowGatt.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
				app.onConnectionStateChange(gatt, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt gatt, int status) {
				app.onServicesDiscovered(gatt, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
				app.onDescriptorWrite(gatt, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
				app.onCharacteristicWrite(gatt, characteristic, status);
				byte[] request = characteristic.getValue();
				boolean notifying = Arrays.equals(tx.getDescriptor(UartService.CCCD).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				if (notifying && request.length > 2 && request[0] == (byte) 0xAA && request[2] == 0x01) {
					handler.post(() -> {
						tx.setValue(identityFrame());
						app.onCharacteristicChanged(gatt, tx);
					});
				}
			}
		});
		handler.post(() -> shadowGatt.notifyConnection(device.getAddress()));
	}

	// 0xAA, the length less one, 0x01, type, model, version, then the checksum: the bytes after the
	// header and the checksum add to 0 mod 256.
	private byte[] identityFrame() {
		byte[] frame = {(byte) 0xAA, 6, 0x01, type, model, version, 0};
		int sum = 0;
		for (int i = 1; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		frame[frame.length - 1] = (byte) -sum;
		return frame;
	}

	public boolean isConnected() {
		return gatt != null && shadowOf(gatt).isConnected();
	}

	public byte[] getWrittenBytes() {
		return shadowOf(gatt).getLatestWrittenBytes();
	}
}
