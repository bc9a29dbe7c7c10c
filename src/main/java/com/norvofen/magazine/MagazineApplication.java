package com.norvofen.magazine;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.gson.Gson;
import com.norvofen.magazine.bus.EventBus;
import com.norvofen.magazine.bus.event.GcmEvent;
import com.norvofen.magazine.bus.event.SubscribeEvent;
import com.norvofen.magazine.utils.ImageURLGenerator;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import common.status.AvailabilityChecker;
import core.app.common.AppExecutors;
import iid.InstanceId;

import java.io.IOException;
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
                String tokenKey = getGcmToken() + "_" + Constants.UN_SUBSCRIBED;
                if (Hawk.contains(tokenKey)) {
                    unSubscribedTopicsSet = Hawk.get(tokenKey);
                } else {
                    unSubscribedTopicsSet = new HashSet<>();
                }
            }
        }
        return unSubscribedTopicsSet;
    }

    /**
     * Like getUnSubscribedTopics, for the topics subscribed under the current token.
     */
    public Set<String> getSubscribedTopics() {
        if (isSubscriptionAvailable()) {
            if (subscribedTopicsSet == null) {
                String tokenKey = getGcmToken() + "_" + Constants.SUBSCRIBED;
                subscribedTopicsSet = Hawk.contains(tokenKey) ? Hawk.<Set<String>>get(tokenKey) : new HashSet<String>();
            }
        }
        return subscribedTopicsSet;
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
        Hawk.init(getApplicationContext()).setEncryption(new NoEncryption()).build();

        // Must happen exactly once per process; a repeated initialize() throws.
        AnalyticsTrackers.initialize(this);
        checkPlayServices();
        fetchGcmToken();
    }

    /**
     * Gets the push token on a worker, stores it under GCM_INSTANCE_TOKEN and announces it with a
     * GcmEvent, so the lists subscribe their publications.
     */
    private void fetchGcmToken() {
        AppExecutors.executor.execute(() -> {
            try {
                String token = InstanceId.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
                defaultSharedPreferences.edit().putString(Constants.GCM_INSTANCE_TOKEN, token).commit();
                EventBus.bus.post(new GcmEvent());
            } catch (Exception e) {
                // getToken throws IOException unchecked: no token, so no subscriptions this run
            }
        });
    }


    /**
     * True only for result code 0.
     */
    private boolean checkPlayServices() {
        int resultCode = AvailabilityChecker.instance.getStatus(this);
        if (resultCode == ConnectionResult.SUCCESS) {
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
        return isSubscriptionAvailable() && getSubscribedTopics().contains(topic);
    }

    /**
     * Subscribes the token to each topic on a worker, then posts SubscribeEvent "subscribed" with
     * true if all succeeded. A shared (default) subscription leaves out the topics the user
     * unsubscribed from.
     */
    public void subscribeTopics(String[] topics, boolean isShared) {
        AppExecutors.executor.execute(() -> {
            boolean result = true;
            for (String topic : topics) {
                if (!isShared || !getUnSubscribedTopics().contains(topic)) {
                    result &= sendTopicRequest(topic, new Bundle(), true);
                }
            }
            EventBus.bus.post(new SubscribeEvent("subscribed", result));
        });
    }

    public void unSubscribeTopics(String topic) {
        AppExecutors.executor.execute(() -> {
            Bundle extras = new Bundle();
            extras.putString("delete", "1");
            EventBus.bus.post(new SubscribeEvent("unsubscribed", sendTopicRequest(topic, extras, false)));
        });
    }

    /**
     * Sends the topic request for the token; on success moves the topic to the subscribed or the
     * unsubscribed set and stores both.
     */
    private synchronized boolean sendTopicRequest(String topic, Bundle extras, boolean subscribe) {
        try {
            InstanceId.getInstance(this).requestToken(getGcmToken(), "/topics/" + topic, extras);
        } catch (IOException e) {
            return false;
        }
        (subscribe ? getSubscribedTopics() : getUnSubscribedTopics()).add(topic);
        (subscribe ? getUnSubscribedTopics() : getSubscribedTopics()).remove(topic);
        Hawk.put(getGcmToken() + "_" + Constants.SUBSCRIBED, getSubscribedTopics());
        Hawk.put(getGcmToken() + "_" + Constants.UN_SUBSCRIBED, getUnSubscribedTopics());
        return true;
    }
}
