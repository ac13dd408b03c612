/*
 * Home screen of feature tiles. Each tile starts an activity and passes an integer "type" extra
 * that the target uses to pick its operation. Tile 6 opens SelectVoiceActivity with type 1. Tiles
 * 3, 2, 5 and 4 open VoiceSwhitchActivity with types 2, 3, 4 and 5. Tile 1 asks for write-storage
 * permission, opens a video-only gallery through PictureSelector, and hands the first picked
 * file's real path to VoiceExtractActivity. While the view is built, the fragment also calls the
 * advertiseInfo endpoint and observes the result for the view's lifetime.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fennomex.app.databinding.FragmentHomeBinding;
import com.fennomex.app.http.api.ApiUtil;
import com.fennomex.app.http.livedata.ApiResponse;
import com.fennomex.app.http.livedata.BaseObserver;
import com.fennomex.app.http.livedata.BaseObserverCallBack;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.GlideEngine;
import com.fennomex.app.util.permission.PermissionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {

    private FragmentHomeBinding binding;
    private HomeViewModel homeViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Type 1 is the mode in which SelectVoiceActivity's OK button leads to VoiceMergeActivity.
        binding.homeIv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectVoiceActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        binding.homeIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 2 through 5 are the same codes that SelectVoiceActivity maps to its cut,
                // convert, speed and volume screens.
                Intent intent = new Intent(getActivity(), VoiceSwhitchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });

        binding.homeIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VoiceSwhitchActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        });

        binding.homeIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is requested before the gallery opens; if it is refused, the tap has
                // no effect.
                PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // VoiceExtractActivity writes into FileUtil.cachePath.
                        FileUtil.createAllDir();
                        // isCamera(false) leaves out the capture option, so only existing videos
                        // can be picked, and GlideEngine supplies the image loading.
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofVideo())
                                .isCamera(false)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        // Only the first selection is used; an empty result does
                                        // nothing.
                                        if (result.size() > 0) {
                                            String path = result.get(0).getRealPath();
                                            // Nothing starts when the real path is empty or when
                                            // the activity has gone while the picker was open.
                                            if (!TextUtils.isEmpty(path) && getActivity() != null) {
                                                Intent intent = new Intent(getActivity(), VoiceExtractActivity.class);
                                                intent.putExtra("path", path);
                                                startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }

                    @Override
                    public void onPermissionResult(Map<String, Boolean> failPermission) {

                    }
                });
            }
        });

        binding.homeIv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VoiceSwhitchActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });

        binding.homeIv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), VoiceSwhitchActivity.class);
                intent.putExtra("type", 5);
                startActivity(intent);
            }
        });

        getAdInfo();

        return root;
    }

    /**
     * Sends two fixed string parameters and observes the returned LiveData with the view
     * lifecycle, so a response that arrives after onDestroyView is not delivered. Success data is
     * ignored, and a failure is passed on to the base callback's onFail.
     */
    private void getAdInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("aLoca", "2");
        params.put("capiSignParam", "2");
        ApiUtil.getLoginApi().advertiseInfo(params).observe(getViewLifecycleOwner(), new BaseObserver<>(new BaseObserverCallBack<ApiResponse>() {
            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
            }

            @Override
            public void onSuccess(ApiResponse data) {

            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released because the fragment can outlive its view; binding must not be used again until
        // onCreateView runs.
        binding = null;
    }
}
