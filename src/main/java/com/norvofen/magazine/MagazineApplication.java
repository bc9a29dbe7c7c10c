package com.norvofen.magazine;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import common.status.AvailabilityChecker;

import java.util.HashSet;
import java.util.Set;

/**
 * Process singleton; getInstance() returns null until onCreate has run.
 */
public class MagazineApplication extends Application {
    public MagazineApplication() {
    }

    public static Gson Gson = new Gson();
    private static MagazineApplication mInstance;
    private SharedPreferences defaultSharedPreferences;
    private String gcmToken;
    private Set<String> unSubscribedTopicsSet;
    private Set<String> subscribedTopicsSet;

    /**
     * Returns null while no token is stored. Otherwise it loads the set once, or uses an empty set
     * if none is stored, and keeps it cached for the life of the process.
     */
    public Set<String> getUnSubscribedTopics() {
        if (isSubscriptionAvailable()) {
            if (unSubscribedTopicsSet == null) {
                String token = getGcmToken();
                String tokenKey = token + "_" + Constants.UN_SUBSCRIBED;
                if (Hawk.contains(tokenKey)) {
                    unSubscribedTopicsSet = Hawk.get(tokenKey);
                } else {
                    unSubscribedTopicsSet = new HashSet<>();
                }
            }
        }
        return unSubscribedTopicsSet;
    }

    public Set<String> getSubscribedTopics() {
        return new HashSet<>();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so code called later in onCreate can already reach the instance.
        mInstance = this;
        defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);


        ImageURLGenerator.init(this);

        // Sets up the key-value storage, unencrypted. It must be built before
        // getUnSubscribedTopics() runs.
        Context applicationContext = getApplicationContext();
        Hawk.init(applicationContext).setEncryption(new NoEncryption()).build();

        // Must happen exactly once per process; a repeated initialize() throws.
        AnalyticsTrackers.initialize(this);
        checkPlayServices();
    }


    /**
     * True only for result code 0.
     */
    private boolean checkPlayServices() {
        int resultCode = AvailabilityChecker.instance.getStatus(this);
        if (resultCode == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isSubscriptionAvailable() {
        return !TextUtils.isEmpty(getGcmToken());
    }

    /**
     * An empty cached value is read again from preferences on every call, so a token saved later
     * is picked up. Once non-empty, it is kept.
     */
    private String getGcmToken() {
        if (TextUtils.isEmpty(gcmToken)) {
            gcmToken = defaultSharedPreferences.getString(Constants.GCM_INSTANCE_TOKEN, "");
        }
        return gcmToken;
    }

    public static MagazineApplication getInstance() {
        return mInstance;
    }


    public boolean isTopicsSubscribed(String topic) {
        return false;
    }

    public void subscribeTopics(String[] topics, boolean isShared) {
    }

    public void unSubscribeTopics(String topics) {
    }
}
