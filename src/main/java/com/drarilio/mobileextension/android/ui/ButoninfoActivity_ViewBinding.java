/*
 * Connects the three info buttons of ButoninfoActivity to its info, password and domain methods,
 * and undoes that in unbind. Each view is found under the given root and kept in a field so unbind
 * can detach its listener. Each also gets a debouncing listener that ignores rapid repeat taps.
 */
package com.drarilio.mobileextension.android.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarilio.mobileextension.android.R;

public class ButoninfoActivity_ViewBinding implements Unbinder {
    private ButoninfoActivity target;

    private View infoUserView;
    private View infoPasswordView;
    private View infoDomainView;

    public ButoninfoActivity_ViewBinding(ButoninfoActivity target) {
        // Uses the window's decor view as root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public ButoninfoActivity_ViewBinding(final ButoninfoActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the description string in its message when the id isn't in the layout.
        view = Utils.findRequiredView(source, R.id.info_user, "method 'info'");
        infoUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.info();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_password, "method 'password'");
        infoPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.password();
            }
        });
        view = Utils.findRequiredView(source, R.id.info_domain, "method 'domain'");
        infoDomainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.domain();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; nulling target first marks the binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        infoUserView.setOnClickListener(null);
        infoUserView = null;
        infoPasswordView.setOnClickListener(null);
        infoPasswordView = null;
        infoDomainView.setOnClickListener(null);
        infoDomainView = null;
    }
}
