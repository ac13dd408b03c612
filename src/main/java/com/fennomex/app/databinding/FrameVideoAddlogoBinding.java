/*
 * Collects typed references to the views of the frame_video_addlogo layout, whose root is a
 * LinearLayout, including a ZVideoView and a StickerView. inflate hands the layout to
 * LayoutInflater, optionally adds the root to a parent, and passes the tree to bind. bind finds
 * each of the nine children by ID and stops with a NullPointerException at the first one it cannot
 * find. The resulting object holds only those final references and shares no state with other
 * bindings.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.ZVideoView;
import com.fennomex.app.view.sticker.StickerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Only bind can create instances, so any instance holds non-null references to all nine children
 * plus the root.
 */
public final class FrameVideoAddlogoBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final ImageView backBtn;

    @NotNull
    public final TextView btnCommit;

    @NotNull
    public final ImageView iconVideoPlay;

    @NotNull
    public final TextView imageWater;

    /**
     * The ID photo_view is typed here as StickerView, while the delogo layout binds the same ID as
     * a RelativeLayout; each binding casts according to its own layout, so the two never mix.
     */
    @NotNull
    public final StickerView photoView;

    @NotNull
    public final TextView textWater;

    @NotNull
    public final TextView title;

    @NotNull
    public final RelativeLayout titleBar;

    @NotNull
    public final ZVideoView videoLoader;

    /**
     * All ten arguments have already been checked for null by bind; the constructor only stores
     * them.
     */
    private FrameVideoAddlogoBinding(@NotNull LinearLayout rootView, @NotNull ImageView backBtn,
            @NotNull TextView btnCommit, @NotNull ImageView iconVideoPlay,
            @NotNull TextView imageWater, @NotNull StickerView photoView,
            @NotNull TextView textWater, @NotNull TextView title, @NotNull RelativeLayout titleBar,
            @NotNull ZVideoView videoLoader) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnCommit = btnCommit;
        this.iconVideoPlay = iconVideoPlay;
        this.imageWater = imageWater;
        this.photoView = photoView;
        this.textWater = textWater;
        this.title = title;
        this.titleBar = titleBar;
        this.videoLoader = videoLoader;
    }

    /**
     * Returns the root as a LinearLayout rather than the View that ViewBinding declares.
     */
    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FrameVideoAddlogoBinding inflate(@NotNull LayoutInflater inflater) {
        // A null parent and no attachment, so the root comes back detached and without
        // parent-derived layout parameters.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FrameVideoAddlogoBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        FrameVideoAddlogoBinding binding;
        // Passing false here and attaching separately below keeps the returned view as the layout
        // root whatever attachToParent is.
        View root = inflater.inflate(R.layout.frame_video_addlogo, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws at this call. Because it comes
            // before bind, a later lookup failure leaves the root already in parent.
            parent.addView(root);
        }
        binding = bind(root);
        return binding;
    }

    @NotNull
    public static FrameVideoAddlogoBinding bind(@NotNull View rootView) {
        int id;

        // findViewById covers rootView and its whole subtree; the typed assignment throws
        // ClassCastException if the found view is not an ImageView.
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        if (backBtn == null) {
            id = R.id.back_btn;
            String s = "Missing required view with ID: ";
            // getResourceName turns the int ID into a name of the form package:id/back_btn, so the
            // message names the missing layout entry rather than a bare number.
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView btnCommit = rootView.findViewById(R.id.btn_commit);
        if (btnCommit == null) {
            id = R.id.btn_commit;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        ImageView iconVideoPlay = rootView.findViewById(R.id.icon_video_play);
        if (iconVideoPlay == null) {
            id = R.id.icon_video_play;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView imageWater = rootView.findViewById(R.id.image_water);
        if (imageWater == null) {
            id = R.id.image_water;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // If this view exists but is not a StickerView or a subclass, the assignment throws
        // ClassCastException before the null check runs.
        StickerView photoView = rootView.findViewById(R.id.photo_view);
        if (photoView == null) {
            id = R.id.photo_view;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView textWater = rootView.findViewById(R.id.text_water);
        if (textWater == null) {
            id = R.id.text_water;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            id = R.id.title;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RelativeLayout titleBar = rootView.findViewById(R.id.title_bar);
        if (titleBar == null) {
            id = R.id.title_bar;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        ZVideoView videoLoader = rootView.findViewById(R.id.video_loader);
        if (videoLoader == null) {
            id = R.id.video_loader;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The LinearLayout cast comes after every child lookup, so a wrong root type is reported
        // only once all nine children have been found.
        return new FrameVideoAddlogoBinding((LinearLayout) rootView, backBtn, btnCommit,
                iconVideoPlay, imageWater, photoView, textWater, title, titleBar, videoLoader);
    }
}
