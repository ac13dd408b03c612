/*
 * Binds the view tree of R.layout.frame_photo_addlogo. Its LinearLayout root exposes an ImageView,
 * a RelativeLayout, an AppCompatImageView, the app's StickerView and four TextViews as public
 * final fields. inflate builds the tree and hands it to bind. bind resolves each ID once in a
 * fixed order and builds the instance only after all eight views are found. Code that holds the
 * binding then reaches the StickerView and the image views directly, with no further lookups.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.sticker.StickerView;

public final class FramePhotoAddlogoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final TextView btnCommit;

    @NonNull
    public final AppCompatImageView cropImg;

    @NonNull
    public final TextView imageWater;

    /**
     * Typed as the app's StickerView, so code using this binding can call that class's own methods
     * on the field without casting.
     */
    @NonNull
    public final StickerView photoView;

    @NonNull
    public final TextView textWater;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleBar;

    private FramePhotoAddlogoBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
            @NonNull TextView btnCommit, @NonNull AppCompatImageView cropImg, @NonNull TextView imageWater,
            @NonNull StickerView photoView, @NonNull TextView textWater, @NonNull TextView title,
            @NonNull RelativeLayout titleBar) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnCommit = btnCommit;
        this.cropImg = cropImg;
        this.imageWater = imageWater;
        this.photoView = photoView;
        this.textWater = textWater;
        this.title = title;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FramePhotoAddlogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FramePhotoAddlogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies only LayoutParams; addView does the attaching, so attachToParent
        // true with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.frame_photo_addlogo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FramePhotoAddlogoBinding bind(@NonNull View rootView) {
        int id;
        // id is written before every lookup. For example, if crop_img is missing, the break leaves
        // id at R.id.crop_img, and image_water through title_bar are never searched.
        missingId: {
            id = R.id.back_btn;
            ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.btn_commit;
            TextView btnCommit = rootView.findViewById(id);
            if (btnCommit == null) {
                break missingId;
            }

            id = R.id.crop_img;
            AppCompatImageView cropImg = rootView.findViewById(id);
            if (cropImg == null) {
                break missingId;
            }

            id = R.id.image_water;
            TextView imageWater = rootView.findViewById(id);
            if (imageWater == null) {
                break missingId;
            }

            id = R.id.photo_view;
            // The cast requires the view under photo_view to be a StickerView or one of its
            // subclasses. A view of any other class there causes ClassCastException here, not the
            // missing-view exception.
            StickerView photoView = rootView.findViewById(id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.text_water;
            TextView textWater = rootView.findViewById(id);
            if (textWater == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            // This root cast can fail on its own, even after every child lookup succeeded, if the
            // top element of the layout is not a LinearLayout.
            return new FramePhotoAddlogoBinding((LinearLayout) rootView, backBtn, btnCommit, cropImg, imageWater,
                    photoView, textWater, title, titleBar);
        }
        // getResourceName turns the int ID left by the failed check into its "package:type/entry"
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
