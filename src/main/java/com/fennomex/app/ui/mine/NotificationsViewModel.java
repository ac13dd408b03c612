/*
 * Holds a MutableLiveData string that the constructor sets to a fixed notifications message.
 */
package com.fennomex.app.ui.mine;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public class NotificationsViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public NotificationsViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is notifications fragment");
    }
}
