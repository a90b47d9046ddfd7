/*
 * Turns a tap on a main menu row into opening that row's screen. The row position picks a screen
 * class, the owning MainMenu starts it, and a slide transition follows.
 */
package com.jalriria.learnenglishlanguageculture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the screen of the main menu row that was tapped. The rows follow menuIcons and the
 * menu_ arrays.
 */
class MainItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity that starts each screen; its context is also used to build the intent.
     */
    final MainMenu menu;

    MainItemClickListener(MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class screen;
        switch (position) {
            case 0: screen = BeginnerMenu.class; break;
            case 1: screen = PhraseQuizMenu.class; break;
            case 2: screen = LanguageMenu.class; break;
            case 3: screen = GamesMenu.class; break;
            case 4: screen = SearchWord.class; break;
            case 5: screen = FView.class; break;
            case 6: screen = PVQuizMenu.class; break;
            case 7: screen = FlashCardsMenu.class; break;
            case 8: screen = WriteMenu2.class; break;
            case 9: screen = Settings.class; break;
            // Positions past 9 start nothing, so a row added without a case here does nothing when
            // tapped.
            default: return;
        }
        menu.startActivity(new Intent(menu, screen));
        // This is called right after startActivity so the slide applies to the screen just
        // started.
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
