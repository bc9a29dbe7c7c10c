/*
 * Keeps the attaching Activity in mContext so dialog subclasses can use it once attached.
 */
package com.norvofen.magazine.fragment.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    public Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
}
