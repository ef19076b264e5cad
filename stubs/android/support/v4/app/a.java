// Stand-in for the support library's permission helper (renamed class android.support.v4.app.a):
// only the two calls the app makes, done by the platform itself.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

public class a {

    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** Asks the platform; the answer reaches the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
