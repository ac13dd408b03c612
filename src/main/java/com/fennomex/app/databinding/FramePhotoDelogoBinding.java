/*
 * Builds a set of typed references to the views of the frame_photo_delogo layout, whose root is a
 * LinearLayout. Both inflate overloads hand the layout to LayoutInflater, optionally add the
 * result to a parent, and then pass it to bind. bind looks up each child by ID and gives all of
 * them to the private constructor. No state is shared beyond these final references, so a binding
 * stays tied to the single view tree it was built from and must be rebuilt for a new inflation.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.FrameOverlayView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementing ViewBinding lets generic code reach this layout's root through getRoot without
 * knowing that it is a LinearLayout.
 */
public final class FramePhotoDelogoBinding implements ViewBinding {
    /**
     * Unlike the child references, the root is private and reached only through getRoot.
     */
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final ImageView backBtn;

    @NotNull
    public final TextView btnCommit;

    @NotNull
    public final AppCompatImageView cropImg;

    @NotNull
    public final RelativeLayout photoView;

    @NotNull
    public final TextView title;

    @NotNull
    public final RelativeLayout titleBar;

    @NotNull
    public final FrameOverlayView viewOverlay;

    /**
     * Private, so every instance comes from bind, which has already rejected a null for each of
     * these arguments before calling here.
     */
    private FramePhotoDelogoBinding(@NotNull LinearLayout rootView, @NotNull ImageView backBtn,
            @NotNull TextView btnCommit, @NotNull AppCompatImageView cropImg,
            @NotNull RelativeLayout photoView, @NotNull TextView title,
            @NotNull RelativeLayout titleBar, @NotNull FrameOverlayView viewOverlay) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnCommit = btnCommit;
        this.cropImg = cropImg;
        this.photoView = photoView;
        this.title = title;
        this.titleBar = titleBar;
        this.viewOverlay = viewOverlay;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
     * methods on the root without a cast.
     */
    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FramePhotoDelogoBinding inflate(@NotNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent from which to build layout parameters for
        // the root, and the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FramePhotoDelogoBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        FramePhotoDelogoBinding binding;
        // The parent is given only so the inflater can create matching layout parameters for the
        // root. Attaching is always false at this call and is done by addView below, so the
        // returned view is the layout's own root, not the parent.
        View root = inflater.inflate(R.layout.frame_photo_delogo, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. Because this runs before
            // bind, a missing child makes bind throw after the root has already been added to
            // parent.
            parent.addView(root);
        }
        binding = bind(root);
        return binding;
    }

    @NotNull
    public static FramePhotoDelogoBinding bind(@NotNull View rootView) {
        int id;

        // findViewById searches rootView and all its descendants. Assigning the result to
        // ImageView casts it, so a view with this ID but of an unrelated type throws
        // ClassCastException instead of reaching the null check.
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        if (backBtn == null) {
            id = R.id.back_btn;
            String s = "Missing required view with ID: ";
            // getResourceName returns a full name of the form package:id/back_btn, which points
            // the message at the exact layout ID. The lookups run in field order, and the first
            // one that fails ends bind.
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView btnCommit = rootView.findViewById(R.id.btn_commit);
        if (btnCommit == null) {
            id = R.id.btn_commit;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        AppCompatImageView cropImg = rootView.findViewById(R.id.crop_img);
        if (cropImg == null) {
            id = R.id.crop_img;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RelativeLayout photoView = rootView.findViewById(R.id.photo_view);
        if (photoView == null) {
            id = R.id.photo_view;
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

        FrameOverlayView viewOverlay = rootView.findViewById(R.id.view_overlay);
        if (viewOverlay == null) {
            id = R.id.view_overlay;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The root is cast to LinearLayout only after all seven children have been found, so a
        // root of any other type throws ClassCastException at this point.
        return new FramePhotoDelogoBinding((LinearLayout) rootView, backBtn, btnCommit,
                cropImg, photoView, title, titleBar, viewOverlay);
    }
}
