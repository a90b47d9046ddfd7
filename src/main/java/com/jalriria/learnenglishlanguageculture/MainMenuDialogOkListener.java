/*
 * OK button handler for a main menu dialog that applies the chosen language. It closes the dialog,
 * loads the menu labels from the string array resource named after languageCode, and then has the
 * menu reload its data.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class MainMenuDialogOkListener implements View.OnClickListener {
    final MainMenu menu;
    final AlertDialog dialog;

    MainMenuDialogOkListener(MainMenu menu, AlertDialog dialog){
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        // With languageCode "fr" this looks up the array menu_fr; a name with no match gives id 0,
        // and getStringArray throws.
        menu.menuItems = menu.getResources()
                .getStringArray(
                        menu.getResources()
                                .getIdentifier(
                                        "menu_" + menu.languageCode,
                                        "array",
                                        menu.getPackageName()
                                )
                );
        // menuItems is replaced before loadData runs.
        menu.loadData();

    }
}
