/*
 * Provides the "mine" tab's view and wires four buttons: one opens an mqqwpa chat link when
 * CommonUtils.hasQqInstalled allows, one reports the app as up to date, and two open the agreement
 * and privacy screens through ActivityLauncher. The binding lives from onCreateView to
 * onDestroyView, and listeners are attached in between, in onViewCreated.
 */
package com.fennomex.app.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fennomex.app.binding.MineBinding;
import com.fennomex.app.util.ActivityLauncher;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.ToastUtil;

public class MineFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;
    private MineBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        notificationsViewModel =
                new ViewModelProvider(this).get(NotificationsViewModel.class);

        binding = MineBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is cleared here to drop view
        // references.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.iv3Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the chat intent only when the check passes, and otherwise shows a long
                // toast.
                if(CommonUtils.hasQqInstalled(requireContext())){
                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    startActivity(intent);
                }else{
                    ToastUtil.showLongToast("您的QQ版本过低或您当前未安装Q，请安装最新版QQ后再试！");
                }
            }
        });
        binding.iv5Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showLongToast("当前已经是最新版本！");
            }
        });
        binding.iv6Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireContext is safe here because clicks arrive only while the view, and so
                // the fragment, is attached.
                ActivityLauncher.startActivityWithAnimation(requireContext(),AgreementActivity.class);
            }
        });
        binding.iv7Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.startActivityWithAnimation(requireContext(),PrivacyActivity.class);
            }
        });

    }
}
