/*
 * Home tab fragment whose six buttons launch the photo and video tools. Buttons 1 and 2 pick a
 * photo and open PhotoDelogoActivity or PhotoAddLogoActivity. Buttons 3 and 4 pick a video and
 * open VideoDelogoActivity or VideoAddLogoActivity. Button 5 picks a photo and opens
 * DoodlePhotoActivity with preset parameters, and button 6 opens VideoParseActivity directly.
 * Every picker path first asks for write-storage permission and creates the app folders, then
 * sends the picked file's real path as the "path" extra.
 */
package com.fennomex.app.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import cn.hzw.doodle.DoodleParams;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fennomex.app.databinding.FragmentPhotoBinding;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.GlideEngine;
import com.fennomex.app.util.permission.PermissionHelper;

import java.util.List;
import java.util.Map;

public class PhotoFragment extends Fragment {
    /**
     * Valid only between onCreateView and onDestroyView. It is nulled afterwards, so callbacks
     * must not read it once the view is gone.
     */
    private FragmentPhotoBinding binding;
    /**
     * Shared by all buttons and overwritten on each launch, so it only ever holds the most
     * recently built intent.
     */
    Intent intent;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPhotoBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();
        // homeIv3 and homeIv4 go through chooseVideo with codes 3 and 4, and homeIv1 and homeIv2
        // go through choosePhoto with codes 1 and 2. The code selects the target activity inside
        // those methods.
        binding.homeIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo(3);

            }
        });
        binding.homeIv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(2);
            }
        });
        binding.homeIv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePhoto(1);
            }
        });
        binding.homeIv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseVideo(4);

            }
        });
        // Button 5 keeps its own picker flow rather than choosePhoto, because it launches with
        // doodle parameters instead of a plain path extra.
        binding.homeIv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //申请存储写入权限
                PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // Runs only after permission is granted and before any screen that writes
                        // output is opened.
                        FileUtil.createAllDir();
                        PictureSelector.create(getActivity())
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(false)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        if (result.size() > 0) {
                                            // Only the first selection is used. An empty result or
                                            // an empty path opens nothing.
                                            String path = result.get(0).getRealPath();
                                            if (!TextUtils.isEmpty(path)) {

                                                // The bundle carries the plain path string as well
                                                // as the doodle parameters.
                                                Bundle bundle=new Bundle();
                                                bundle.putString("path",path);
                                                DoodleParams params = new DoodleParams();
                                                params.mImagePath = path;
                                                params.mPaintUnitSize = 30f;

                                                //画笔颜色
                                                params.mPaintColor = -1;
                                                // 是否支持缩放item
                                                params.mSupportScaleItem = false;

                                                // 缩放倍速
                                                params.mZoomerScale = 2.5f;

                                                // The parameters travel as a Parcelable under this
                                                // key, next to the "path" string in the same extras.
                                                bundle.putParcelable("key_doodle_params", params);

                                                intent = new Intent(getActivity(), DoodlePhotoActivity.class);
                                                intent.putExtras(bundle);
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
                    public void onPermissionResult(Map<String, Boolean> map) {

                    }
                });


            }
        });
        binding.homeIv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens directly, with no permission request and no picker.
                intent = new Intent(getActivity(), VideoParseActivity.class);
                startActivity(intent);
            }
        });


        return root;
    }

    /**
     * Asks for storage permission, then opens a single-source image gallery with the camera
     * disabled. It starts PhotoDelogoActivity for code 1 or PhotoAddLogoActivity for code 2,
     * passing the picked path. A refused permission or a cancelled picker leaves the screen
     * unchanged.
     */
    private void choosePhoto(int i) {
        //申请存储写入权限
        PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FileUtil.createAllDir();
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result.size() > 0) {
                                    String path = result.get(0).getRealPath();
                                    if (!TextUtils.isEmpty(path)) {

                                        // i is captured from the enclosing call. Within this
                                        // fragment, choosePhoto is only called with 1 or 2.
                                        switch (i) {
                                            case 1:
                                                intent = new Intent(getActivity(), PhotoDelogoActivity.class);

                                                break;
                                            case 2:
                                                intent = new Intent(getActivity(), PhotoAddLogoActivity.class);
                                                break;
                                        }
                                        // Both photo screens read this "path" extra in onCreate
                                        // and do nothing further when it is empty.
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
            public void onPermissionResult(Map<String, Boolean> map) {

            }
        });

    }

    /**
     * Same flow as choosePhoto, but the gallery shows videos. Code 3 opens VideoDelogoActivity and
     * code 4 opens VideoAddLogoActivity with the picked path.
     */
    private void chooseVideo(int i) {
        //申请存储写入权限
        PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FileUtil.createAllDir();
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofVideo())
                        .isCamera(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if (result.size() > 0) {
                                    String path = result.get(0).getRealPath();
                                    if (!TextUtils.isEmpty(path)) {

                                        // Within this fragment, chooseVideo is only called with 3
                                        // or 4.
                                        switch (i) {
                                            case 3:
                                                intent = new Intent(getActivity(), VideoDelogoActivity.class);

                                                break;
                                            case 4:
                                                intent = new Intent(getActivity(), VideoAddLogoActivity.class);
                                                break;
                                        }
                                        // Only the first picked video's real path is passed on.
                                        // Nothing else about the selection reaches the target
                                        // screen.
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
            public void onPermissionResult(Map<String, Boolean> map) {

            }
        });

    }


    /**
     * Dropping the binding keeps the fragment from holding the destroyed view hierarchy while the
     * fragment itself lives on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


}
