/*
 * Shows the privacy policy text, taken from a string resource, in the shared privacy layout with a
 * fixed title and a back button that finishes the screen.
 */
package com.fennomex.app.ui.mine;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.fennomex.app.R;
import com.fennomex.app.binding.ActivityPrivacyBinding;
import com.fennomex.app.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    private ActivityPrivacyBinding binding;
    private void initViews() {
        binding.title.setText("隐私政策");
        binding.msg.setText(getResources().getString(R.string.protocol_message));
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
    public void goBack() {
        finish();
    }

    /**
     * The binding must be inflated and set as content before initViews, which sets its title,
     * message and back listener.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        View root= binding.getRoot();
        setContentView(root);
        initViews();
    }
}
