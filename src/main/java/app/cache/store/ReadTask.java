package app.cache.store;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.norvofen.magazine.bus.EventBus;
import com.keyvalue.core.store.Pair;
import com.keyvalue.core.store.event.CacheResultEvent;

import java.util.ArrayList;
import java.util.List;

public class ReadTask extends AsyncTask<String, Void, List<Pair>> {
    public final String requestId;
    public final Class[] types;
    public final Context context;

    public ReadTask(Context context, Class[] types, String requestId) {
        // Only a non-Activity context is kept, because the task runs after the caller returns.
        if (context instanceof Activity) throw new IllegalArgumentException("appContext can't be activity.");
        this.context = context;
        this.types = types;
        this.requestId = requestId;
    }

    @Override
    public List<Pair> doInBackground(String... params) {
        List<Pair> result = new ArrayList<>();

        Gson gson = new Gson();
        GzipTextCache textCache = new GzipTextCache(context);
        // Keys and types pair by index, and types must be at least as long as params.
        for (int i = 0; i < params.length; i++) {
            String key = params[i];
            // An entry that can't be read or parsed gives a null value, which readers take as
            // empty data, and the other keys still load.
            Object data = null;
            try {
                Class type = types[i];
                String text = textCache.readText(key);
                // String entries skip conversion and are returned exactly as read.
                data = (type == String.class) ? text : gson.fromJson(text, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result.add(new Pair(key, data));
        }

        return result;
    }

    @Override
    public void onPostExecute(List<Pair> data) {
        // A cancelled task posts nothing. The request id tags the result for listeners.
        if (!isCancelled()) {
            EventBus.bus.post(new CacheResultEvent(requestId, data));
        }
    }

}
