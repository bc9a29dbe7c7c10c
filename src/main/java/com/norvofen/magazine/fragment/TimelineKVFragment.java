/*
 * Shows a grid of magazine issues loaded under one key, groups them under date headers, and opens
 * the reader when one is tapped. onCreateView builds the adapter, which shares mDataSet, mSection
 * and mSectionPositionSet with this fragment. OnKeyValueDataLoaded later refills those same
 * collections and notifies the adapter, so the collections are cleared and filled but never
 * replaced. Header slots are null entries in mDataSet, and both grid layout managers make every
 * position in mSectionPositionSet span the full row. onClick reads mDataSet by adapter position,
 * so positions include the header slots.
 */
package com.norvofen.magazine.fragment;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import common.base.util.ui.display.ScreenUtils;

import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.activity.PublicationPagesActivity;
import com.norvofen.magazine.adapter.TimelineIssuesListAdapter;
import com.norvofen.magazine.adapter.base.BaseRecyclerAdapter;
import com.norvofen.magazine.model.entities.Issues;
import com.norvofen.magazine.model.entities.IssuesEntry;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class TimelineKVFragment extends KeyValueSupportFragment implements BaseRecyclerAdapter.RecyclerViewClickListener {
    public static final String TAG = "TimelineKVFragment";

    /**
     * Today and yesterday are worked out in this fixed zone rather than the device's zone, so the
     * labels switch at its midnight.
     */
    private static final TimeZone tz = TimeZone.getTimeZone("Asia/Katmandu");
    /**
     * Index 0 is blank so a 1-based month number indexes its abbreviation directly; the entries
     * must match the first word of a published date.
     */
    private final String[] months = new String[]{"", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * The single key returned by getKeys; setKey replaces it, and getKeys reads it on each call.
     */
    private String key = "magazine_timeline";
    /**
     * Issues in server order, plus a null placeholder at each header position; the adapter holds
     * this same list instance.
     */
    private List<IssuesEntry> mDataSet;
    /**
     * Refers to Section position which includes date text as data
     */
    private SparseArray<String> mSection;

    /**
     * Positions in the data set that hold a section header
     */
    private Set<Integer> mSectionPositionSet;
    private RecyclerView mRecyclerView;
    private TimelineIssuesListAdapter mAdapter;
    /**
     * Per-cover width, computed in onCreateView before the adapter is built because the adapter
     * receives it at construction.
     */
    private int mImageWidth;

    public TimelineKVFragment() {
    }

    @Override
    public void OnKeyValueDataLoaded(String key, Object value) {
        // Only the primary key's value is handled; it is cast to Issues, matching the class listed
        // in getValueClassTypes.
        if (key.equals(getPrimaryDataKey())) {
            Issues issues = (Issues) value;
            // All three shared collections are reset together so that no header position from the
            // previous load survives into the new list.
            mDataSet.clear();
            mSection.clear();
            mSectionPositionSet.clear();
            mDataSet.addAll(issues.getItems());

            final String yesterdayLabel = "Yesterday";
            final String todayLabel = "Today";

            // Get current time
            long time = System.currentTimeMillis();
            Calendar gc = new GregorianCalendar(tz);
            gc.setTimeInMillis(time);

            // Copies the calendar fields into a DateTime; Calendar months are 0-based so 1 is
            // added, and milliseconds become nanoseconds by multiplying by one million.
            DateTime now = new DateTime(
                    gc.get(Calendar.YEAR),
                    gc.get(Calendar.MONTH) + 1,
                    gc.get(Calendar.DAY_OF_MONTH),
                    gc.get(Calendar.HOUR_OF_DAY),
                    gc.get(Calendar.MINUTE),
                    gc.get(Calendar.SECOND),
                    gc.get(Calendar.MILLISECOND) * 1000 * 1000
            );
            // Keeps only year, month and day, since the comparisons below use nothing finer.
            DateTime today = new DateTime(now.getYear(), now.getMonth(), now.getDay(), null, null, null, null);

            // Step back one day through the Julian day number at noon
            int dayOffset = -1;
            // The modified Julian day number plus 2400001 is the Julian day number at noon.
            int julianDayAtNoon = today.getModifiedJulianDayNumber() + 1 + 2400000;
            // Turns the Julian day number minus one back into a Gregorian year, month and day
            // using integer division only, so month lengths and leap years are handled without a
            // calendar object.
            int shifted = dayOffset + julianDayAtNoon + 68569;
            int centuries = shifted * 4 / 146097;
            int daysInCentury = shifted - (146097 * centuries + 3) / 4;
            int yearsInCentury = (daysInCentury + 1) * 4000 / 1461001;
            int daysInYear = daysInCentury - yearsInCentury * 1461 / 4 + 31;
            int monthIndex = daysInYear * 80 / 2447;
            int dayOfMonth = daysInYear - monthIndex * 2447 / 80;
            // monthIndex 11 or 12 marks January or February, which this count places after
            // December, so the year goes up by one and 12 comes off the month; monthIndex 12 gives
            // 12 + 2 - 12 = 2.
            int yearCarry = monthIndex / 11;
            Integer yesterdayYear = (centuries - 49) * 100 + yearsInCentury + yearCarry;
            Integer yesterdayMonth = monthIndex + 2 - yearCarry * 12;
            Integer yesterdayDay = dayOfMonth;
            DateTime yesterdayDate = new DateTime(yesterdayYear, yesterdayMonth, yesterdayDay, null, null, null, null);
            // today carries null time fields, so yesterday has none either and compares by date
            // alone.
            DateTime yesterday = new DateTime(yesterdayDate.getYear(), yesterdayDate.getMonth(), yesterdayDate.getDay(),
                    today.getHour(), today.getMinute(), today.getSecond(), today.getNanoseconds());

            // Keyed by each issue's index in the list before any placeholders are inserted.
            SparseArray<String> headerLabels = new SparseArray<>();
            // Label of the previous issue; a header is recorded only when an issue's label differs
            // from it, so a run of issues with the same label shares one header.
            String lastLabel = "";

            for (int i = 0; i < mDataSet.size(); i++) {
                String publishedDate = mDataSet.get(i).getPublishedDate();
                // A value shaped "Mon 5, YYYY" becomes "Mon 5  YYYY" and splits into "Mon", "5",
                // "" and "YYYY", so the year is token 3. Fewer tokens throw
                // ArrayIndexOutOfBoundsException, and a non-numeric day or year throws
                // NumberFormatException.
                publishedDate = publishedDate.replace(",", " ");
                String[] splitted = publishedDate.split(" ");

                // Today is tested first, so an issue dated today never falls through to the
                // yesterday or month labels.
                if (months[today.getMonth().intValue()].equals(splitted[0]) &&
                        today.getDay().equals(Integer.valueOf(splitted[1])) &&
                        today.getYear().equals(Integer.valueOf(splitted[3]))) {
                    if (!todayLabel.equals(lastLabel)) {
                        headerLabels.put(i, todayLabel);
                        lastLabel = todayLabel;
                    }
                } else if (months[yesterday.getMonth().intValue()].equals(splitted[0]) &&
                        yesterday.getDay().equals(Integer.valueOf(splitted[1])) &&
                        yesterday.getYear().equals(Integer.valueOf(splitted[3]))) {
                    if (!yesterdayLabel.equals(lastLabel)) {
                        headerLabels.put(i, yesterdayLabel);
                        lastLabel = yesterdayLabel;
                    }
                } else {
                    // Older issues are grouped by month abbreviation and year, such as "Mar YYYY".
                    String month = splitted[0];
                    String year = splitted[3];
                    String date = month + " " + year;
                    if (!date.equals(lastLabel)) {
                        headerLabels.put(i, date);
                        lastLabel = date;
                    }
                }
            }
            // GridLayoutManager has no section headers, so a null placeholder item is inserted at each section position
            for (int i = 0; i < headerLabels.size(); i++) {
                // SparseArray returns keys in ascending order, and each earlier insertion shifts
                // later items by one, so i is added. Example: headers at original indexes 0 and 3
                // go in at 0 and then at 4, the new index of original item 3.
                mDataSet.add(headerLabels.keyAt(i) + i, null);
                mSection.put(headerLabels.keyAt(i) + i, headerLabels.valueAt(i));
                // These positions drive the full-row span in both layout managers and mark header
                // slots for the adapter.
                mSectionPositionSet.add(headerLabels.keyAt(i) + i);
            }

            // Insertions can shift every position, so the adapter is told to rebind the whole
            // list.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isReadyForPull() {
        // True while the list can still scroll toward its top, false once it is at the top.
        return mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The span count is read again because the resource may differ per configuration, and a
        // new layout manager is needed because the span lookup captures that count.
        final int spanCount = getResources().getInteger(R.integer.num_issues_column);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mSectionPositionSet.contains(position) ? spanCount : 1;
            }
        });
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_delegated_swipe_refresh, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        int spanCount = getResources().getInteger(R.integer.num_issues_column);
        int displayWidth = ScreenUtils.screenWidth(getActivity());
        // Takes 18 off for each of spanCount + 1 gutters, passes the rest through ScreenUtils.toPx
        // and divides it across columns; with 2 columns a width of 360 becomes 306 before
        // conversion.
        mImageWidth = ScreenUtils.toPx(getActivity(), displayWidth - ((spanCount + 1) * 18)) / spanCount;

        // getAdapter creates the shared collections, so it must run after mImageWidth is set and
        // before any data is delivered to OnKeyValueDataLoaded.
        mAdapter = getAdapter();
        mAdapter.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header slots fill a whole row; every other item takes one column.
                return mSectionPositionSet.contains(position) ? spanCount : 1;
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with resumeTag in onResume; both carry this fragment's name.
        Picasso.with(getActivity()).pauseTag(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        autoSyncIfRequired();
        // Restarts image loads tagged with TAG that onPause held back.
        Picasso.with(getActivity()).resumeTag(TAG);
    }

    /**
     * Each call replaces the three collection fields and returns a new adapter bound to those
     * exact instances.
     */
    private TimelineIssuesListAdapter getAdapter() {
        mDataSet = new ArrayList<>();
        mSection = new SparseArray<>();
        mSectionPositionSet = new HashSet<>();
        return new TimelineIssuesListAdapter(mDataSet, mSection, mSectionPositionSet, mImageWidth);
    }

    @Override
    public String[] getKeys() {
        // Parallel to getValueClassTypes: the single key here pairs with Issues.class there.
        return new String[]{key};
    }

    @Override
    public int getRefreshViewOffset() {
        return ScreenUtils.toPx(getActivity(), 48);
    }

    @Override
    public Class[] getValueClassTypes() {
        return new Class[]{Issues.class};
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sends a screen view on every attach, not only the first time the screen is shown.
        AnalyticsTrackers.sendScreenView("APP", "Timeline");
    }

    /**
     * Handle click event of the timeline view
     *
     * @param view     View that is clicked
     * @param position Position of the item in the list
     */
    @Override
    public void onClick(View view, int position) {
        // position counts the null header slots, so it indexes mDataSet directly.
        IssuesEntry issuesEntry = mDataSet.get(position);
        AnalyticsTrackers.sendEvent("APP", "Timeline", "open_issue", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle(), 1L);
        String trackingId = issuesEntry.getTrackingId();
        // For a null or empty tracking id, the event goes only to the "APP" tracker.
        if (!TextUtils.isEmpty(trackingId)) {
            // If the publication has its own tracking id, track the opened issue under it too.
            AnalyticsTrackers.sendEvent(trackingId, "Timeline", "open_issue", issuesEntry.getPublicationName() + "_" + issuesEntry.getTitle(), 1L);
        }
        Intent intent = new Intent(getContext(), PublicationPagesActivity.class);
        intent.putExtra(Constants.ISSUE_ENTRY, issuesEntry);
        // From Lollipop on, the cover image is shared with the next activity under the transition
        // name in R.string.timeline_cover_item; earlier versions start the activity without a
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ImageView coverImageView = view.findViewById(R.id.ivCover);
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity(), coverImageView, getString(R.string.timeline_cover_item));
            getActivity().startActivity(intent, options.toBundle());
        } else
            getActivity().startActivity(intent);
    }

    public void setKey(String key) {
        this.key = key;
    }

}
