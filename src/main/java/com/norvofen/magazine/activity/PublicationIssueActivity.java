/*
 * Hosts the fragment that lists one publication's issue, passing it the issue entry and the name
 * from the intent and showing that name as the title.
 */
package com.norvofen.magazine.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.base.BaseActivity;
import com.norvofen.magazine.databinding.ActivityPublicationIssueBinding;
import com.norvofen.magazine.fragment.PublicationIssueKVFragment;
import com.norvofen.magazine.model.entities.IssuesEntry;

public class PublicationIssueActivity extends BaseActivity {

    public ActivityPublicationIssueBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPublicationIssueBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mToolbar = binding.toolbar;
        setupToolBar();

        // The extras are read on every creation, including recreation, so the title is always set
        // even when no fragment is added.
        IssuesEntry issuesEntry = getIntent().getParcelableExtra(Constants.ISSUE_ENTRY);
        String topicId = getIntent().getStringExtra(Constants.ID);
        String name = getIntent().getStringExtra(Constants.NAME);

        setTitle(name);

        // After recreation the fragment manager already holds the fragment, so it is added once.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The fragment receives the ID extra prefixed with "publication_"; if the extra is
            // missing, string concatenation yields "publication_null".
            fragmentTransaction.add(R.id.fragment_container, PublicationIssueKVFragment.getInstance("publication_" + topicId, name, issuesEntry), null);
            fragmentTransaction.commit();
        }
    }
}
