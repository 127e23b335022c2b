/*
 * Binds the activity_settings layout to nine typed fields and its root. inflate builds the tree
 * and bind looks up the children by id in a fixed order, throwing with the name of the first
 * missing one. The root fills two slots: rootView and the public linearLayout field both receive
 * the same ConstraintLayout, so linearLayout has no lookup of its own.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Fields are final and set once by the private constructor, called only from bind.
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView appMadeBy;
    @NonNull
    public final TextView appVersion;
    @NonNull
    public final SwitchMaterial darkThemeSwitch;
    @NonNull
    public final TextView darkThemeTitle;
    @NonNull
    public final ImageButton leftButton;
    /**
     * Refers to the root view itself, not to a child found by id.
     */
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final MaterialButton logoutButton;
    @NonNull
    public final TextView screenTitle;
    /**
     * A LinearLayout found by the settingsAppTitleBar id; it is a different view from the
     * linearLayout field despite the names.
     */
    @NonNull
    public final LinearLayout settingsAppTitleBar;

    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appMadeBy, @NonNull TextView appVersion, @NonNull SwitchMaterial darkThemeSwitch, @NonNull TextView darkThemeTitle, @NonNull ImageButton leftButton, @NonNull ConstraintLayout linearLayout, @NonNull MaterialButton logoutButton, @NonNull TextView screenTitle, @NonNull LinearLayout settingsAppTitleBar) {
        this.rootView = rootView;
        this.appMadeBy = appMadeBy;
        this.appVersion = appVersion;
        this.darkThemeSwitch = darkThemeSwitch;
        this.darkThemeTitle = darkThemeTitle;
        this.leftButton = leftButton;
        this.linearLayout = linearLayout;
        this.logoutButton = logoutButton;
        this.screenTitle = screenTitle;
        this.settingsAppTitleBar = settingsAppTitleBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the root gets no parent-derived layout params and
        // the caller must add it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated unattached. It is added to viewGroup only when attachToParent is true, which
        // requires a non-null viewGroup or addView throws.
        View inflate = layoutInflater.inflate(R.layout.activity_settings, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so the exception names the first missing id, checked in
        // declaration order.
        int id = R.id.appMadeBy;
        TextView textView = view.findViewById(R.id.appMadeBy);
        if (textView != null) {
            id = R.id.appVersion;
            TextView textView2 = view.findViewById(R.id.appVersion);
            if (textView2 != null) {
                id = R.id.darkThemeSwitch;
                // SwitchMaterial and MaterialButton come from the Material Components library; a
                // view with the right id but another class throws ClassCastException on
                // assignment.
                SwitchMaterial switchMaterial = view.findViewById(R.id.darkThemeSwitch);
                if (switchMaterial != null) {
                    id = R.id.darkThemeTitle;
                    TextView textView3 = view.findViewById(R.id.darkThemeTitle);
                    if (textView3 != null) {
                        id = R.id.leftButton;
                        ImageButton imageButton = view.findViewById(R.id.leftButton);
                        if (imageButton != null) {
                            // The root is cast here, between the leftButton and logoutButton
                            // lookups, so a root that is not a ConstraintLayout throws
                            // ClassCastException before logoutButton, screenTitle or
                            // settingsAppTitleBar are checked.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            id = R.id.logoutButton;
                            MaterialButton materialButton = view.findViewById(R.id.logoutButton);
                            if (materialButton != null) {
                                id = R.id.screenTitle;
                                TextView textView4 = view.findViewById(R.id.screenTitle);
                                if (textView4 != null) {
                                    id = R.id.settingsAppTitleBar;
                                    LinearLayout linearLayout = view.findViewById(R.id.settingsAppTitleBar);
                                    if (linearLayout != null) {
                                        // constraintLayout is passed twice, as rootView and as
                                        // linearLayout, so getRoot() and the linearLayout field
                                        // return the same view.
                                        return new ActivitySettingsBinding(constraintLayout, textView, textView2, switchMaterial, textView3, imageButton, constraintLayout, materialButton, textView4, linearLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with screenTitle missing, the root cast has already passed, id holds
        // R.id.screenTitle, and the message ends in that id's package-qualified resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
