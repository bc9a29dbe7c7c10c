package com.norvofen.magazine.fragment.base;

import android.app.Activity;
import android.content.Context;

import b.j.a.b_2;

public abstract class BaseDialogFragment extends b_2 {

    public Context mContext;

    /**
     * Keeps the attaching activity; nothing here clears it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }
}
