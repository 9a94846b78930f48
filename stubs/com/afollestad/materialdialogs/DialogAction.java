// Replacement of material-dialogs 0.9.6.0 for this app: the dialog's buttons.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
