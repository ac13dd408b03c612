package com.fennomex.app.ui.mine;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

/**
 * View model for this screen, seeded with fixed text when constructed.
 */
public class NotificationsViewModel extends ViewModel {

    private n<String> text;

    public NotificationsViewModel() {
        text = new n<>();
        text.i("This is notifications fragment");
    }
}
