/*
 * Fetches fresh values for a batch of keys from a remote endpoint and stores the changed ones in a
 * disk cache. onHandleIntent builds a request URL from each key and its cached last-updated stamp,
 * then fetches it. On HTTP 200, applyResponse parses the JSON reply, writes each modified value
 * and reports every key through postKeyUpdate. Any other status or any exception goes to
 * postError, which marks every requested key as failed. A started event is posted first, followed
 * by either a success or an error event.
 */
package com.norvofen.library.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.disklrucache.DiskLruCache;
import com.norvofen.magazine.bus.EventBus;
import com.keyvalue.core.store.Pair;
import com.keyvalue.core.store.event.DownloadErrorEvent;
import com.keyvalue.core.store.event.DownloadStartedEvent;
import com.keyvalue.core.store.event.DownloadSuccessEvent;
import com.keyvalue.core.store.event.KeyUpdatedEvent;
import com.norvofen.magazine.Constants;

import app.cache.store.CacheRegistry;
import app.cache.store.GzipTextCache;
import app.cache.store.VersionedValue;
import app.cache.store.util.KeyEncoder;
import core.platform.android.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyValueUpdateService extends IntentService {

  /**
   * Set from the intent's USER_INITIATED extra on each request and passed along in the started,
   * success and error events.
   */
  public boolean userInitiated = false;

  public KeyValueUpdateService() {
    super("KeyValueUpdateService");
  }

  /**
   * Reads each key's cached stamp from entry index 0 and joins keys and stamps with "::", using -1
   * when no entry exists or it cannot be read; keys a (stamp 42) and b (no entry) give API_HOST +
   * "/a::42::b::-1".
   */
  public final String buildDownloadUrl(String[] keys) {
    Context context = getApplicationContext();
    new GzipTextCache(context);
    List<Pair> bunch = new ArrayList<>(keys.length);
    for (String key : keys) {
      String hexKey = KeyEncoder.encode(key);
      Long lastUpdated = null;
      DiskLruCache.Snapshot snapshot = null;
      try {
        snapshot = GzipTextCache.diskCache.get(hexKey);
        if (snapshot != null) {
          InputStream inputStream = snapshot.getInputStream(0);
          Reader reader = new InputStreamReader(inputStream, GzipTextCache.charset);
          String text;
          try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            while (true) {
              int read = reader.read(buffer);
              if (read == -1) {
                break;
              }
              writer.write(buffer, 0, read);
            }
            text = writer.toString();
          } finally {
            reader.close();
          }
          // A non-numeric stored stamp throws NumberFormatException, which is not an IOException
          // and so is not caught here.
          lastUpdated = Long.parseLong(text);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (snapshot != null) {
        snapshot.close();
      }
      bunch.add(new Pair(key, lastUpdated));
    }

    StringBuilder bunchString = new StringBuilder();
    for (Pair keyTimestamp : bunch) {
      if (bunchString.length() > 0) {
        bunchString.append("::");
      }
      bunchString.append(keyTimestamp.key + "::" + (keyTimestamp.value == null ? "-1" : keyTimestamp.value + ""));
    }
    Log.i("KEYVALEU_UDATE","UPDATE URL ="+Constants.API_HOST + "/" +  bunchString.toString());
    return Constants.API_HOST + "/" +
        bunchString.toString();
  }

  /**
   * Every returned key is marked synced; only modified keys are enabled and announced.
   */
  public final void postKeyUpdate(String key, String value, boolean isModified) {
    CacheRegistry.INSTANCE.finishSync(this, key, true);
    if (isModified) {
      CacheRegistry.INSTANCE.enabledKeys.put(key, true);
    }
    if (isModified) {
      EventBus.bus.post(new KeyUpdatedEvent(key, value));
    }
  }

  public final void postError(Set<String> keys, int statusCode, String message) {
    for (String key : keys) {
      CacheRegistry.INSTANCE.finishSync(this, key, false);
    }
    EventBus.bus.post(new DownloadErrorEvent(keys, userInitiated, statusCode, message));
  }

  /**
   * Only entries whose status is exactly "MODIFIED" are written, with their value and lastUpdated
   * stamp under the encoded key; any other status only marks the key synced.
   */
  public final void applyResponse(String json) {
    KeyValueResponse keyValueResponse = new Gson().fromJson(json, KeyValueResponse.class);

    Context context = getApplicationContext();
    GzipTextCache cache = new GzipTextCache(context);

    for (KeyValue keyValue : keyValueResponse.getList()) {
      if ("MODIFIED".equals(keyValue.getStatus())) {
        String key = keyValue.getKey();
        String value = keyValue.getValue();
        long lastUpdated = keyValue.getLastUpdated();

        final String hexKey = KeyEncoder.encode(key);
        DiskLruCache.Editor editor = null;
        try {
          // edit returns null while another edit of the entry is open; then nothing is written,
          // but the key is still reported as modified below.
          editor = GzipTextCache.diskCache.edit(hexKey);
          if (editor != null) {
            cache.writeEntry(editor, value, lastUpdated);
            // commit the edit; a failed write removes the entry instead
            editor.commit();
          }
        } catch (IOException e) {
          // Aborting releases the open edit after a failed write; the error itself is dropped and
          // the key is still announced as modified.
          try {
            if (editor != null) {
              editor.abort();
            }
          } catch (IOException ignore) {
          }
        }

        postKeyUpdate(keyValue.getKey(), keyValue.getValue(), true);
      } else {
        postKeyUpdate(keyValue.getKey(), null, false);
      }
    }
  }

  @Override
  public void onHandleIntent(Intent intent) {
    // Requires a "keys" string-array extra; the set drops duplicate keys for the events, while the
    // URL is still built from the full array.
    String keys[] = intent.getExtras().getStringArray("keys");
    userInitiated = intent.getExtras().getBoolean("USER_INITIATED");
    Set<String> keySet = new HashSet<>(Arrays.asList(keys));
    try {
      EventBus.bus.post(new DownloadStartedEvent(keySet, userInitiated));
      VersionedValue response = AppUtils.fetch(buildDownloadUrl(keys));
      if (response.version == HttpURLConnection.HTTP_OK) {
        applyResponse(response.payload);
        EventBus.bus.post(new DownloadSuccessEvent(keySet, userInitiated));
      } else {
        postError(keySet, response.version, "Error Downloading Data");
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception, including a failed fetch or malformed JSON, is reported with the fixed
      // status 100 instead of an HTTP code.
      postError(keySet, 100, e.getMessage());
    }
  }
}
