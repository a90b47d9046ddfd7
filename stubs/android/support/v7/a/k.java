package android.support.v7.a;

/** Stand-in for the support library's styles, mapped to the framework's. */
public final class k {
    public static final int Theme_AppCompat_CompactMenu = android.R.style.Theme_DeviceDefault_Light;
}
