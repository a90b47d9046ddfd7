package android.support.v7.a;

/** Stand-in for the support library's attributes, mapped to the framework's. */
public final class b {
    public static final int panelMenuListTheme = android.R.attr.popupTheme;
}
