/*
 * Cancel button handler for a main menu dialog that only dismisses it and leaves every field of
 * the menu untouched.
 */
package com.jalriria.learnenglishlanguageculture;

import android.app.AlertDialog;
import android.view.View;

class MainMenuDialogCancelListener implements View.OnClickListener {
    final MainMenu menu;
    final AlertDialog dialog;

    MainMenuDialogCancelListener(MainMenu menu, AlertDialog dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
