package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's view helpers. */
public class ViewCompat {

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
