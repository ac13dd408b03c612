/*
 * Binds the view tree of R.layout.fragment_photo, a RelativeLayout root that holds six
 * LinearLayouts and a TextView. They are found by the IDs home_iv1 to home_iv6 and title, the same
 * IDs the home binding looks up in its own layout. inflate creates the tree and delegates to bind.
 * bind either returns a fully populated instance or throws with the name of the first ID it could
 * not find. Each view is found once, so code that reads the fields does no further searching.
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

public final class FragmentPhotoBinding implements ViewBinding {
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

    private FragmentPhotoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout homeIv1,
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
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent argument is used only to build suitable LayoutParams. addView does the
        // attaching, so a null parent with attachToParent true fails with NullPointerException at
        // that call.
        View root = inflater.inflate(R.layout.fragment_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPhotoBinding bind(@NonNull View rootView) {
        int id;
        // Each null check breaks out with id still set to the ID just searched. For example, if
        // home_iv4 is absent, id holds R.id.home_iv4 when control reaches the throw, and home_iv5,
        // home_iv6 and title are skipped.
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

            // Because the cast is made here, bind accepts any View but succeeds only when the root
            // is a RelativeLayout; any other root type throws ClassCastException.
            return new FragmentPhotoBinding((RelativeLayout) rootView, homeIv1, homeIv2, homeIv3, homeIv4, homeIv5,
                    homeIv6, title);
        }
        // Turns the numeric ID left by the failed check into its resource name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
