/*
 * Hosts the video tool menu: each tile either opens VideoParseActivity directly or asks for
 * write-storage permission, creates the app folders and opens a PictureSelector gallery. The path
 * of the picked media is then forwarded as the "path" extra to the editing activity chosen by an
 * integer type code. choose covers the single-video tools, chooseVideo the video logo tools,
 * choosePhoto the image logo tools, and chooseVideoMore the multi-video merge. Each method numbers
 * its codes separately, so the same number opens different screens in different methods. The view
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.fennomex.app.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.fennomex.app.databinding.FragmentVideoBinding;
import com.fennomex.app.ui.photo.PhotoAddLogoActivity;
import com.fennomex.app.ui.photo.PhotoDelogoActivity;
import com.fennomex.app.ui.photo.VideoAddLogoActivity;
import com.fennomex.app.ui.photo.VideoDelogoActivity;
import com.fennomex.app.ui.photo.VideoParseActivity;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.GlideEngine;
import com.fennomex.app.util.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; it must not be read outside that span.
     */
    private FragmentVideoBinding binding;


    /**
     * Shared by every tile and callback; each selection overwrites it just before startActivity.
     */
    Intent intent;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Passing false for attachToRoot leaves attaching the returned root to the fragment
        // manager.
        binding = FragmentVideoBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();

        binding.homeIv1.setOnClickListener(new View.OnClickListener() {//视频解析
            @Override
            public void onClick(View view) {
                // The only tile that skips the permission request and the gallery; it starts
                // VideoParseActivity with no extras.
                intent = new Intent(getActivity(), VideoParseActivity.class);
                startActivity(intent);
            }
        });

        binding.homeIv101.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 3 in chooseVideo routes the picked video to VideoDelogoActivity.
                chooseVideo(3);
            }
        });


        binding.homeIv2.setOnClickListener(new View.OnClickListener() {//尺寸裁剪
            @Override
            public void onClick(View v) {
                // Code 5 in choose routes the picked video to VideoCutSizeActivity.
                choose(5);
            }
        });



        binding.homeIv102.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 3 in choose opens VideoFormatActivity, which reads the "path" extra for its
                // source.
                choose(3);
            }
        });



        binding.homeIv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 7 in choose opens VideoSilencingActivity.
                choose(7);
            }
        });


        binding.homeIv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 in choosePhoto picks an image, not a video, and opens
                // PhotoAddLogoActivity.
                choosePhoto(2);
            }
        });


        binding.homeIv5.setOnClickListener(new View.OnClickListener() {//视频加水印
            @Override
            public void onClick(View view) {
                // Code 4 in chooseVideo opens VideoAddLogoActivity.
                chooseVideo(4);
            }
        });

        binding.homeIv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 1 in choose opens VideoTrimmerActivity.
                choose(1);
            }
        });

        binding.homeIv7.setOnClickListener(new View.OnClickListener() {//视频变速
            @Override
            public void onClick(View view) {
                // Code 12 in choose opens VideoSpeedActivity.
                choose(12);
            }
        });

        binding.homeIv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 in choose opens VideoCompressActivity.
                choose(2);
            }
        });

        binding.homeIv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the multi-select gallery used for merging; it takes no type code.
                chooseVideoMore();
            }
        });

        binding.homeIv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 4 in choose opens VideoComplexActivity.
                choose(4);
            }
        });

        binding.homeIv11.setOnClickListener(new View.OnClickListener() {//视频旋转
            @Override
            public void onClick(View view) {
                // Code 11 in choose opens VideoRotationActivity.
                choose(11);
            }
        });

        binding.homeIv12.setOnClickListener(new View.OnClickListener() {//视频镜像
            @Override
            public void onClick(View view) {
                // Code 10 in choose opens VideoMirrorActivity.
                choose(10);
            }
        });

        return root;
    }

    /**
     * 视频编辑选择
     * @param type
     */
    private void choose(int type){
        // Nothing happens until permission is granted; on refusal the fail callback is empty and
        // no gallery opens.
        PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                // Folders are created before the picker opens, so later screens can write into
                // them.
                FileUtil.createAllDir();
                // Video-only gallery with the camera option off and Glide loading the thumbnails;
                // forResult delivers the choice to the listener below instead of onActivityResult.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofVideo())
                        .isCamera(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // An empty result list starts nothing.
                                if(result.size() >0){
                                    String path = result.get(0).getRealPath();
                                    // Only the first item is used; the activity check stops
                                    // startActivity from running after the fragment has been
                                    // detached.
                                    if(!TextUtils.isEmpty(path) && getActivity() != null){
                                        // Codes map to screens: 1 trim, 2 compress, 3 format, 4
                                        // complex, 5 cut size, 7 silencing, 9 GIF, 10 mirror, 11
                                        // rotation, 12 speed.
                                        switch (type){
                                            case 1:
                                                intent = new Intent(getActivity(), VideoTrimmerActivity.class);
                                                break;
                                            case 2:
                                                intent = new Intent(getActivity(), VideoCompressActivity.class);
                                                break;
                                            case 3:
                                                intent = new Intent(getActivity(), VideoFormatActivity.class);
                                                break;
                                            case 4:
                                                intent = new Intent(getActivity(), VideoComplexActivity.class);
                                                break;
                                            case 5:
                                                intent = new Intent(getActivity(), VideoCutSizeActivity.class);
                                                break;
                                            case 7:
                                                intent = new Intent(getActivity(), VideoSilencingActivity.class);
                                                break;
                                            case 10:
                                                intent = new Intent(getActivity(), VideoMirrorActivity.class);
                                                break;
                                            case 11:
                                                intent = new Intent(getActivity(), VideoRotationActivity.class);
                                                break;
                                            case 12:
                                                intent = new Intent(getActivity(), VideoSpeedActivity.class);
                                                break;
                                            default:
                                                break;
                                        }
                                        // Every target screen reads the source from the same
                                        // "path" extra.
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
            public void onPermissionResult(Map<String,Boolean> failPermission) {

            }
        });
    }

    /**
     * 视频拼接选择
     */
    private void chooseVideoMore(){
        // Same permission and folder steps as choose, but it lets the user pick several videos.
        PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FileUtil.createAllDir();
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofVideo())
                        .isCamera(false)
                        .maxVideoSelectNum(9)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                if(result.size() >0){
                                    // Collects the real path of every picked item, in the order
                                    // the picker returned them.
                                    ArrayList<String > paths = new ArrayList<>();
                                    for(int i =0;i< result.size();i++){
                                        paths.add( result.get(i).getRealPath());
                                    }
                                    // Only the first path is tested for emptiness before the whole
                                    // list is sent.
                                    String path = result.get(0).getRealPath();
                                    if(!TextUtils.isEmpty(path) && getActivity() != null){
                                        intent = new Intent(getActivity(), VideoMergeActivity.class);
                                        // Here "path" holds a string ArrayList, not a single
                                        // string as in the other methods.
                                        intent.putStringArrayListExtra("path", paths);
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
            public void onPermissionResult(Map<String,Boolean> failPermission) {

            }
        });
    }

    /**
     * 图片加去水印选择
     * @param type
     */
    private void choosePhoto(int type){
        // Same flow as choose, but the gallery shows images only.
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
                                if(result.size() >0){
                                    String path = result.get(0).getRealPath();
                                    if(!TextUtils.isEmpty(path) && getActivity() != null){
                                        // Codes: 1 opens PhotoDelogoActivity, 2 opens
                                        // PhotoAddLogoActivity.
                                        switch (type){
                                            case 1:
                                                intent = new Intent(getActivity(), PhotoDelogoActivity.class);
                                                break;
                                            case 2:
                                                intent = new Intent(getActivity(), PhotoAddLogoActivity.class);
                                                break;
                                        }
                                        // The image path goes under the same "path" key the video
                                        // screens use.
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
            public void onPermissionResult(Map<String,Boolean> failPermission) {

            }
        });
    }

    /**
     * 视频水印选择
     * @param type
     */
    private void chooseVideo(int type){
        // Video gallery for the logo tools, with the same permission, folder and single-pick rules
        // as choose.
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
                                if(result.size() >0){
                                    String path = result.get(0).getRealPath();
                                    if(!TextUtils.isEmpty(path) && getActivity() != null){
                                        // Codes: 3 opens VideoDelogoActivity, 4 opens
                                        // VideoAddLogoActivity; they do not overlap with choose.
                                        switch (type){
                                            case 3:
                                                intent = new Intent(getActivity(), VideoDelogoActivity.class);
                                                break;
                                            case 4:
                                                intent = new Intent(getActivity(), VideoAddLogoActivity.class);
                                                break;
                                        }
                                        // Passes the first picked video as "path".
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
            public void onPermissionResult(Map<String,Boolean> failPermission) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the view tree be freed while the fragment itself lives on.
        binding = null;
    }
}
