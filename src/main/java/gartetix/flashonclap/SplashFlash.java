/*
 * Splash screen that shows its layout and posts SplashToHomeTask to run one second later.
 */
package gartetix.flashonclap;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class SplashFlash extends Activity {
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_flash);
		Handler handler= new Handler();
		handler.postDelayed(new SplashToHomeTask( this ), 1000);

	}

}
