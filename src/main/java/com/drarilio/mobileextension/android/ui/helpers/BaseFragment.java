/*
 * Gives fragments a shared onCreateView that inflates the layout returned by getLayoutId, binds
 * its ButterKnife fields to that layout and turns on the options menu. It also stores the host
 * activity for subclasses to use.
 */
package com.drarilio.mobileextension.android.ui.helpers;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the layout the subclass names and binds its views with ButterKnife.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView from getActivity, so it is null before the view is created.
     */
    protected Activity activity;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Lets subclasses add items to the options menu.
        setHasOptionsMenu(true);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binds against the inflated view, because the fragment is not a view itself.
        ButterKnife.bind(this, view);
        return view;
    }
}
