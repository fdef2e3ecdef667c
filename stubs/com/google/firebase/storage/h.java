// Stand-in for a storage list result: items, subfolders and the next page token, from JSON.
package com.google.firebase.storage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class h {
    public final List<q_2> items = new ArrayList<>();
    public final List<q_2> prefixes = new ArrayList<>();
    public String pageToken;

    public static h a(d_2 storage, String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        h result = new h();
        JSONArray prefixes = json.optJSONArray("prefixes");
        for (int i = 0; prefixes != null && i < prefixes.length(); i++) {
            String prefix = prefixes.getString(i);
            // Always drops the last character; the library drops it only when it is a slash.
            result.prefixes.add(new q_2(storage, prefix.substring(0, prefix.length() - 1)));
        }
        JSONArray items = json.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            result.items.add(new q_2(storage, items.getJSONObject(i).getString("name")));
        }
        result.pageToken = json.optString("nextPageToken", null);
        return result;
    }
}
