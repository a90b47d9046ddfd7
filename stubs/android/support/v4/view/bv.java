package android.support.v4.view;

import android.view.View;

/** Stand-in for the support library's view helpers. */
public class bv {

    /** postOnAnimation. */
    public static void a(View view, Runnable action) {
        view.postOnAnimation(action);
    }

    /** setElevation. */
    public static void e(View view, float elevation) {
        view.setElevation(elevation);
    }
}
