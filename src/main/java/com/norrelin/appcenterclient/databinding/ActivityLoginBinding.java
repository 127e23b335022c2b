/*
 * Binds the activity_login layout to five typed fields plus its root. inflate produces the view
 * tree and passes it to bind, which looks up the children by id and builds the binding only when
 * all are found; otherwise it throws naming the missing id.
 */
package com.norrelin.appcenterclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norrelin.appcenterclient.R;

/**
 * The fields are final and filled only through bind, so a binding reflects the tree it was built
 * from and is never rebound.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final Button signInBtn;
    @NonNull
    public final TextView welcome;
    @NonNull
    public final TextView welcome2;
    @NonNull
    public final TextView youNeedAccount;

    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView, @NonNull Button signInBtn, @NonNull TextView welcome, @NonNull TextView welcome2, @NonNull TextView youNeedAccount) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.signInBtn = signInBtn;
        this.welcome = welcome;
        this.welcome2 = welcome2;
        this.youNeedAccount = youNeedAccount;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        // The root is the view handed to bind, typed as ConstraintLayout by the cast there.
        return this.rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the root gets no parent-derived layout
        // params and the caller must add it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching. The view is added to viewGroup only when attachToParent is
        // true, and attachToParent true with a null viewGroup throws on addView.
        View inflate = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        // id tracks the id being looked up, so the thrown message names the first missing view,
        // checked in the order imageView, signInBtn, welcome, welcome2, youNeedAccount.
        int id = R.id.imageView;
        // A view that carries this id but is not an ImageView raises ClassCastException at this
        // assignment instead of failing the null check.
        ImageView imageView = view.findViewById(R.id.imageView);
        if (imageView != null) {
            id = R.id.signInBtn;
            Button button = view.findViewById(R.id.signInBtn);
            if (button != null) {
                id = R.id.welcome;
                TextView textView = view.findViewById(R.id.welcome);
                if (textView != null) {
                    id = R.id.welcome2;
                    TextView textView2 = view.findViewById(R.id.welcome2);
                    if (textView2 != null) {
                        id = R.id.youNeedAccount;
                        TextView textView3 = view.findViewById(R.id.youNeedAccount);
                        if (textView3 != null) {
                            // The root is cast here, after every lookup, so a root of another
                            // class fails with ClassCastException only once all five children are
                            // found.
                            return new ActivityLoginBinding((ConstraintLayout) view, imageView, button, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        // Example: with welcome2 absent, the chain stops at its null check with id equal to
        // R.id.welcome2, and the message ends in that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
