/*
 * Routes an incoming link, taken from the intent data or else from a "deeplink" string extra, to a
 * screen. Query parameters become a Bundle, and the first path segment picks the handler. Most
 * links start their target and finish at once. A magazine issues link instead fetches the issue on
 * a background executor and keeps this activity open; the result comes back through the event bus
 * to onIssueAvailable or onError, which start the next screen and finish. Registration on the bus
 * happens in onCreate, before any fetch starts, and is undone in onDestroy.
 */
package com.norvofen.magazine.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.norvofen.magazine.bus.EventBus;
import com.squareup.otto.Subscribe;

import core.app.common.AppExecutors;
import app.cache.store.VersionedValue;
import core.platform.android.util.AppUtils;

import com.norvofen.magazine.AnalyticsTrackers;
import com.norvofen.magazine.Constants;
import com.norvofen.magazine.R;
import com.norvofen.magazine.model.entities.IssuesEntry;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParseDeepLinkActivity extends Activity {
    public static final String SCHEME = "readerapp://";
    public static final String HOST = "app";
    public static final String PATH_MAGAZINE = "magazine";
    public static final String PATH_MAGAZINE_ISSUES = "magazine/issues/";
    public static final String PATH_MAGAZINE_PUBLICATIONS = "magazine/publications/";
    private Bundle mBundle;
    public static final List<String> availablePaths = new ArrayList<>();

    static {
        availablePaths.add(PATH_MAGAZINE);
    }

    /**
     * The issue id is appended as is, so id 42 gives ".../services/issues/42".
     */
    private static String ISSUE_URL_BASE = "http://issues-api.example/api/v1/services/issues/";

    /**
     * Third-party prefixes are matched against the raw string with no host or path added.
     */
    public static final List<String> thirdPartySupportedDeeplink = new ArrayList<>();

    static {
        thirdPartySupportedDeeplink.add("market://");
    }

    /**
     * Runs the fetch on AppExecutors.executor, off the main thread, and reports back only through
     * bus posts. A 200 reply with a non-null parse posts the IssuesEntry; the other outcomes post
     * a DataNotFoundEvent.
     */
    private void downloadIssueDetail(final String issueId) {
        final String url = ISSUE_URL_BASE + issueId;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply's version field is read as the HTTP status and its payload as the
                    // JSON body.
                    VersionedValue reply = AppUtils.fetch(url);
                    final int httpCode = reply.version;
                    // HTTP 200 posts the issue; any other code posts a DataNotFoundEvent.
                    switch (httpCode) {
                        case HttpURLConnection.HTTP_OK:
                            IssuesEntry response = new Gson().fromJson(reply.payload, IssuesEntry.class);
                            if (response != null) {
                                EventBus.bus.post(response);
                            } else {
                                EventBus.bus.post(new DataNotFoundEvent());
                            }
                            break;
                        default:
                            EventBus.bus.post(new DataNotFoundEvent());
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.bus.post(new DataNotFoundEvent());
                }
            }
        };
        AppExecutors.executor.execute(runnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.bus.unregister(this);
    }

    /**
     * Splits the still-encoded query on '&'. A name is the text before the first '=' in its
     * segment, or the whole segment if there is none, decoded afterwards. For "a=1&b&a=2" this
     * gives {a, b}: the set drops the repeated name and keeps first-seen order.
     */
    private Set<String> getQueryParameterNames(Uri uri) {
        if (uri.isOpaque()) {
            throw new UnsupportedOperationException("This isn't a hierarchical URI.");
        }

        String query = uri.getEncodedQuery();
        if (query == null) {
            return Collections.emptySet();
        }

        Set<String> names = new LinkedHashSet<>();
        int start = 0;
        do {
            int next = query.indexOf('&', start);
            int end = (next == -1) ? query.length() : next;

            // An '=' found past end belongs to a later parameter, as in "b&a=2", where it sits at
            // index 3 beyond end 1, so the name is "b".
            int separator = query.indexOf('=', start);
            if (separator > end || separator == -1) {
                separator = end;
            }

            String name = query.substring(start, separator);
            names.add(Uri.decode(name));

            // Move start past the current parameter.
            start = end + 1;
        } while (start < query.length());

        return Collections.unmodifiableSet(names);
    }

    /**
     * Uri.getQueryParameters returns every value of a name in order, so repeated names keep all
     * their values here.
     */
    private Map<String, List<String>> getQueryParameters(Uri uri) {
        Map<String, List<String>> queryParameters = new LinkedHashMap<>();
        Set<String> keys = getQueryParameterNames(uri);
        for (String key : keys) {
            List<String> values = uri.getQueryParameters(key);
            queryParameters.put(key, values);
        }
        return queryParameters;
    }

    /**
     * Returns true when the caller should finish now, and false only when an issue download is
     * pending. An opaque URI makes getQueryParameterNames throw, and nothing here catches it.
     */
    private boolean handleDeepLink(Uri deepLink) {
        List<String> pathSegments = deepLink.getPathSegments();
        Bundle bundle = parseOptions(deepLink);
        mBundle = bundle;
        // Pass the intent extras to mBundle
        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            // putAll overwrites query values that share a key with an intent extra.
            bundle.putAll(intentExtras);
        }
        if (pathSegments.size() == 0) {
            Log.w("AppLink", "No Segment Found: open default Page");
            openMainActivity(bundle);
            return true;
        }
        final String primary = pathSegments.get(0);
        if (primary.equals(PATH_MAGAZINE)) {
            return handleMagazineLink(pathSegments, bundle);
        }
        // Any other first segment opens nothing and lets the caller finish.
        return true;
    }

    private boolean handleMagazineLink(List<String> pathSegments, Bundle bundle) {
        // Needs at least three segments; for "magazine/publications/7" the id is "7" and the topic
        // is "publication_7".
        if (pathSegments.size() >= 3) {
            final String type = pathSegments.get(1);
            if ("issues".equals(type)) {
                //open issue detail page
                downloadIssueDetail(pathSegments.get(2));
                // Returning false keeps the activity alive for the bus event that
                // downloadIssueDetail will post.
                return false;
            } else if ("publications".equals(type)) {
                //open publication page
                final String id = pathSegments.get(2);
                final String topic = "publication_" + id;
                // The topic subscription depends on permissions, but the publication screen opens
                // either way.
                if (AppUtils.hasPermissions(this)) {
                    AppUtils.subscribe(this, new String[]{topic}, false);
                }
                Intent intent = new Intent(this, PublicationIssueActivity.class);
                intent.putExtra(Constants.ID, id);
                intent.putExtra(Constants.NAME, "Reader (Loading...)");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Starting both intents together places MainActivity beneath the target, so Back
                // from the target leads to it.
                Intent[] intents = new Intent[2];
                intents[0] = new Intent(getApplicationContext(), MainActivity.class);
                intents[1] = intent;
                startActivities(intents);
                return true;
            }
        }
        // Any other magazine link finishes, as an unrecognized first segment does.
        return true;
    }

    /**
     * A static check on the unparsed string, so callers can test a link before launching this
     * activity.
     */
    public static boolean isDeepLinkSupported(String deepLink) {
        for (String path : availablePaths) {
            String schemeHostPath = SCHEME + HOST + "/" + path;
            if (deepLink.startsWith(schemeHostPath)) return true;
        }
        for (String path : thirdPartySupportedDeeplink) {
            if (deepLink.startsWith(path)) return true;
        }
        return false;
    }

    private void openMainActivity(Bundle bundle) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // These flags open MainActivity in a separate document task without a transition
        // animation.
        intent.setFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private Bundle parseOptions(Uri uri) {
        Bundle bundle = new Bundle();
        Map<String, List<String>> queryParams = getQueryParameters(uri);
        if (queryParams == null) return bundle;
        Iterator<String> it = queryParams.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            final List<String> params = queryParams.get(key);
            // One value is stored as a String and several as a string ArrayList, e.g.
            // "tag=a&tag=b" gives [a, b]; a name with no values is not stored.
            if (params.size() == 1) {
                bundle.putString(key, params.get(0));
            } else if (params.size() > 1) {
                bundle.putStringArrayList(key, new ArrayList<>(params));
            }
        }
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus events are delivered from here until the activity is destroyed, so a download
        // result that arrives while the activity is paused still reaches onIssueAvailable or
        // onError.
        EventBus.bus.register(this);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            // Used only when the intent carries no data URI; an empty or missing extra leads to
            // finish below.
            String fallBackDeeplink = intent.getStringExtra("deeplink");
            if (!TextUtils.isEmpty(fallBackDeeplink)) {
                data = Uri.parse(fallBackDeeplink);
            }
        }
        if (data == null) {
            finish();
            return;
        }
        Log.d("PArseDeepLink", "intent data is " + data);
        // The analytics event is sent before routing, so links that fail later are still counted.
        sendEvent(ParseDeepLinkActivity.class.getSimpleName(), "new_intent", data.toString(), "", 1L);
        if (handleDeepLink(data)) finish();
        else {
            // Reached only for an issues link; this layout stays on screen until onIssueAvailable
            // or onError finishes the activity.
            setContentView(R.layout.activity_deeplink);
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.app_name);
        }
    }

    @Subscribe
    public void onError(DataNotFoundEvent event) {
        // With a null bundle, MainActivity opens with no extras.
        openMainActivity(null);
        finish();
    }

    @Subscribe
    public void onIssueAvailable(IssuesEntry issuesEntry) {
        // Builds the same two-screen stack as a publications link, with the fetched entry passed
        // along for the pages screen.
        Intent intent = new Intent(getApplicationContext(), PublicationPagesActivity.class);
        intent.putExtra(Constants.ID, issuesEntry.getPublicationId());
        intent.putExtra(Constants.NAME, issuesEntry.getPublicationName());
        intent.putExtra(Constants.ISSUE_ENTRY, issuesEntry);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(getApplicationContext(), MainActivity.class);
        intents[1] = intent;
        startActivities(intents);
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent must come first because handleDeepLink reads its extras through getIntent().
        setIntent(intent);
        if (intent == null) {
            finish();
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            String fallBackDeeplink = intent.getStringExtra("deeplink");
            if (!TextUtils.isEmpty(fallBackDeeplink)) {
                data = Uri.parse(fallBackDeeplink);
            }
        }
        if (data == null) {
            finish();
            return;
        }
        sendEvent(ParseDeepLinkActivity.class.getSimpleName(), "new_intent", data.toString(), "", 1L);
        // As in onCreate, an issues link keeps the activity open until its download ends.
        if (handleDeepLink(data)) finish();
    }

    /**
     * Forwards the category, action, label and value to the app tracker.
     */
    public void sendEvent(String category, String action, String label, String add1, long value) {
        AnalyticsTrackers.sendEvent(AnalyticsTrackers.TARGET_APP_TRACKER, category, action, label, value);
    }

    /**
     * Posted when the issue fetch throws, answers with a code other than 200, or the JSON parses
     * to null.
     */
    public static class DataNotFoundEvent {
    }
}
