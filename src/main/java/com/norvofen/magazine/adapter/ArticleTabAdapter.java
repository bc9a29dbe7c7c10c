/*
 * Feeds a pager with one ArticleDetailKVFragment per article, in list order, with each tab titled
 * by its article's title. Each fragment receives the article and the shared name, ad unit and
 * tracking id only through its arguments Bundle, which the framework keeps when it recreates the
 * fragment.
 */
package com.norvofen.magazine.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvofen.magazine.Constants;
import com.norvofen.magazine.fragment.ArticleDetailKVFragment;
import com.norvofen.magazine.model.entities.Article;

import java.util.List;

public class ArticleTabAdapter extends FragmentStatePagerAdapter
{

    private final List<Article> mDataSet;
    private final String name;
    private final String adUnit;
    private final String trackingId;

    public ArticleTabAdapter(FragmentManager fm, List<Article> dataSet, String name, String adUnit, String trackingId)
    {
        super(fm);
        // The list is kept by reference, so getCount and the page titles read its current
        // contents.
        this.mDataSet = dataSet;
        this.name = name;
        this.adUnit = adUnit;
        this.trackingId = trackingId;
    }

    @Override
    public int getCount()
    {
        return mDataSet.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // Builds a fresh fragment each time a page is needed; no instance is cached here.
        Article article = mDataSet.get(position);
        Fragment fragment = new ArticleDetailKVFragment();
        Bundle arguments = new Bundle();
        arguments.putString(Constants.ARTICLE_KEY, article.getKey());
        arguments.putParcelable(Constants.ARTICLES, article);
        arguments.putString(Constants.NAME, name);
        arguments.putString(Constants.AD_UNIT, adUnit);
        arguments.putString(Constants.TRACKING_ID, trackingId);
        fragment.setArguments(arguments);
        return fragment;

    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return mDataSet.get(position).getTitle();
    }
}
