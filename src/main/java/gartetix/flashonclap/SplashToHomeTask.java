/*
 * Runnable posted by SplashFlash that starts HomeActivity with an intent built from the
 * application context.
 */
package gartetix.flashonclap;

import android.content.Intent;

class SplashToHomeTask implements Runnable {

    final SplashFlash splashActivity;

    SplashToHomeTask ( SplashFlash activity ) {
        splashActivity = activity;
    }

    @Override
    public void run() {
        Intent intent= new Intent(splashActivity.getApplicationContext(), HomeActivity.class);
        splashActivity.startActivity(intent);

    }

}
