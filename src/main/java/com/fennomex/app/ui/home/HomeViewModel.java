package com.fennomex.app.ui.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n;

/**
 * View model for the home screen, seeded with fixed text when constructed.
 */
public class HomeViewModel extends ViewModel {

    private n<String> text;

    public HomeViewModel() {
        text = new n<>();
        text.i("This is home fragment");
    }
}
