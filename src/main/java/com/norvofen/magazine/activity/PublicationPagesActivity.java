/*
 * Hosts the pages fragment for one issue and forwards the mode switch's checked changes to it
 * through setSwitchState. The switch state is saved with the instance. On recreation that state is
 * restored and the existing fragment is found again by tag, so later changes still reach the
 * fragment on screen.
 */
package com.norvofen.magazine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.glomadrian.materialanimatedswitch.MaterialAnimatedSwitch;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.base.BaseActivity;
import com.norvofen.magazine.databinding.ActivityPublicationPagesBinding;
import com.norvofen.magazine.fragment.PublicationPagesKVFragment;
import com.norvofen.magazine.model.entities.IssuesEntry;

public class PublicationPagesActivity extends BaseActivity implements MaterialAnimatedSwitch.OnCheckedChangeListener {

    private final String TAG_MY_FRAGMENT = "PublicationPagesFragment";
    public ActivityPublicationPagesBinding binding;
    public MaterialAnimatedSwitch switchMode;
    private PublicationPagesKVFragment fragment;
    /**
     * isSwitchChecked holds the restored switch value; switchStateSet is true only when that value
     * came from a saved state.
     */
    private boolean isSwitchChecked;
    private boolean switchStateSet;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            isSwitchChecked = savedInstanceState.getBoolean("isSwitchChecked");
            switchStateSet = savedInstanceState.getBoolean("isSwitchStateSaved");
        }
        binding = ActivityPublicationPagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        switchMode = binding.switchMode;

        mToolbar = binding.toolbar;
        setupToolBar();

        IssuesEntry issuesEntry = getIntent().getParcelableExtra(Constants.ISSUE_ENTRY);

        // The ISSUE_ENTRY extra must be present, since its title and digital edition key are read
        // here.
        setTitle(issuesEntry.getTitle());
        // The switch is offered only when the issue has a digital edition key.
        switchMode.setVisibility(TextUtils.isEmpty(issuesEntry.getDigitalEditionKey()) ? View.INVISIBLE : View.VISIBLE);

        // The switch is turned on in two cases: to restore a saved checked state, or on first
        // launch when the issue has a digital edition and the switch starts unchecked.
        if ((switchStateSet && isSwitchChecked) || (!switchStateSet && !switchMode.isChecked() && !TextUtils.isEmpty(issuesEntry.getDigitalEditionKey()))) {
            switchMode.postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    // The listener is attached right after this toggle, inside the same runnable,
                    // rather than before it.
                    switchMode.toggle();
                    switchMode.setOnCheckedChangeListener(PublicationPagesActivity.this);
                }
            });
        } else {
            switchMode.setOnCheckedChangeListener(this);
        }

        if (savedInstanceState == null) {
            fragment = PublicationPagesKVFragment.getInstance(issuesEntry);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, fragment, TAG_MY_FRAGMENT);
            fragmentTransaction.commit();
        } else {
            // After recreation the fragment manager already holds the fragment, so the field
            // points to it by tag instead of a new one being added.
            fragment = (PublicationPagesKVFragment) getSupportFragmentManager().findFragmentByTag(TAG_MY_FRAGMENT);
        }
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        fragment.setSwitchState(isChecked);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also records that a state was saved, so the restore path uses the saved value rather
        // than the first-launch rule.
        isSwitchChecked = switchMode.isChecked();
        outState.putBoolean("isSwitchChecked", isSwitchChecked);
        outState.putBoolean("isSwitchStateSaved", true);
    }
}
