/*
 * Click handler that only plays HomeActivity's shared fade animation on the clicked view.
 */
package gartetix.flashonclap;

import android.view.View;

class RateAppClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    RateAppClickListener( HomeActivity activity )
    {
        homeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(homeActivity.buttonAnimation);
    }

}
