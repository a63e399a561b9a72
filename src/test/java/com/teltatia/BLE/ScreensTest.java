/*
 * Robolectric tests of the device screens, run against two PurifierStub peripherals that answer
 * the app's GATT traffic on the main looper. setUp reports both to the application's running LE
 * scan. Helpers start activities with the BT_Address and Device_Name extras, drain the main looper
 * so that posted connection events and replies arrive, and take the next activity the application
 * started. The tests cover the list rows, the rename and switch screens, closing registered
 * activities, and the shutdown chooser.
 */
package com.teltatia.BLE;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static final String ADDRESS_A = "AA:BB:CC:00:00:01";
	static final String ADDRESS_B = "AA:BB:CC:00:00:02";

	MyApplication application;
	PurifierStub purifierA;
	PurifierStub purifierB;

	@Before
	public void setUp() {
		// The cast needs Robolectric to have created MyApplication, whose onCreate has already
		// started the LE scan that advertise() reports to.
		application = (MyApplication) RuntimeEnvironment.getApplication();
		// Both purifiers have type 1 and version 1 and differ only in model (1 and 2), which the
		// switch test reads back through modelDesc.
		purifierA = new PurifierStub(ADDRESS_A, "Purifier A", 1, 1, 1);
		purifierB = new PurifierStub(ADDRESS_B, "Purifier B", 1, 2, 1);
		purifierA.advertise();
		purifierB.advertise();
		// Seen twice by the scan, listed once.
		purifierA.advertise();
	}

	static <T extends Activity> T start(Class<T> type, String address, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("BT_Address", address);
		intent.putExtra("Device_Name", name);
		// setup() runs create, start and resume, so the views exist and are filled before the test
		// reads them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void idle() {
		// Runs the tasks posted to the main looper, where the stubs deliver connection, discovery
		// and reply callbacks; until this runs, those callbacks wait.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void connect(String address) {
		application.mService.connect(address);
		idle();
	}

	Intent nextStarted(Class<?> type) {
		// Each call takes the next recorded start, so consecutive calls see starts in order.
		Intent intent = shadowOf(application).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsEachDeviceOnceAndOpensTheScreenForIt() {
		// Only A is connected, so its row gets the select mark and B's row the disselect mark; B's
		// saved name "Kitchen" replaces its advertised name.
		connect(ADDRESS_A);
		application.saveSetting(ADDRESS_B, "Kitchen");
		Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		DeviceManagerListViewActivity activity = Robolectric.buildActivity(DeviceManagerListViewActivity.class, launch).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listDevices);
		// Two rows, not three, although A advertised twice in setUp.
		assertEquals(2, application.deviceList.size());
		assertEquals("Purifier A", rowName(list, 0));
		assertEquals("Kitchen", rowName(list, 1));
		assertEquals(R.drawable.select, rowMark(list, 0));
		assertEquals(R.drawable.disselect, rowMark(list, 1));

		// Clicking the connected device's row opens rename, clicking another device's row opens
		// switch, and the child at position 2 starts nothing.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent rename = nextStarted(DeviceManagerActivity.class);
		assertEquals(ADDRESS_A, rename.getStringExtra("BT_Address"));
		assertEquals("Purifier A", rename.getStringExtra("Device_Name"));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent change = nextStarted(DeviceManagerSwitchActivity.class);
		assertEquals(ADDRESS_B, change.getStringExtra("BT_Address"));
		assertEquals("Purifier B", change.getStringExtra("Device_Name"));
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals(null, shadowOf(application).getNextStartedActivity());

		// The row shows the new saved name only after onResume and a looper drain.
		application.saveSetting(ADDRESS_A, "Office");
		activity.onResume();
		idle();
		assertEquals("Office", rowName(list, 0));

		activity.findViewById(R.id.imgMainForm).performClick();
		assertTrue(activity.isFinishing());
	}

	static String rowName(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.device_desc)).getText().toString();
	}

	static int rowMark(ListView list, int position) {
		ImageView mark = (ImageView) list.getChildAt(position).findViewById(R.id.tag_imgRight);
		// getCreatedFromResId tells which drawable resource the ImageView was given.
		return shadowOf(mark.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void renameShowsTheNameAndModelAndSavesTheName() {
		DeviceManagerActivity activity = start(DeviceManagerActivity.class, ADDRESS_A, "Purifier A");
		assertEquals("Purifier A", text(activity, R.id.txtModifyName));
		// With no saved model the placeholder shows; a saved model n shows as modelDesc[n - 1]
		// after two spaces, so "3" gives modelDesc[2], and a saved name overrides the Device_Name
		// extra.
		assertEquals("Model: xxxxx", text(activity, R.id.txtModel));
		activity.txtModifyName.setText("Bedroom");
		activity.findViewById(R.id.btn_save).performClick();
		assertEquals("Bedroom", application.getSetting(ADDRESS_A));
		assertTrue(activity.isFinishing());

		application.saveSetting(ADDRESS_A + "model", "3");
		activity = start(DeviceManagerActivity.class, ADDRESS_A, "Purifier A");
		assertEquals("Bedroom", text(activity, R.id.txtModifyName));
		assertEquals("Model:  " + DeviceManagerActivity.modelDesc[2], text(activity, R.id.txtModel));
	}

	@Test
	public void renameMainButtonClosesEveryRegisteredActivity() {
		Activity list = Robolectric.buildActivity(DeviceManagerListViewActivity.class).setup().get();
		DeviceManagerActivity activity = start(DeviceManagerActivity.class, ADDRESS_A, "Purifier A");
		activity.findViewById(R.id.imgMainForm).performClick();
		// The list activity finishing too shows that the main button closes every registered
		// activity, not only its own screen.
		assertTrue(list.isFinishing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchRenameOpensTheRenameScreenForTheDevice() {
		DeviceManagerSwitchActivity activity = start(DeviceManagerSwitchActivity.class, ADDRESS_B, "Purifier B");
		activity.findViewById(R.id.btn_rename).performClick();
		Intent rename = nextStarted(DeviceManagerActivity.class);
		assertEquals(ADDRESS_B, rename.getStringExtra("BT_Address"));
		assertEquals("Purifier B", rename.getStringExtra("Device_Name"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void switchConnectsTheChosenPurifierAndFetchesItsModel() throws InterruptedException {
		connect(ADDRESS_A);
		assertEquals(1, application.UartConnectStatus);
		DeviceManagerSwitchActivity activity = start(DeviceManagerSwitchActivity.class, ADDRESS_B, "Purifier B");
		activity.findViewById(R.id.btn_switch).performClick();
		// The switch completes over several looper rounds: A must be disconnected, B connected and
		// B's identity received before the screen finishes.
		waitUntilFinishing(activity);
		assertFalse(purifierA.isConnected());
		assertTrue(purifierB.isConnected());
		assertEquals(ADDRESS_B, application.mService.mBluetoothDeviceAddress);
		assertEquals(1, application.UartConnectStatus);
		// B's identity reply saved model 2 under ADDRESS_B plus "model", and rename shows it as
		// modelDesc[1].
		assertTrue(application.isSuccessGetDeviceInfo);
		DeviceManagerActivity rename = start(DeviceManagerActivity.class, ADDRESS_B, "Purifier B");
		assertEquals("Model:  " + DeviceManagerActivity.modelDesc[1], text(rename, R.id.txtModel));
	}

	static void waitUntilFinishing(Activity activity) throws InterruptedException {
		long start = System.currentTimeMillis();
		// Drains the looper every 10 ms for up to 10 s, sleeping between drains; the assert below
		// fails if the activity never finishes.
		while (!activity.isFinishing() && System.currentTimeMillis() - start < 10000) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shutdownChooserReturnsTheTypeOrOpensThePurifier() {
		ShutdownButtonActivity activity = Robolectric.buildActivity(ShutdownButtonActivity.class).setup().get();
		// Choosing set-hours returns RESULT_OK with Shutdown_type "2" to the caller.
		activity.findViewById(R.id.imgSetShutdownHours).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("Shutdown_type"));
		assertTrue(activity.isFinishing());

		connect(ADDRESS_A);
		activity = Robolectric.buildActivity(ShutdownButtonActivity.class).setup().get();
		activity.findViewById(R.id.imgStartShutdown).performClick();
		// With A connected, start-shutdown writes the same bytes as a new Device's open command,
		// the stub's latest GATT write.
		assertArrayEquals(new Device().getDeviceOpenCommand(), purifierA.getWrittenBytes());
		assertTrue(activity.isFinishing());
	}
}
