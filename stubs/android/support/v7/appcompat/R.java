package android.support.v7.appcompat;

/** Stand-in for the support library's resources, mapped to the framework's. */
public final class R {

    public static final class attr {
        public static final int panelMenuListTheme = android.R.attr.popupTheme;
    }

    public static final class layout {
        public static final int abc_list_menu_item_layout = android.R.layout.simple_list_item_1;
    }

    public static final class style {
        public static final int Theme_AppCompat_CompactMenu = android.R.style.Theme_DeviceDefault_Light;
    }
}
