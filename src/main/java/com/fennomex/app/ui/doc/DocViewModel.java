/*
 * Holds one read-only LiveData string, set once to fixed placeholder text in the constructor and
 * exposed through getText.
 */
package com.fennomex.app.ui.doc;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DocViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DocViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
