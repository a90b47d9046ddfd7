package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Stand-in for the support library's list menu presenter: shows a menu's items in a list. */
public class g {

    private final Context context;
    private final ArrayAdapter<CharSequence> adapter;

    public g(Context context, int itemLayout) {
        this.context = context;
        adapter = new ArrayAdapter<CharSequence>(context, itemLayout);
    }

    /** The adapter of the menu's items. */
    public ListAdapter a() {
        return adapter;
    }

    /** The list that shows the items. */
    public View a(ViewGroup root) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        return list;
    }

    /** setCallback: this list is never shown (see i), so nothing calls it back. */
    public void a(MenuPresenterCallback callback) {
    }
}
