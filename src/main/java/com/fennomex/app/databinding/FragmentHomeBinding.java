/*
 * Wraps the view tree built from R.layout.fragment_home, which has a RelativeLayout root, six
 * LinearLayouts and a TextView, each found once by ID. Both inflate overloads funnel into bind.
 * bind does the lookups in a fixed order and calls the private constructor only when every view is
 * found. Callers reach the views through the public final fields and the root through getRoot.
 * Instances share no state, and each bind call makes a new object.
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

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout homeIv1;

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
    public final TextView title;

    private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout homeIv1,
            @NonNull LinearLayout homeIv2, @NonNull LinearLayout homeIv3, @NonNull LinearLayout homeIv4,
            @NonNull LinearLayout homeIv5, @NonNull LinearLayout homeIv6, @NonNull TextView title) {
        this.rootView = rootView;
        this.homeIv1 = homeIv1;
        this.homeIv2 = homeIv2;
        this.homeIv3 = homeIv3;
        this.homeIv4 = homeIv4;
        this.homeIv5 = homeIv5;
        this.homeIv6 = homeIv6;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot turn the root element's layout attributes into
        // LayoutParams, so the root has none until whoever adds it supplies some.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the inflater build LayoutParams that suit the parent's
        // type without attaching the view. Attaching happens only through addView below, which
        // throws NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so when a break leaves the block it still holds the ID
        // that came back null. Only the first missing view in this order is reported, and the
        // views after it are never looked up.
        missingId: {
            id = R.id.home_iv1;
            LinearLayout homeIv1 = rootView.findViewById(id);
            if (homeIv1 == null) {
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

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // This cast requires the root of the bound tree to be a RelativeLayout; otherwise a
            // ClassCastException is thrown even though every child was found.
            return new FragmentHomeBinding((RelativeLayout) rootView, homeIv1, homeIv2, homeIv3, homeIv4, homeIv5,
                    homeIv6, title);
        }
        // getResourceName gives the full "package:type/entry" name, so the message says which view
        // the layout lacks instead of showing a bare int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
