/*
 * Provides typed access to the frame_trimmer_view layout, whose root is a RelativeLayout, for code
 * that drives its buttons, frame list, seek area and ZVideoView. The inflate overloads inflate the
 * layout, optionally attach it, and then call bind. bind resolves fourteen children in field order
 * and passes them with the root to the private constructor. Instances share nothing and keep no
 * state beyond the final view references, so each inflation needs its own binding, and a missing
 * ID aborts construction entirely rather than yielding a partial binding.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.ZVideoView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Unlike the other bindings shown, this one's root type is RelativeLayout, which changes both the
 * getRoot return type and the cast at the end of bind.
 */
public final class FrameTrimmerViewBinding implements ViewBinding {
    @NotNull
    private final RelativeLayout rootView;

    @NotNull
    public final ImageView backBtn;

    @NotNull
    public final TextView cancelBtn;

    @NotNull
    public final TextView finishBtn;

    @NotNull
    public final ImageView iconVideoPlay;

    @NotNull
    public final RelativeLayout layout;

    @NotNull
    public final RelativeLayout layoutSurfaceView;

    @NotNull
    public final ImageView positionIcon;

    @NotNull
    public final LinearLayout seekBarLayout;

    @NotNull
    public final TextView title;

    @NotNull
    public final RelativeLayout titleBar;

    @NotNull
    public final FrameLayout videoFramesLayout;

    /**
     * bind only looks this RecyclerView up; no adapter or layout manager is set here, so it shows
     * no items until another part of the code configures it.
     */
    @NotNull
    public final RecyclerView videoFramesRecyclerView;

    @NotNull
    public final ZVideoView videoLoader;

    @NotNull
    public final TextView videoShootTip;

    /**
     * The arguments arrive in the same order bind passes them, which matches the field order;
     * swapping two arguments of the same type, such as the TextViews, would compile but bind the
     * wrong views.
     */
    private FrameTrimmerViewBinding(@NotNull RelativeLayout rootView, @NotNull ImageView backBtn,
            @NotNull TextView cancelBtn, @NotNull TextView finishBtn,
            @NotNull ImageView iconVideoPlay, @NotNull RelativeLayout layout,
            @NotNull RelativeLayout layoutSurfaceView, @NotNull ImageView positionIcon,
            @NotNull LinearLayout seekBarLayout, @NotNull TextView title,
            @NotNull RelativeLayout titleBar, @NotNull FrameLayout videoFramesLayout,
            @NotNull RecyclerView videoFramesRecyclerView, @NotNull ZVideoView videoLoader,
            @NotNull TextView videoShootTip) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.cancelBtn = cancelBtn;
        this.finishBtn = finishBtn;
        this.iconVideoPlay = iconVideoPlay;
        this.layout = layout;
        this.layoutSurfaceView = layoutSurfaceView;
        this.positionIcon = positionIcon;
        this.seekBarLayout = seekBarLayout;
        this.title = title;
        this.titleBar = titleBar;
        this.videoFramesLayout = videoFramesLayout;
        this.videoFramesRecyclerView = videoFramesRecyclerView;
        this.videoLoader = videoLoader;
        this.videoShootTip = videoShootTip;
    }

    /**
     * Covariant override: it returns RelativeLayout where ViewBinding declares View, so callers
     * avoid a cast.
     */
    @Override
    @NotNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FrameTrimmerViewBinding inflate(@NotNull LayoutInflater inflater) {
        // Delegates with a null parent and false, producing a detached root with no parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FrameTrimmerViewBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        FrameTrimmerViewBinding binding;
        // Passing parent lets the inflater build RelativeLayout parameters suited to that parent,
        // while the hard-coded false keeps the return value as the layout root.
        View root = inflater.inflate(R.layout.frame_trimmer_view, parent, false);
        if (attachToParent) {
            // Runs before bind, so when attachToParent is true the root is already in parent even
            // if a child lookup below throws; with a null parent this call throws instead.
            parent.addView(root);
        }
        binding = bind(root);
        return binding;
    }

    @NotNull
    public static FrameTrimmerViewBinding bind(@NotNull View rootView) {
        // Declared once and reused only in the failure branches, where it names the ID passed to
        // getResourceName.
        int id;

        // findViewById checks rootView itself and then its descendants, returning the first match;
        // if two children share an ID, only the first found is bound.
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        if (backBtn == null) {
            id = R.id.back_btn;
            String s = "Missing required view with ID: ";
            // The message ends with the full resource name, of the form package:id/back_btn, so a
            // failure shows which of the fourteen required IDs is absent.
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The assignment to TextView casts the found view, so a view with ID cancelBtn of an
        // unrelated type throws ClassCastException instead of the NullPointerException below.
        TextView cancelBtn = rootView.findViewById(R.id.cancelBtn);
        if (cancelBtn == null) {
            id = R.id.cancelBtn;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView finishBtn = rootView.findViewById(R.id.finishBtn);
        if (finishBtn == null) {
            id = R.id.finishBtn;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        ImageView iconVideoPlay = rootView.findViewById(R.id.icon_video_play);
        if (iconVideoPlay == null) {
            id = R.id.icon_video_play;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // This child's ID is simply layout, and it is bound to a field of the same name.
        RelativeLayout layout = rootView.findViewById(R.id.layout);
        if (layout == null) {
            id = R.id.layout;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RelativeLayout layoutSurfaceView = rootView.findViewById(R.id.layout_surface_view);
        if (layoutSurfaceView == null) {
            id = R.id.layout_surface_view;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        ImageView positionIcon = rootView.findViewById(R.id.positionIcon);
        if (positionIcon == null) {
            id = R.id.positionIcon;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        LinearLayout seekBarLayout = rootView.findViewById(R.id.seekBarLayout);
        if (seekBarLayout == null) {
            id = R.id.seekBarLayout;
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

        FrameLayout videoFramesLayout = rootView.findViewById(R.id.video_frames_layout);
        if (videoFramesLayout == null) {
            id = R.id.video_frames_layout;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // Every child, including this list and the ZVideoView below, is required; none is
        // optional, so any layout variant without it fails at bind.
        RecyclerView videoFramesRecyclerView = rootView.findViewById(R.id.video_frames_recyclerView);
        if (videoFramesRecyclerView == null) {
            id = R.id.video_frames_recyclerView;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // ZVideoView comes from the app's own view package, and the element with ID video_loader
        // must be that class or a subclass for this assignment to succeed.
        ZVideoView videoLoader = rootView.findViewById(R.id.video_loader);
        if (videoLoader == null) {
            id = R.id.video_loader;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView videoShootTip = rootView.findViewById(R.id.video_shoot_tip);
        if (videoShootTip == null) {
            id = R.id.video_shoot_tip;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The cast to RelativeLayout runs last, only after all fourteen lookups have passed, and
        // throws ClassCastException for any other root type.
        return new FrameTrimmerViewBinding((RelativeLayout) rootView, backBtn, cancelBtn, finishBtn,
                iconVideoPlay, layout, layoutSurfaceView, positionIcon, seekBarLayout, title,
                titleBar, videoFramesLayout, videoFramesRecyclerView, videoLoader, videoShootTip);
    }
}
