/*
 * Checks how Device builds and parses frames, without Android. Every outgoing frame first goes
 * through frame(), which checks the header, length and checksum, and only then are single bytes
 * compared. The tests also check that each builder sets its state field and that
 * processDeviceStatus fills the fields from status and identity replies.
 */
package com.teltatia.BLE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class DeviceTest {

	// 0xAA, the length less one, and the bytes after the header plus the checksum add to 0 mod 256.
	static byte[] frame(byte[] frame) {
		assertEquals((byte) 0xAA, frame[0]);
		assertEquals(frame.length - 1, frame[1]);
		// Bytes add as signed values, which keeps the low eight bits correct; for the info
		// request, 3 + 1 + 0xFC = 0x100, whose low byte is 0.
		int sum = 0;
		for (int i = 1; i < frame.length; i++) {
			sum += frame[i];
		}
		assertEquals(0, sum & 0xff);
		return frame;
	}

	@Test
	public void requestsCarryTheirCommandAndChecksum() {
		Device device = new Device();
		assertArrayEquals(new byte[] {(byte) 0xAA, 0x03, 0x01, (byte) 0xFC}, frame(device.getDeviceInfo()));
		assertArrayEquals(new byte[] {(byte) 0xAA, 0x03, 0x02, (byte) 0xFB}, frame(device.getDeviceStatus()));
	}

	@Test
	public void commandsSetTheirByteAndTheDeviceState() {
		Device device = new Device();
		// Builders write at fixed indexes: power at 3, sleep and auto at 4, speed at 5, ion at 6,
		// timer at 8 and filter reset at 11. The close and open builders also set device_open.
		assertEquals(0x02, frame(device.getDeviceCloseCommand())[3]);
		assertFalse(device.device_open);
		assertEquals(0x01, frame(device.getDeviceOpenCommand())[3]);
		assertTrue(device.device_open);
		assertEquals(0x01, frame(device.getSpeed_AddCommand())[5]);
		assertEquals(0x02, frame(device.getSpeed_SubractCommand())[5]);
		assertEquals(0x01, frame(device.getResetFilterCommand())[11]);

		// A new Device gives 0x03 for sleep and 0x01 for auto and ion; with sleep set, or with
		// auto or vita_ion cleared, these become 0x01, 0x02 and 0x02.
		assertEquals(0x03, frame(device.getSleepCommand())[4]);
		device.sleep = true;
		assertEquals(0x01, frame(device.getSleepCommand())[4]);
		assertEquals(0x01, frame(device.getAutoCommand())[4]);
		device.auto = false;
		assertEquals(0x02, frame(device.getAutoCommand())[4]);
		assertEquals(0x01, frame(device.getVita_IONCommand())[6]);
		device.vita_ion = false;
		assertEquals(0x02, frame(device.getVita_IONCommand())[6]);
	}

	@Test
	public void timerCommandsSplitMinutesIntoHoursAndMinutes() {
		Device device = new Device();
		// 135 minutes go out as 135 / 60 = 2 at index 9 and 135 % 60 = 15 at index 10.
		device.device_off_times = 135;
		byte[] open = frame(device.getDeviceTimeOpenCommand());
		assertFalse(device.time_off);
		assertEquals(0x01, open[8]);
		byte[] close = frame(device.getDeviceTimeCloseCommand());
		assertTrue(device.time_off);
		assertEquals(0x02, close[8]);
		assertEquals(2, close[9]);
		assertEquals(15, close[10]);
	}

	@Test
	public void deviceCommandSetsAFieldOnlyWhenItsTypeAndFlagMatch() {
		Device device = new Device();
		device.device_off_times = 135;
		byte[] start = frame(device.getDeviceCommand(0));
		// Type 0 on a new Device fills indexes 3 to 11 with power 1, zeros at 4 to 7, timer 2 with
		// 2 h 15 min, and 100 at index 11.
		assertArrayEquals(new byte[] {0x01, 0, 0, 0, 0, 0x02, 2, 15, 100},
				Arrays.copyOfRange(start, 3, 12));
		assertEquals(0x01, frame(device.getDeviceCommand(3))[6]);
		// Type 3 writes only the ion byte, and type 1 leaves index 4 at 0 while sleep is false.
		assertEquals(0, device.getDeviceCommand(3)[3]);
		assertEquals(0, device.getDeviceCommand(1)[4]);
		device.sleep = true;
		device.speed_add = true;
		device.speed_subtract = true;
		assertEquals(0x03, frame(device.getDeviceCommand(1))[4]);
		assertEquals(0x01, frame(device.getDeviceCommand(4))[5]);
		assertEquals(0x02, frame(device.getDeviceCommand(5))[5]);
		device.device_open = false;
		device.time_off = false;
		byte[] stopped = frame(device.getDeviceCommand(0));
		assertEquals(0, stopped[3]);
		assertEquals(0, stopped[8]);
	}

	@Test
	public void statusFrameIsReadIntoTheFields() {
		Device device = new Device();
		// In this status reply (0x02 at index 2), 0x03 at index 4 reads as sleep, 80 at 11 is
		// filter_life, 0x01 and 0x2C at 14 and 15 give 0x012C = 300, and 3 at 16 is pm_level.
		device.processDeviceStatus(new byte[] {(byte) 0xAA, 0x10, 0x02, 0x01, 0x03, 0x02, 0x01, 0, 0x02, 2, 15, 80, 0, 0x01, 0x01, 0x2C, 3});
		assertTrue(device.device_open);
		assertTrue(device.sleep);
		assertFalse(device.auto);
		assertFalse(device.manual);
		assertFalse(device.speed_add);
		assertTrue(device.speed_subtract);
		assertTrue(device.vita_ion);
		assertTrue(device.time_off);
		assertEquals(135, device.device_off_times);
		assertEquals(80, device.filter_life);
		assertTrue(device.filter_disable);
		assertEquals(300, device.pm_values);
		assertEquals(3, device.pm_level);

		// 0xFF at index 15 reads as 255, not -1, so the low pm byte is taken as unsigned.
		device.processDeviceStatus(new byte[] {(byte) 0xAA, 0x10, 0x02, 0x02, 0x02, 0x01, 0x02, 0, 0x01, 0, 0, 0, 0, 0, 0, (byte) 0xFF, 0});
		assertFalse(device.device_open);
		assertTrue(device.auto);
		assertFalse(device.sleep);
		assertTrue(device.speed_add);
		assertFalse(device.vita_ion);
		assertFalse(device.time_off);
		assertEquals(255, device.pm_values);
	}

	@Test
	public void identityFrameIsReadIntoTheProduct() {
		Device device = new Device();
		// Identity reply: 0x01 at index 2, then type, model and version at indexes 3 to 5; parsing
		// it also sets device_open.
		device.processDeviceStatus(new byte[] {(byte) 0xAA, 0x06, 0x01, 4, 2, 7, (byte) 0xEE});
		assertEquals(4, device.product_type);
		assertEquals(2, device.product_model);
		assertEquals(7, device.product_version);
		assertTrue(device.device_open);
	}
}
