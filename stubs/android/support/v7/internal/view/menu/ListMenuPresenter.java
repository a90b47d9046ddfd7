package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Stand-in for the support library's list menu presenter: shows a menu's items in a list. */
public class ListMenuPresenter {

    private final Context context;
    private final ArrayAdapter<CharSequence> adapter;

    public ListMenuPresenter(Context context, int itemLayout) {
        this.context = context;
        adapter = new ArrayAdapter<CharSequence>(context, itemLayout);
    }

    /** The adapter of the menu's items. */
    public ListAdapter getAdapter() {
        return adapter;
    }

    /** The list that shows the items. */
    public View getMenuView(ViewGroup root) {
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        return list;
    }

    /** This list is never shown (see MenuBuilder), so nothing calls it back. */
    public void setCallback(MenuPresenter.Callback callback) {
    }
}
