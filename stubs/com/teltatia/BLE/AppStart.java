package com.teltatia.BLE;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric, its host here: two stand-in purifiers advertise, the launcher
 * activity opens, and each row that its list shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		new PurifierStub("AA:BB:CC:00:00:01", "Purifier A", 1, 1, 1).advertise();
		new PurifierStub("AA:BB:CC:00:00:02", "Purifier B", 1, 2, 1).advertise();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) activity.findViewById(R.id.listDevices);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.device_desc);
			if (name != null) {
				int mark = shadowOf(((ImageView) row.findViewById(R.id.tag_imgRight)).getDrawable()).getCreatedFromResId();
				System.out.println(name.getText() + (mark == R.drawable.select ? "  [connected]" : "  [not connected]"));
			}
		}
	}
}
