/*
 * Turns a storage location into the list URL that StorageRequest sends. The path becomes a prefix
 * under the /o endpoint, and the slash delimiter makes deeper entries come back as subfolders.
 * Page size and page token are added only when given.
 */
package requests;

import android.net.Uri;

import com.google.firebase.App;

/** Lists one page of the folder at a storage location: its items and its subfolders. */
public final class ListRequest extends StorageRequest {
    public final Uri location;
    public final Integer maxResults;
    public final String pageToken;

    public ListRequest(Uri location, App app, Integer maxResults, String pageToken) {
        super(app);
        this.location = location;
        this.maxResults = maxResults;
        this.pageToken = pageToken;
    }

    @Override
    protected String getUrl() {
        // Leading slashes are dropped; e.g. "/docs" gives "docs", so the prefix becomes "docs/",
        // while an empty path gives an empty prefix.
        String path = location.getPath() == null ? "" : location.getPath().replaceAll("^/+", "");
        // The location's path is replaced by /o and its old query is dropped; scheme, host and
        // port stay.
        Uri.Builder builder = location.buildUpon().path("/o").clearQuery()
                .appendQueryParameter("prefix", path.isEmpty() ? "" : path + "/")
                .appendQueryParameter("delimiter", "/");
        if (maxResults != null) {
            builder.appendQueryParameter("maxResults", maxResults.toString());
        }
        // With no token the listing starts from the first page, as the test's first call shows.
        if (pageToken != null) {
            builder.appendQueryParameter("pageToken", pageToken);
        }
        return builder.build().toString();
    }
}
