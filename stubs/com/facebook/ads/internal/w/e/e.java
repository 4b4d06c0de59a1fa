// Stand-in for the Audience Network ads SDK internals that the project's native ad controller (b.g) uses.
// Sends an ad's tracking pings. There is no ad server here: each ping (URL and payload) is logged
// and kept in sent instead of going out.
package com.facebook.ads.internal.w.e;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class e extends AsyncTask<String, Void, Void> {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    private final Map<String, String> payload;

    public e(Context context, Map<String, String> payload) {
        this.payload = payload;
    }

    @Override
    protected Void doInBackground(String... urls) {
        for (String url : urls) {
            Uri.Builder ping = Uri.parse(url).buildUpon();
            if (payload != null) {
                for (Map.Entry<String, String> entry : payload.entrySet()) {
                    ping.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Log.d("AdTracking", ping.toString());
            sent.add(ping.toString());
        }
        return null;
    }
}
