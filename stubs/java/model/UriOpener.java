// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package model;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

public interface UriOpener {
    DataFetcher openUriFetcher(Uri uri);
}
