/*
 * Shows a grid of magazine publications read through the key-value base class from one key,
 * "all_magazines" unless setKey changes it. Loaded Magazines replace the adapter's list in place
 * and trigger topic subscription for each latest issue's publication; a GcmEvent repeats that
 * subscription. A click sends analytics and opens the issue screen with the latest issue, using a
 * cover transition where supported. Image loads tagged TAG are paused and resumed with the
 * fragment.
 */
package com.norvofen.magazine.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvofen.magazine.bus.EventBus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.MagazineApplication;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.PublicationIssueActivity;
import com.norvofen.magazine.adapter.PublicationListAdapter;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.bus.event.GcmEvent;
import com.norvofen.magazine.model.entities.Magazines;
import com.norvofen.magazine.model.entities.PublicationDTO;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import common.base.util.ui.display.ScreenUtils;

public class MagazineKVFragment extends KeyValueSupportFragment implements BaseRecyclerAdapter.RecyclerViewClickListener {

 public static final String TAG = "MagazineKVFragment";

 private RecyclerView mRecyclerView;
 private PublicationListAdapter mAdapter;
 /**
  * Shared with the adapter, so it must be changed in place; getAdapter replaces it when the
  * adapter is built.
  */
 private List<PublicationDTO> mDataSet = new ArrayList<>();
 /**
  * setKey must be called before getKeys is first used, such as in loadKVData or onResume.
  */
 private String key = "all_magazines";
 private int mImageWidth;


 @Override
 public boolean isReadyForPull() {
  // Returns whether the list can still scroll up, consulted through the ViewDelegate interface.
  return mRecyclerView.canScrollVertically(-1);
 }

 @Override
 public void onAttach(Context context) {
  super.onAttach(context);
  // Kept separate from the base listener and registered from attach to detach, so GCM events also
  // arrive while paused.
  EventBus.bus.register(mBusSubscribeEventListener);
 }

 @Override
 public void onDetach() {
  super.onDetach();
  EventBus.bus.unregister(mBusSubscribeEventListener);
 }

 @Override
 public void onPause() {
  super.onPause();


  Picasso.with(getActivity()).pauseTag(TAG);
 }

 @Override
 public void onResume() {
  super.onResume();
  // Runs after the base onResume, so the stale check repeats on every resume as well as at
  // activity creation.
  autoSyncIfRequired();
  Picasso.with(getActivity()).resumeTag(TAG);

 }

 private void defaultSubscription() {
  if (!mDataSet.isEmpty() && MagazineApplication.getInstance().isSubscriptionAvailable()) {
   // The set drops duplicate publication ids before subscribing.
   HashSet<String> topics = new HashSet<>();
   for (PublicationDTO pubDto : mDataSet) {
    topics.add(pubDto.getLatestIssue().getPublicationId());
   }
   MagazineApplication.getInstance().subscribeTopics(topics.toArray(new String[topics.size()]), true);
  }
 }

 private PublicationListAdapter getAdapter() {
  mDataSet = new ArrayList<>();
  return new PublicationListAdapter(TAG, mDataSet, mImageWidth);
 }

 @Override
 public void OnKeyValueDataLoaded(String key, Object value) {
  // Only the primary key is handled; the cast matches the Magazines class returned by
  // getValueClassTypes.
  if (key.equals(getPrimaryDataKey())) {
   Magazines magazines = (Magazines) value;
   mDataSet.clear();
   mDataSet.addAll(magazines.getItems());
   mAdapter.notifyDataSetChanged();
   defaultSubscription();
  }
 }

 private Object mBusSubscribeEventListener = new Object() {

  @Subscribe
  public void onGcmTokenFetched(GcmEvent tokenFetchedEvent) {
   defaultSubscription();
  }
 };

 @Override
 public String[] getKeys() {
  return new String[] { key };
 }

 @Override
 public int getRefreshViewOffset() {
  // Replaces the base offset with a fixed 48 dp.
  return ScreenUtils.toPx(getActivity(), 48);
 }

 @Override
 public Class[] getValueClassTypes() {
  return new Class[] { Magazines.class };
 }

 @Override
 public void onClick(View v, int position) {
  // The position indexes the same list the adapter displays.
  final PublicationDTO selectedItem = mDataSet.get(position);

  AnalyticsTrackers.sendEvent("APP", "Magazine", "open_issue_list", selectedItem.getName(), 1L);
  String trackingId = selectedItem.getTrackingId();
  if (!TextUtils.isEmpty(trackingId)) {
   AnalyticsTrackers.sendEvent(trackingId, "Magazine", "open_issue_list", selectedItem.getName(), 1L);
  }
  Intent intent = new Intent(getContext(), PublicationIssueActivity.class);
  intent.putExtra(Constants.ID, selectedItem.getId());
  intent.putExtra(Constants.NAME, selectedItem.getName());
  // Only the latest issue is passed on to the issue screen
  selectedItem.getLatestIssue().setTrackingId(selectedItem.getTrackingId());
  selectedItem.getLatestIssue().setAdPlacements(selectedItem.getAdPlacements());
  intent.putExtra(Constants.ISSUE_ENTRY, selectedItem.getLatestIssue());

  // From API 21 the cover image is shared with the next screen through a scene transition named by
  // the magazine_cover_item string.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

   ImageView coverImageView = v.findViewById(R.id.ivCover);
   ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), coverImageView,
     getString(R.string.magazine_cover_item));

   getActivity().startActivity(intent, options.toBundle());
  } else {

   getActivity().startActivity(intent);

  }
 }


 @Override
 public void onConfigurationChanged(Configuration newConfig) {
  super.onConfigurationChanged(newConfig);
  // A new layout manager re-reads the column count from resources for the new configuration.
  mRecyclerView.setLayoutManager(
    new GridLayoutManager(getContext(), getContext().getResources().getInteger(R.integer.num_magazines_column), GridLayoutManager.VERTICAL,
      false));
 }

 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
  ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_delegated_swipe_refresh, container, false);
  mRecyclerView = view.findViewById(R.id.recycler_view);
  RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),
    getContext().getResources().getInteger(R.integer.num_magazines_column), GridLayoutManager.VERTICAL, false);
  mRecyclerView.setHasFixedSize(true);

  int columns = getResources().getInteger(R.integer.num_magazines_column);
  int screenWidth = ScreenUtils.screenWidth(getActivity());
  // Removes 18 for each of columns + 1 gaps, converts with toPx and splits by columns; for 2
  // columns the subtraction is 3 × 18 = 54.
  mImageWidth = ScreenUtils.toPx(getActivity(), screenWidth - ((columns + 1) * 18)) / columns;
  // Built after mImageWidth is set, since the adapter receives that width.
  mAdapter = getAdapter();

  mAdapter.setOnClickListener(this);

  mRecyclerView.setLayoutManager(layoutManager);

  mRecyclerView.setAdapter(mAdapter);
  return view;
 }

 public void setKey(String key) {
  this.key = key;
 }
}
