/*
 * Click handler for the switch screen's button. It first checks the record-audio and camera
 * permissions. When both are granted, it starts or stops FlashLightService according to
 * SwitchActivity.serviceState, then flips that state and the button image.
 */
package gartetix.flashonclap;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

class FlashToggleListener implements View.OnClickListener {

    final SwitchActivity switchActivity;

    FlashToggleListener( SwitchActivity activity )
    {
        switchActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Code 11 given here is the one SwitchActivity.onRequestPermissionsResult matches, and
        // that method performs the toggle itself.
        if( (android.support.v4.app.a.a( switchActivity.getApplicationContext(), Manifest.permission.RECORD_AUDIO )) != PackageManager.PERMISSION_GRANTED )
            android.support.v4.app.a.a( switchActivity,
                    new String[] {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 11);
        else if( (android.support.v4.app.a.a( switchActivity.getApplicationContext(), Manifest.permission.CAMERA ) ) != PackageManager.PERMISSION_GRANTED ) {
            android.support.v4.app.a.a( switchActivity,
                    new String[]{Manifest.permission.CAMERA}, 11);
        }
        else if (switchActivity.serviceState==0) {
            switchActivity.toggleButton.setBackgroundResource(R.drawable.on_btn_1);
            Intent serviceIntent = new Intent(switchActivity, FlashLightService.class);
            serviceIntent.putExtra("name", "SurvivingwithAndroid");
            switchActivity.startService(serviceIntent);
            switchActivity.serviceState = 1;
        }
        else{
            switchActivity.toggleButton.setBackgroundResource(R.drawable.off_btn_1);
            Intent serviceIntent = new Intent(switchActivity, FlashLightService.class);
            switchActivity.stopService(serviceIntent);
            switchActivity.serviceState = 0;
        }
    }

}
