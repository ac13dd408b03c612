/*
 * Exposes the frame_video_complex layout, rooted at a LinearLayout, as twenty typed child
 * references: radio buttons in two groups, a SeekBar, text views, a ZVideoView and containers.
 * inflate runs LayoutInflater, optionally adds the root to a parent, and then calls bind. bind
 * resolves every child by ID in field order and builds the instance through the private
 * constructor. The binding holds nothing but these final references, and every ID is required, so
 * any missing or mistyped view stops construction before an instance exists.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;
import com.fennomex.app.view.ZVideoView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances exist only once bind has found all twenty children and confirmed that the root is a
 * LinearLayout.
 */
public final class FrameVideoComplexBinding implements ViewBinding {
    @NotNull
    private final LinearLayout rootView;

    @NotNull
    public final ImageView backBtn;

    /**
     * btn180, btn270 and btn90 are separate RadioButton references; which group each belongs to is
     * decided by the layout tree, not by this class.
     */
    @NotNull
    public final RadioButton btn180;

    @NotNull
    public final RadioButton btn270;

    @NotNull
    public final RadioButton btn90;

    @NotNull
    public final TextView btnCommit;

    @NotNull
    public final LinearLayout chooseFormat;

    @NotNull
    public final TextView dbTv;

    @NotNull
    public final TextView formatName;

    @NotNull
    public final RadioButton horizotalBtn;

    @NotNull
    public final ImageView iconVideoPlay;

    @NotNull
    public final LinearLayout llSpeed;

    /**
     * Two independent RadioGroups are bound, radioGroup and radioGroupRotation; nothing here links
     * them, so checking a button in one does not affect the other.
     */
    @NotNull
    public final RadioGroup radioGroup;

    @NotNull
    public final RadioGroup radioGroupRotation;

    /**
     * Only the SeekBar reference is held; its range and listener are not set by this class.
     */
    @NotNull
    public final SeekBar seekBar;

    @NotNull
    public final TextView tipTextView;

    @NotNull
    public final TextView title;

    @NotNull
    public final RelativeLayout titleBar;

    @NotNull
    public final RadioButton verticalBtn;

    @NotNull
    public final ZVideoView videoLoader;

    @NotNull
    public final RelativeLayout videoView;

    /**
     * The parameters follow the field order, and several share a type, such as the five
     * RadioButtons and seven TextViews, so a reordered call would compile while binding the wrong
     * views.
     */
    private FrameVideoComplexBinding(@NotNull LinearLayout rootView, @NotNull ImageView backBtn,
            @NotNull RadioButton btn180, @NotNull RadioButton btn270, @NotNull RadioButton btn90,
            @NotNull TextView btnCommit, @NotNull LinearLayout chooseFormat, @NotNull TextView dbTv,
            @NotNull TextView formatName, @NotNull RadioButton horizotalBtn,
            @NotNull ImageView iconVideoPlay, @NotNull LinearLayout llSpeed,
            @NotNull RadioGroup radioGroup, @NotNull RadioGroup radioGroupRotation,
            @NotNull SeekBar seekBar, @NotNull TextView tipTextView, @NotNull TextView title,
            @NotNull RelativeLayout titleBar, @NotNull RadioButton verticalBtn,
            @NotNull ZVideoView videoLoader, @NotNull RelativeLayout videoView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.btn180 = btn180;
        this.btn270 = btn270;
        this.btn90 = btn90;
        this.btnCommit = btnCommit;
        this.chooseFormat = chooseFormat;
        this.dbTv = dbTv;
        this.formatName = formatName;
        this.horizotalBtn = horizotalBtn;
        this.iconVideoPlay = iconVideoPlay;
        this.llSpeed = llSpeed;
        this.radioGroup = radioGroup;
        this.radioGroupRotation = radioGroupRotation;
        this.seekBar = seekBar;
        this.tipTextView = tipTextView;
        this.title = title;
        this.titleBar = titleBar;
        this.verticalBtn = verticalBtn;
        this.videoLoader = videoLoader;
        this.videoView = videoView;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout.
     */
    @Override
    @NotNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FrameVideoComplexBinding inflate(@NotNull LayoutInflater inflater) {
        // Null parent and false: the inflated root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FrameVideoComplexBinding inflate(@NotNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        FrameVideoComplexBinding binding;
        // attachToParent is always passed as false here, so the inflater returns the layout root;
        // parent serves only for building layout parameters.
        View root = inflater.inflate(R.layout.frame_video_complex, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. Since this precedes bind, a
            // missing child found later leaves the root already attached.
            parent.addView(root);
        }
        binding = bind(root);
        return binding;
    }

    @NotNull
    public static FrameVideoComplexBinding bind(@NotNull View rootView) {
        // Assigned only in the failure branches, to build the message for whichever ID is missing.
        int id;

        // findViewById searches rootView and its descendants and returns the first match, so a
        // duplicated ID binds whichever view is found first.
        ImageView backBtn = rootView.findViewById(R.id.back_btn);
        if (backBtn == null) {
            id = R.id.back_btn;
            String s = "Missing required view with ID: ";
            // The message is built from getResourceName, which yields a name of the form
            // package:id/back_btn, so the failing ID is readable in the exception.
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // A view with this ID that is not a RadioButton or a subclass throws ClassCastException at
        // this assignment rather than reaching the null check.
        RadioButton btn180 = rootView.findViewById(R.id.btn180);
        if (btn180 == null) {
            id = R.id.btn180;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RadioButton btn270 = rootView.findViewById(R.id.btn270);
        if (btn270 == null) {
            id = R.id.btn270;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RadioButton btn90 = rootView.findViewById(R.id.btn90);
        if (btn90 == null) {
            id = R.id.btn90;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView btnCommit = rootView.findViewById(R.id.btn_commit);
        if (btnCommit == null) {
            id = R.id.btn_commit;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        LinearLayout chooseFormat = rootView.findViewById(R.id.choose_format);
        if (chooseFormat == null) {
            id = R.id.choose_format;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView dbTv = rootView.findViewById(R.id.db_tv);
        if (dbTv == null) {
            id = R.id.db_tv;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView formatName = rootView.findViewById(R.id.format_name);
        if (formatName == null) {
            id = R.id.format_name;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The ID horizotalBtn is used exactly as spelled in the layout; a different spelling in
        // the XML would fail this lookup with a NullPointerException.
        RadioButton horizotalBtn = rootView.findViewById(R.id.horizotalBtn);
        if (horizotalBtn == null) {
            id = R.id.horizotalBtn;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        ImageView iconVideoPlay = rootView.findViewById(R.id.icon_video_play);
        if (iconVideoPlay == null) {
            id = R.id.icon_video_play;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        LinearLayout llSpeed = rootView.findViewById(R.id.ll_speed);
        if (llSpeed == null) {
            id = R.id.ll_speed;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // Lookups run strictly in the order written, so when several IDs are missing, only the
        // earliest one in this sequence is reported.
        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
        if (radioGroup == null) {
            id = R.id.radioGroup;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RadioGroup radioGroupRotation = rootView.findViewById(R.id.radioGroupRotation);
        if (radioGroupRotation == null) {
            id = R.id.radioGroupRotation;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The typed assignment to SeekBar fails with ClassCastException if the layout puts this ID
        // on a view of another class.
        SeekBar seekBar = rootView.findViewById(R.id.seekBar);
        if (seekBar == null) {
            id = R.id.seekBar;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        TextView tipTextView = rootView.findViewById(R.id.tipTextView);
        if (tipTextView == null) {
            id = R.id.tipTextView;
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

        RadioButton verticalBtn = rootView.findViewById(R.id.verticalBtn);
        if (verticalBtn == null) {
            id = R.id.verticalBtn;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // ZVideoView is the app's own class; the video_loader element must be that class or a
        // subclass for the assignment to hold.
        ZVideoView videoLoader = rootView.findViewById(R.id.video_loader);
        if (videoLoader == null) {
            id = R.id.video_loader;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        RelativeLayout videoView = rootView.findViewById(R.id.video_view);
        if (videoView == null) {
            id = R.id.video_view;
            String s = "Missing required view with ID: ";
            throw new NullPointerException(s + rootView.getResources().getResourceName(id));
        }

        // The cast to LinearLayout runs only after all twenty lookups succeed, and a root of
        // another type throws ClassCastException here.
        return new FrameVideoComplexBinding((LinearLayout) rootView, backBtn, btn180, btn270, btn90,
                btnCommit, chooseFormat, dbTv, formatName, horizotalBtn, iconVideoPlay, llSpeed,
                radioGroup, radioGroupRotation, seekBar, tipTextView, title, titleBar, verticalBtn,
                videoLoader, videoView);
    }
}
