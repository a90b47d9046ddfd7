/*
 * Row-click handler for the main menu's language list. The tapped row's index picks the code that
 * is stored in languageCode, and the image button is then enabled and given the b_arrow_fo_sml
 * drawable.
 */
package com.jalriria.learnenglishlanguageculture;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener{

    final MainMenu menu;
    final ImageButton button;

    MainMenuItemClickListener(MainMenu menu, ImageButton button){
        this.menu = menu;
        this.button = button;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id ) {

        // position indexes languages directly, so list items must follow languages order.
        menu.languageCode = menu.languages[position];
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.b_arrow_fo_sml);
    }
}
