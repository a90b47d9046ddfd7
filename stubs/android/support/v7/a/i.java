package android.support.v7.a;

/** Stand-in for the support library's layouts, mapped to the framework's. */
public final class i {
    public static final int abc_list_menu_item_layout = android.R.layout.simple_list_item_1;
}
