// Stand-in for the Android support library's android.support.v4.content.ContextCompat, which no
// registry serves. Only the call this project makes is here, delegating to the platform.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        return context.checkSelfPermission(permission);
    }
}
