/*
 * Robolectric tests for the SQLite file that SqliteDB creates on first use and for the drawing of
 * BarImageView's filter ring.
 */
package com.teltatia.BLE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.RectF;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class StorageAndDrawingTest {

	@Test
	public void databaseIsCreatedWithItsTable() {
		File file = new File("sdcard/ACX_BLE_READER/data/lamp_info.db");
		// The path is relative to the working directory; deleting the file first makes the exists
		// check prove that getInstance created it.
		file.delete();
		SqliteDB.getInstance();
		assertTrue(file.exists());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor columns = db.rawQuery("PRAGMA table_info(lamp_info)", null);
		StringBuilder names = new StringBuilder();
		while (columns.moveToNext()) {
			names.append(columns.getString(1)).append(' ');
		}
		columns.close();
		db.close();
		assertEquals("bt_addr lamp_name open_time close_time ", names.toString());
	}

	@Test
	public void filterRingDrawsTheBackgroundThenAPieAndAnArcFromTwelve() {
		BarImageView view = new BarImageView(RuntimeEnvironment.getApplication(), null);
		view.layout(0, 0, 400, 400);
		// A value of 50 gives a 180-degree sweep, half of 360, for both the pie and the arc, each
		// starting at 270, which is twelve o'clock in Canvas angles.
		view.setValue(50);
		Canvas canvas = new Canvas();
		view.onDraw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		assertTrue(drawn.getDescription(), drawn.getDescription().contains("drawable/filter_progress"));
		assertEquals(2, drawn.getArcPaintHistoryCount());
		ShadowCanvas.ArcPaintHistoryEvent pie = drawn.getDrawnArc(0);
		ShadowCanvas.ArcPaintHistoryEvent arc = drawn.getDrawnArc(1);
		// The pie's oval is the 400 px square inset by 40 dp on each side, converted by dip2px for
		// the test display's density.
		int inset = view.dip2px(40);
		assertEquals(new RectF(inset, inset, 400 - inset, 400 - inset), pie.oval);
		assertTrue(pie.useCenter);
		assertEquals(270, pie.startAngle, 0);
		assertEquals(180, pie.sweepAngle, 0);
		assertFalse(arc.useCenter);
		assertEquals(270, arc.startAngle, 0);
		assertEquals(180, arc.sweepAngle, 0);
	}
}
