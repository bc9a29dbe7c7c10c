/*
 * Reads a fixed set of keyed values from a local cache on a background ReadTask and drives the
 * loading, empty and pull-to-refresh views around the last key, the primary key. Subclasses supply
 * the keys, one value class per key, and OnKeyValueDataLoaded. loadKVData starts a task tagged
 * with a request id, and the CacheResultEvent that comes back over the bus is matched against that
 * id and handed out key by key. While resumed, a bus listener turns sync start, success and error
 * events into view changes. Remote sync starts from autoSyncIfRequired at activity creation or
 * from pull, menu, empty-button and snackbar retry through reloadRemoteData.
 */
package com.norvofen.magazine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.network.sync.util.NetworkUtils;
import com.norvofen.magazine.bus.EventBus;
import com.keyvalue.core.ResourceUtils;
import app.cache.store.CacheRegistry;
import com.keyvalue.core.store.Pair;
import app.cache.store.ReadTask;
import com.keyvalue.core.store.event.CacheResultEvent;
import com.keyvalue.core.store.event.DownloadErrorEvent;
import com.keyvalue.core.store.event.DownloadStartedEvent;
import com.keyvalue.core.store.event.DownloadSuccessEvent;

import com.google.android.material.snackbar.Snackbar;
import com.norvofen.magazine.R;
import com.norvofen.magazine.views.DelegatedSwipeRefreshLayout;
import com.norvofen.magazine.views.ViewDelegate;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import common.base.util.ui.display.ScreenUtils;

/**
 * <p>Extend this Fragment to primitively perform Key Value operation.</p>
 */
public abstract class KeyValueSupportFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ViewDelegate {

 /**
  * Reset by loadKVData and onActivityCreated and set once a matching result event has been
  * handled; onResume reloads while it is false, and showRefreshing is only used when it is true.
  */
 public boolean kvDataFetched = false;
 private DelegatedSwipeRefreshLayout mRefreshLayout;
 private Button mEmptyStateButton;
 private TextView mEmptyStateTextView;
 private ImageView mEmptyStateImageView;
 private View mEmptyStateView;
 /**
  * Set when the primary key comes back null and cleared when it comes back with a value; it picks
  * the snackbar retry path and whether onSyncStateChange shows the empty view or the refresh
  * spinner.
  */
 private boolean mIsInEmptyState = false;
 private int mRefreshViewOffset;
 public View mLoadingView;
 private ReadTask mTask;
 /**
  * Id of the latest ReadTask; result events carrying any other id are ignored.
  */
 private String kvRequestId;

 /**
  * Only the primary key affects the views: if a sync for it is pending, a spinner is shown because
  * data may still come, otherwise the empty view. The empty flag is set in both cases.
  */
 private void handleForEmptyState(String key) {
  /**
   * Show EMPTY VIEW if the primary key has no data and is not pending
   */
  if (key.equals(getPrimaryDataKey())) {
   if (CacheRegistry.INSTANCE.pendingKeys.containsKey(key)) {
    hideEmptyView();
    showProgressBar();
   } else {
    hideProgressBar();
    showEmptyView();
   }

   mIsInEmptyState = true;
  }
 }

 /**
  * <p>Check for stale cache and perform sync accordingly.</p>
  * <p> Sync will be done only it is not pending in globalRegestry</p>
  */
 public void autoSyncIfRequired() {
  // if not sync any keys
  String[] keys = getSyncableKeys();
  if (keys == null) {
   return;
  }

  Context context = getActivity();
  List<String> keysToSync = new ArrayList<>();
  CacheRegistry registry = CacheRegistry.INSTANCE;
  CacheRegistry.Slot slot;
  // Offline, nothing is synced and stale timestamps stay as they are.
  if (!NetworkUtils.isConnected(context)) {
   return;
  }
  long expiryMin;
  for (String key : keys) {
   // if key is in global resource registry
   if (registry.isPending(key)) {
    continue;
   }

   // check for expiry min
   slot = registry.cache.get(key);

   // If cache is available then don't check for stale
   if (slot != null) {
    // Worked example: a key last synced 10 minutes ago gives a difference of 600000 ms, which
    // beats the 0 limit and is synced when a cache slot exists, but not the 900000 ms limit used
    // when there is none.
    expiryMin = 0;
   } else {
    expiryMin = 15;
   }
   // A key with no stored timestamp reads 0, so the difference is the whole current epoch time and
   // the key is always picked.
   long diffInMillies = System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context)
     .getLong("PREF_KEY_PRE_" + key, 0);
   long expiryMills = expiryMin * 60 * 1000;
   if (diffInMillies > expiryMills) {
    keysToSync.add(key);
   }
  }


  // Only stale keys are sent, with false where reloadRemoteData passes true.
  if (keysToSync.size() > 0) {
   keys = keysToSync.toArray(new String[keysToSync.size()]);
   NetworkUtils.syncKeys(context, keys, false);
  }
 }

 /**
  * Returns true if any of the given keys was updated since it was last read.
  */
 public boolean hasKeyUpdatedRecently(String[] eventKeys) {
  // A key counts as updated while it is present in enabledKeys; loadKVData removes the keys, so
  // presence means the entry appeared after the last load.
  boolean isKeyUpdated = false;
  CacheRegistry global = CacheRegistry.INSTANCE;
  for (String key : eventKeys) {
   if (global.enabledKeys.containsKey(key)) {
    isKeyUpdated = true;
    break;
   }
  }
  return isKeyUpdated;
 }

 public void onKeyValueDataFetched(CacheResultEvent resultEvent) {
  // CHeck if an event belongs to this
  if (!resultEvent.requestId.equals(kvRequestId)) return;


  // A null value goes to empty handling and the OnEmptyData hook; a non-null primary value clears
  // the empty and progress views; every non-null value reaches OnKeyValueDataLoaded.
  for (Pair result : resultEvent.results) {
   if (result.value == null) {
    handleForEmptyState((String) result.key);
    OnEmptyData((String) result.key);
    continue;
   }
   if (((String) result.key).equals(getPrimaryDataKey())) {
    hideEmptyView();
    hideProgressBar();
    mIsInEmptyState = false;
   }
   OnKeyValueDataLoaded((String) result.key, result.value);
  }
  // Set even when every value was null, so onResume will not reload unless a key is flagged as
  // updated.
  kvDataFetched = true;
 }

 /**
  * No-op hook for subclasses, called for each key whose value came back null.
  */
 public void OnEmptyData(final String key) {

 }

 public void onKeyValueSyncCompletedWithError(DownloadErrorEvent errorEvent) {
  // Errors from syncs that were not user-initiated show nothing.
  if (!errorEvent.userInitiated) {
   return;
  }

  String msg;
  // Status 100 gives the no-connection text alone; other codes get the server text (500 and above)
  // or the client text, followed by the code, e.g. 404 gives the client message plus " 404".
  if (errorEvent.statusCode == 100) {
   msg = ResourceUtils.getString(getActivity(), R.string.error_msg_no_connection);
  } else {
   if (errorEvent.statusCode >= 500) {
    msg = ResourceUtils.getString(getActivity(), R.string.error_msg_server_error) + " ";
   } else {
    msg = ResourceUtils.getString(getActivity(), R.string.error_msg_client_error) + " ";
   }
   ResourceUtils.updateLocale(getActivity());
   msg = msg + String.valueOf(errorEvent.statusCode);
  }

  Snackbar snackbar = Snackbar.make(getView(), msg, Snackbar.LENGTH_LONG);
  snackbar.setAction("RETRY", new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // In the empty state retry syncs directly, leaving the spinner to the sync events; otherwise
    // it goes through onRefresh, which shows the pull spinner.
    if (mIsInEmptyState) {
     reloadRemoteData();
    } else {
     onRefresh();
    }
   }
  });
  snackbar.show();
 }

 @Override public void onPause()
 {
  super.onPause();
  // Same guard as onResume, so unregister only runs when a listener was registered.
  if (getKeys().length == 0) return;

  EventBus.bus.unregister(mBusEventListener);
 }

 @Override public void onResume() {
  super.onResume();

  if (getKeys().length == 0) return;

  // A new listener is built on each resume; Otto finds its @Subscribe methods on this object.
  mBusEventListener = new Object() {

   @Subscribe
   public void onSyncStarted(DownloadStartedEvent startedEvent) {
    if (startedEvent.keys.contains(getPrimaryDataKey())) {
     onSyncStateChange();
    }
   }

   @Subscribe
   public void onSyncSuccess(DownloadSuccessEvent downloadSuccessEvent) {
    if (downloadSuccessEvent.keys.contains(getPrimaryDataKey())) {
     onSyncCompleted(downloadSuccessEvent);
    }
   }

   @Subscribe
   public void onSyncWithError(DownloadErrorEvent errorEvent) {
    // The snackbar check runs for any error event, while the view state only changes when the
    // primary key was part of the sync.
    onKeyValueSyncCompletedWithError(errorEvent);
    if (errorEvent.keys.contains(getPrimaryDataKey())) {
     onSyncStateChange();
    }
   }

   @Subscribe
   public void onKeyValueDataFetched(CacheResultEvent resultEvent) {
    KeyValueSupportFragment.this.onKeyValueDataFetched(resultEvent);
   }
  };
  EventBus.bus.register(mBusEventListener);
  Log.e("life" + getKeys()[0],
    "kvDataFetched:" + kvDataFetched + " hasKeyUpdatedRecently:" + hasKeyUpdatedRecently(getKeys()));
  // Reloads when nothing has been fetched yet or when a key was flagged as updated since the last
  // load.
  if (!kvDataFetched || hasKeyUpdatedRecently(getKeys())) {
   loadKVData();
  }

 }

 public void onSyncCompleted(DownloadSuccessEvent event) {
  // Read before loadKVData, which clears the flags, so the same answer still decides the empty
  // view below.
  boolean updated = hasKeyUpdatedRecently(getKeys());
  if (updated) {
   loadKVData();
  }
  if (event.keys.contains(getPrimaryDataKey())) {
   hideRefreshing();
   hideProgressBar();
   // The empty state stays when the sync brought nothing new for an empty primary key.
   if (mIsInEmptyState && !updated) {
    // Otherwise the reload just started is expected to replace the empty view.
    showEmptyView();
   } else {
    hideEmptyView();
   }
  }
 }

 public void onSyncStateChange() {
  if (mIsInEmptyState) {
   if (CacheRegistry.INSTANCE.isPending(getPrimaryDataKey())) {
    hideEmptyView();
    showProgressBar();
   } else {
    // show empty view
    hideProgressBar();
    showEmptyView();
   }
  } else if (CacheRegistry.INSTANCE.isPending(getPrimaryDataKey())) {
   // Show refreshing only when data is already displayed
   if (kvDataFetched) {
    showRefreshing();
   }
   return;
  }
  // Reached only when no sync is pending for the primary key.
  hideRefreshing();
 }

 public void removeKeysFromUpdatedRecently(String[] eventKeys) {
  CacheRegistry global = CacheRegistry.INSTANCE;
  for (String key : eventKeys) {
   global.enabledKeys.remove(key);
  }
 }

 public Object mBusEventListener;

 public void showRefreshing() {
  if (mRefreshLayout == null) {
   return;
  }

  // setRefreshing is deferred to the next animation frame rather than called right away.
  mRefreshLayout.postOnAnimation(new Runnable() {

   @Override
   public void run() {
    mRefreshLayout.setRefreshing(true);
   }
  });
 }

 public void hideRefreshing() {
  if (mRefreshLayout != null) {
   mRefreshLayout.setRefreshing(false);
  }
 }

 private void onEmptyButtonRetry(View view) {
  // Skipped when the fragment is detached, since reloadRemoteData needs the activity.
  if (isAdded()) {
   hideEmptyView();
   showProgressBar();
   reloadRemoteData();
  }
 }

 public int getRefreshViewOffset() {
  int abPadding = getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
  // The action bar height plus 8 dp; subclasses can override this.
  return abPadding + ScreenUtils.toPx(getActivity(), 8);
 }

 private void setUpEmptyAndLoadingView() {
  // Needs the inflated view, so it runs from onActivityCreated after onCreateView; views not found
  // stay null and the show/hide helpers skip them.
  View parentView = getView();
  if (parentView == null) {
   return;
  }
  // Initialize the variables of Loading and Empty View Holder
  mEmptyStateView = parentView.findViewById(R.id.emptyStateView);
  mEmptyStateTextView = parentView.findViewById(R.id.emptyStateText);
  mEmptyStateImageView = parentView.findViewById(R.id.emptyStateImage);
  mEmptyStateButton = parentView.findViewById(R.id.emptyStateButton);
  mLoadingView = parentView.findViewById(R.id.loading);
  if (mEmptyStateButton != null) {
   mEmptyStateButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
     onEmptyButtonRetry(view);
    }
   });
  }
 }

 public void setupRefreshLayout() {
  View parentView = getView();
  if (parentView == null) {
   return;
  }

  mRefreshLayout = parentView.findViewById(R.id.swipe_refresh_layout);
  if (mRefreshLayout != null) {
   mRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorAccent, R.color.colorAccent);
   mRefreshLayout.setOnRefreshListener(this);
   mRefreshLayout.setViewDelegate(this);
   // The spinner is pushed down by the offset so it appears below the action bar.
   mRefreshViewOffset = getRefreshViewOffset();
   mRefreshLayout.setProgressViewOffset(false, 0, mRefreshViewOffset);
  }
 }

 public void hideProgressBar() {
  if (mLoadingView != null) {
   mLoadingView.setVisibility(View.GONE);
  }
 }


 public void hideEmptyView() {
  if (mEmptyStateView != null) {
   mEmptyStateView.setVisibility(View.GONE);
  }
 }

 public void showProgressBar() {
  if (mLoadingView != null) {
   mLoadingView.setVisibility(View.VISIBLE);
  }
 }

 @Override
 public boolean isReadyForPull() {
  return true;
 }

 public void showEmptyView() {
  if (mEmptyStateView != null) {

   mEmptyStateView.setVisibility(View.VISIBLE);

   // Once the container is found, the text, image and button views are used without null checks.
   String emptyString = getEmptyStateText();
   if (emptyString != null) {
    mEmptyStateTextView.setText(emptyString);
    mEmptyStateTextView.setVisibility(View.VISIBLE);
   } else {
    mEmptyStateTextView.setVisibility(View.GONE);
   }

   int imageRes = getEmptyStateImageRes();
   // A resource id of 0 or less hides the image.
   if (imageRes > 0) {
    mEmptyStateImageView.setImageResource(imageRes);
    mEmptyStateImageView.setVisibility(View.VISIBLE);
   } else {
    mEmptyStateImageView.setVisibility(View.GONE);
   }
   String label = getEmptyStateActionLable();
   if (label != null) {
    mEmptyStateButton.setText(label);
    mEmptyStateButton.setVisibility(View.VISIBLE);
   } else {
    // INVISIBLE keeps the button's space in the layout.
    mEmptyStateButton.setVisibility(View.INVISIBLE);
   }
  }
 }

 public abstract String[] getKeys();

 public String[] getSyncableKeys() {
  List<String> keys = new ArrayList<>();
  for (String key : getKeys()) {
   if (isKeyRemoteSyncable(key)) {
    keys.add(key);
   }
  }
  // Returns null instead of an empty array; callers test for null to skip syncing.
  return keys.size() > 0 ? keys.toArray(new String[keys.size()]) : null;
 }

 public abstract Class[] getValueClassTypes();

 public abstract void OnKeyValueDataLoaded(String key, Object value);

 public String getPrimaryDataKey() {
  // The last key is the primary one, e.g. keys {"a", "b"} make "b" primary.
  return getKeys()[getKeys().length - 1];
 }

 /**
  * <p> Override if need custom RequestId. This id acts a reference of this request of addressing event</p>
  */
 public String generateRequestId() {
  // Defaults to the canonical class name, so every instance of one subclass shares the same id.
  return getClass().getCanonicalName();
 }

 /**
  * <p>Override if this view has special handling of remote sync.</p>
  * <p>Currently Keys starting with LOCAL_ are not syncable</p>
  *
  * @return boolean
  */
 public boolean isKeyRemoteSyncable(String key) {
  if (key == null) return false;
  // Keys starting with LOCAL_ are read from the cache but never synced.
  return !key.startsWith("LOCAL_");
 }

 public String getEmptyStateText() {
  // Offline, the empty view explains the missing connection instead of showing the default
  // message.
  if (!NetworkUtils.isConnected(getActivity())) {
   return ResourceUtils.getString(getActivity(), R.string.error_msg_no_connection);
  }
  return ResourceUtils.getString(getActivity(), R.string.default_empty_msg);
 }

 public int getEmptyStateImageRes() {
  return R.drawable.ic_no_data;
 }

 public String getEmptyStateActionLable() {
  return ResourceUtils.getString(getActivity(), R.string.default_empty_btn_label);
 }

 public void loadKVData() {
  hideProgressBar();
  if (mTask != null) {
   // Cancels the previous read so only one task runs at a time.
   mTask.cancel(true);
  }
  String[] keys = getKeys();

  Class[] valueClassTypes = getValueClassTypes();
  // Each key needs a matching value class at the same index.
  if (keys.length != valueClassTypes.length) {
   throw new IllegalArgumentException("Length of Keys and Class Type must be same");
  }
  kvRequestId = generateRequestId();
  kvDataFetched = false;
  mTask = new ReadTask(getActivity().getApplicationContext(), valueClassTypes, kvRequestId);
  // Update flags are cleared before the read, so later updates flag the keys again.
  removeKeysFromUpdatedRecently(getKeys());
  mTask.execute(keys);
 }

 public boolean reloadRemoteData() {
  String[] keys = getSyncableKeys();
  // Returns whether a sync was started, which onRefresh uses to decide whether to keep the
  // spinner.
  if (keys != null) {
   NetworkUtils.syncKeys(getActivity(), keys, true);
   return true;
  }
  return false;
 }


 @Override
 public void onActivityCreated(Bundle savedInstanceState) {
  super.onActivityCreated(savedInstanceState);
  // Reset the states
  kvDataFetched = false;
  mIsInEmptyState = false;
  kvRequestId = null;
  autoSyncIfRequired();
  setUpEmptyAndLoadingView();
  setupRefreshLayout();
 }

 @Override
 public void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setHasOptionsMenu(true);
 }

 @Override
 public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
  inflater.inflate(R.menu.menu_refresh, menu);
 }

 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
  if (item.getItemId() == R.id.menu_refresh) {
   onRefresh();
   return true;
  }
  return super.onOptionsItemSelected(item);
 }

 @Override
 public void onRefresh() {
  // Hides the spinner when there is no syncable key, so a pull does not stay stuck refreshing.
  if (reloadRemoteData()) {
   showRefreshing();
  } else {
   hideRefreshing();
  }
 }

}
