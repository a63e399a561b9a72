/*
 * Shows a screen with two image buttons for shutdown actions. One finishes with an OK result that
 * carries a shutdown type in its extras. The other sends the device's open command through the
 * shared service on the application object and closes.
 */
package com.teltatia.BLE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

public class ShutdownButtonActivity extends Activity {
    private MyApplication application;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.shutdown_button, null);
        // Must be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        // The cast throws ClassCastException unless the application context is a MyApplication.
        this.application = (MyApplication) getApplicationContext();
        ImageView imgSetShutdownHours = (ImageView) findViewById(R.id.imgSetShutdownHours);
        imgSetShutdownHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("Shutdown_type", "2");
                Intent mIntent = new Intent();
                mIntent.putExtras(data);
                // The caller reads "Shutdown_type" from the extras, here always the string "2".
                ShutdownButtonActivity.this.setResult(RESULT_OK, mIntent);
                ShutdownButtonActivity.this.finish();
            }
        });
        ImageView imgStartShutdown = (ImageView) findViewById(R.id.imgStartShutdown);
        imgStartShutdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mService and device_info are read only at click time, so they need to be set by
                // then, not at onCreate.
                ShutdownButtonActivity.this.application.mService.writeRXCharacteristic(ShutdownButtonActivity.this.application.device_info.getDeviceOpenCommand());
                // Finishing without setResult gives the caller RESULT_CANCELED and no extras.
                ShutdownButtonActivity.this.finish();
            }
        });
    }
}
