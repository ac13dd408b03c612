/*
 * Wraps the view tree of R.layout.fragment_video, a RelativeLayout root with fourteen
 * LinearLayouts and one TextView, each held in a public final field. inflate creates the tree and
 * passes it to bind. bind resolves every ID in the constructor's parameter order and either builds
 * the instance in one call or throws with the name of the first ID it could not find. That order
 * follows the field names sorted as text, not by number, so homeIv10, homeIv101, homeIv102,
 * homeIv11 and homeIv12 are all checked before homeIv2.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout homeIv1;

    @NonNull
    public final LinearLayout homeIv10;

    /**
     * This field is filled from R.id.home_iv1_01, and homeIv102 from R.id.home_iv1_02; the
     * underscore in the ID does not appear in the field name.
     */
    @NonNull
    public final LinearLayout homeIv101;

    @NonNull
    public final LinearLayout homeIv102;

    @NonNull
    public final LinearLayout homeIv11;

    @NonNull
    public final LinearLayout homeIv12;

    @NonNull
    public final LinearLayout homeIv2;

    @NonNull
    public final LinearLayout homeIv3;

    @NonNull
    public final LinearLayout homeIv4;

    @NonNull
    public final LinearLayout homeIv5;

    @NonNull
    public final LinearLayout homeIv6;

    @NonNull
    public final LinearLayout homeIv7;

    @NonNull
    public final LinearLayout homeIv8;

    @NonNull
    public final LinearLayout homeIv9;

    @NonNull
    public final TextView title;

    private FragmentVideoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout homeIv1,
            @NonNull LinearLayout homeIv10, @NonNull LinearLayout homeIv101, @NonNull LinearLayout homeIv102,
            @NonNull LinearLayout homeIv11, @NonNull LinearLayout homeIv12, @NonNull LinearLayout homeIv2,
            @NonNull LinearLayout homeIv3, @NonNull LinearLayout homeIv4, @NonNull LinearLayout homeIv5,
            @NonNull LinearLayout homeIv6, @NonNull LinearLayout homeIv7, @NonNull LinearLayout homeIv8,
            @NonNull LinearLayout homeIv9, @NonNull TextView title) {
        this.rootView = rootView;
        this.homeIv1 = homeIv1;
        this.homeIv10 = homeIv10;
        this.homeIv101 = homeIv101;
        this.homeIv102 = homeIv102;
        this.homeIv11 = homeIv11;
        this.homeIv12 = homeIv12;
        this.homeIv2 = homeIv2;
        this.homeIv3 = homeIv3;
        this.homeIv4 = homeIv4;
        this.homeIv5 = homeIv5;
        this.homeIv6 = homeIv6;
        this.homeIv7 = homeIv7;
        this.homeIv8 = homeIv8;
        this.homeIv9 = homeIv9;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no LayoutParams from its XML attributes
        // until whoever adds it supplies some.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told never to attach. Attaching happens only through addView below,
        // which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID of the lookup in progress, so a break hands the right value to
        // the error path. Because the lookups follow the field order, a layout missing both
        // home_iv2 and home_iv10 is reported as missing home_iv10, the one checked earlier.
        missingId: {
            id = R.id.home_iv1;
            LinearLayout homeIv1 = rootView.findViewById(id);
            if (homeIv1 == null) {
                break missingId;
            }

            id = R.id.home_iv10;
            LinearLayout homeIv10 = rootView.findViewById(id);
            if (homeIv10 == null) {
                break missingId;
            }

            id = R.id.home_iv1_01;
            // Each cast throws ClassCastException, not the missing-view exception, if the view
            // under this ID exists but is not a LinearLayout.
            LinearLayout homeIv101 = rootView.findViewById(id);
            if (homeIv101 == null) {
                break missingId;
            }

            id = R.id.home_iv1_02;
            LinearLayout homeIv102 = rootView.findViewById(id);
            if (homeIv102 == null) {
                break missingId;
            }

            id = R.id.home_iv11;
            LinearLayout homeIv11 = rootView.findViewById(id);
            if (homeIv11 == null) {
                break missingId;
            }

            id = R.id.home_iv12;
            LinearLayout homeIv12 = rootView.findViewById(id);
            if (homeIv12 == null) {
                break missingId;
            }

            id = R.id.home_iv2;
            LinearLayout homeIv2 = rootView.findViewById(id);
            if (homeIv2 == null) {
                break missingId;
            }

            id = R.id.home_iv3;
            LinearLayout homeIv3 = rootView.findViewById(id);
            if (homeIv3 == null) {
                break missingId;
            }

            id = R.id.home_iv4;
            LinearLayout homeIv4 = rootView.findViewById(id);
            if (homeIv4 == null) {
                break missingId;
            }

            id = R.id.home_iv5;
            LinearLayout homeIv5 = rootView.findViewById(id);
            if (homeIv5 == null) {
                break missingId;
            }

            id = R.id.home_iv6;
            LinearLayout homeIv6 = rootView.findViewById(id);
            if (homeIv6 == null) {
                break missingId;
            }

            id = R.id.home_iv7;
            LinearLayout homeIv7 = rootView.findViewById(id);
            if (homeIv7 == null) {
                break missingId;
            }

            id = R.id.home_iv8;
            LinearLayout homeIv8 = rootView.findViewById(id);
            if (homeIv8 == null) {
                break missingId;
            }

            id = R.id.home_iv9;
            LinearLayout homeIv9 = rootView.findViewById(id);
            if (homeIv9 == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The arguments must stay in the constructor's parameter order. Every one except the
            // root and title is a LinearLayout, so a swap would still compile and bind the wrong
            // view to a field without any error.
            return new FragmentVideoBinding((RelativeLayout) rootView, homeIv1, homeIv10, homeIv101, homeIv102,
                    homeIv11, homeIv12, homeIv2, homeIv3, homeIv4, homeIv5, homeIv6, homeIv7, homeIv8, homeIv9, title);
        }
        // Reached only through a break; the name in the message comes from id as the failed check
        // left it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
