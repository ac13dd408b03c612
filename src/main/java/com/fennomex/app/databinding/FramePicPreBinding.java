/*
 * Wraps the frame_pic_pre layout, rooted at a LinearLayout, in an object holding one final
 * reference per ID'd child. Control flows from inflate through LayoutInflater and an optional
 * addView into bind. bind resolves every child by ID, fails fast on the first one that is absent,
 * and then calls the private constructor. The order is fixed: the tree must be fully inflated
 * before bind runs, and the binding has no state besides the references it was given.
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

import com.luck.picture.lib.photoview.PhotoView;
import com.fennomex.app.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each public field is final and is assigned once, so the references cannot be swapped for views
 * from another tree after construction.
 */
public final class FramePicPreBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final ImageView backBtn;

    @NotNull
    public final TextView btnCommit;

    /**
     * Typed as the imported picture library's PhotoView, so the view with ID image in the layout
     * must be that class or a subclass for the typed assignment in bind to succeed.
     */
    @NotNull
    public final PhotoView image;

    @NotNull
    public final TextView title;

    @NotNull
    public final RelativeLayout titleBar;

    @NotNull
    public final RelativeLayout videoView;

    /**
     * Reachable only through bind, which guarantees that none of these seven arguments is null.
     */
    private FramePicPreBinding(@NotNull LinearLayout rootView, @NotNull ImageView backBtn,
            @NotNull TextView btnCommit, @NotNull PhotoView image, @NotNull TextView title,
            @NotNull RelativeLayout titleBar, @NotNull RelativeLayout videoView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btnCommit = btnCommit;
        this.image = image;
        this.title = title;
        this.titleBar = titleBar;
        this.videoView = videoView;
    }

    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FramePicPreBinding inflate(@NotNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FramePicPreBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        FramePicPreBinding binding;
        // The third argument is always false, so the inflater returns the layout root itself; any
        // attaching is left to the explicit addView that follows.
        View root = inflater.inflate(R.layout.frame_pic_pre, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here, so callers who want attachment
            // must supply the parent.
            parent.addView(root);
        }
        binding = bind(root);
        return binding;
    }

    @NotNull
    public static FramePicPreBinding bind(@NotNull View rootView) {
        int id;

        // The IDs back_btn, btn_commit, title and title_bar also appear in the other bindings;
        // each lookup searches only this rootView's tree, so the same ID never resolves into
        // another screen's layout.
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        if (backBtn == null) {
            id = R.id.back_btn;
            String s = "Missing required view with ID: ";
            // The local id is assigned only on this failure path, purely to build the message
            // naming the absent view.
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView btnCommit = rootView.findViewById(R.id.btn_commit);
        if (btnCommit == null) {
            id = R.id.btn_commit;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        PhotoView image = rootView.findViewById(R.id.image);
        if (image == null) {
            id = R.id.image;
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

        RelativeLayout videoView = rootView.findViewById(R.id.video_view);
        if (videoView == null) {
            id = R.id.video_view;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // If rootView is not a LinearLayout, this cast fails only after every lookup above has
        // succeeded.
        return new FramePicPreBinding((LinearLayout) rootView, backBtn, btnCommit, image, title,
                titleBar, videoView);
    }
}
