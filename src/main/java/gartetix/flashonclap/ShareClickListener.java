/*
 * Click handler that fades the button and opens a chooser to share the app title and a store link
 * as text.
 */
package gartetix.flashonclap;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final HomeActivity homeActivity;

    ShareClickListener( HomeActivity activity )
    {
        homeActivity = activity;
    }

    @Override
    public void onClick( View v ) {
        v.startAnimation(homeActivity.buttonAnimation);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TITLE, "Flashlight on Clap");
        // The link is built from getPackageName(), so it follows the installed package id.
        String appLink = "https://play.google.com/store/apps/details?id="
                + homeActivity.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, "Flashlight on Clap" + "\n"
                + appLink);

        homeActivity.startActivity(Intent.createChooser(intent, "share"));
    }
}
