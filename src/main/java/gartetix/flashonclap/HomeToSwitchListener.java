/*
 * Click handler that opens SwitchActivity from the home screen, building its intent from the
 * application context.
 */
package gartetix.flashonclap;

import android.content.Intent;
import android.view.View;

class HomeToSwitchListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    HomeToSwitchListener( HomeActivity activity )
    {
        homeActivity = activity;
    }

    @Override
    public void onClick (View v) {
        Intent intent = new Intent(homeActivity.getApplicationContext(),
                SwitchActivity.class);
        homeActivity.startActivity(intent);
    }

}
