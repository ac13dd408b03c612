/*
 * Wraps the view tree of R.layout.fragment_mine, which is rooted at a ScrollView and exposes an
 * ImageView, nine LinearLayouts, two RelativeLayouts and three TextViews as public final fields.
 * inflate builds the tree and hands it to bind. bind looks up each view by ID in a fixed sequence
 * and throws at the first one that is missing; otherwise it passes all the references to the
 * private constructor. Every field is final, so a built instance keeps the same view references
 * for as long as it is held.
 */
package com.fennomex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennomex.app.R;

public final class FragmentMineBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView headIcon;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final LinearLayout layout2;

    @NonNull
    public final LinearLayout layout3;

    @NonNull
    public final LinearLayout layout4;

    @NonNull
    public final LinearLayout layout5;

    @NonNull
    public final LinearLayout layout6;

    @NonNull
    public final LinearLayout layout7;

    @NonNull
    public final LinearLayout layout8;

    @NonNull
    public final LinearLayout layout9;

    @NonNull
    public final RelativeLayout loginLayout;

    @NonNull
    public final TextView logoutBtn;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final RelativeLayout vipLayout;

    private FragmentMineBinding(@NonNull ScrollView rootView, @NonNull ImageView headIcon,
            @NonNull LinearLayout layout1, @NonNull LinearLayout layout2, @NonNull LinearLayout layout3,
            @NonNull LinearLayout layout4, @NonNull LinearLayout layout5, @NonNull LinearLayout layout6,
            @NonNull LinearLayout layout7, @NonNull LinearLayout layout8, @NonNull LinearLayout layout9,
            @NonNull RelativeLayout loginLayout, @NonNull TextView logoutBtn, @NonNull TextView nickName,
            @NonNull TextView timeText, @NonNull RelativeLayout vipLayout) {
        this.rootView = rootView;
        this.headIcon = headIcon;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
        this.layout5 = layout5;
        this.layout6 = layout6;
        this.layout7 = layout7;
        this.layout8 = layout8;
        this.layout9 = layout9;
        this.loginLayout = loginLayout;
        this.logoutBtn = logoutBtn;
        this.nickName = nickName;
        this.timeText = timeText;
        this.vipLayout = vipLayout;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false); for callers that attach the returned root
        // themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent is never passed to the inflater. The parent only supplies LayoutParams
        // here, and the explicit addView below does the attaching, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID into id before calling findViewById, so a break from any null
        // check leaves id naming the view that failed. For example, if head_icon and layout_1 are
        // present but layout_2 is absent, the block exits at the third check with id equal to
        // R.id.layout_2, and layout_3 onward are never searched.
        missingId: {
            id = R.id.head_icon;
            // findViewById searches rootView and its descendants. Each cast throws
            // ClassCastException if the view under that ID has a different type, which is a
            // separate failure from the missing-view path.
            ImageView headIcon = rootView.findViewById(id);
            if (headIcon == null) {
                break missingId;
            }

            id = R.id.layout_1;
            LinearLayout layout1 = rootView.findViewById(id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout_2;
            LinearLayout layout2 = rootView.findViewById(id);
            if (layout2 == null) {
                break missingId;
            }

            id = R.id.layout_3;
            LinearLayout layout3 = rootView.findViewById(id);
            if (layout3 == null) {
                break missingId;
            }

            id = R.id.layout_4;
            LinearLayout layout4 = rootView.findViewById(id);
            if (layout4 == null) {
                break missingId;
            }

            id = R.id.layout_5;
            LinearLayout layout5 = rootView.findViewById(id);
            if (layout5 == null) {
                break missingId;
            }

            id = R.id.layout_6;
            LinearLayout layout6 = rootView.findViewById(id);
            if (layout6 == null) {
                break missingId;
            }

            id = R.id.layout_7;
            LinearLayout layout7 = rootView.findViewById(id);
            if (layout7 == null) {
                break missingId;
            }

            id = R.id.layout_8;
            LinearLayout layout8 = rootView.findViewById(id);
            if (layout8 == null) {
                break missingId;
            }

            id = R.id.layout_9;
            LinearLayout layout9 = rootView.findViewById(id);
            if (layout9 == null) {
                break missingId;
            }

            id = R.id.login_layout;
            RelativeLayout loginLayout = rootView.findViewById(id);
            if (loginLayout == null) {
                break missingId;
            }

            id = R.id.logoutBtn;
            TextView logoutBtn = rootView.findViewById(id);
            if (logoutBtn == null) {
                break missingId;
            }

            id = R.id.nick_name;
            TextView nickName = rootView.findViewById(id);
            if (nickName == null) {
                break missingId;
            }

            id = R.id.timeText;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.vip_layout;
            RelativeLayout vipLayout = rootView.findViewById(id);
            if (vipLayout == null) {
                break missingId;
            }

            // The arguments must match the private constructor's parameter order exactly. Nine of
            // them share the LinearLayout type, so a swap would still compile but would bind the
            // wrong views to the fields.
            return new FragmentMineBinding((ScrollView) rootView, headIcon, layout1, layout2, layout3, layout4, layout5,
                    layout6, layout7, layout8, layout9, loginLayout, logoutBtn, nickName, timeText, vipLayout);
        }
        // Reached only after a break. The thrown NullPointerException carries the full resource
        // name, which ends in "id/layout_2" in the example above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
