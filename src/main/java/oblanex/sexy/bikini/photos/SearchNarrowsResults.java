/*
 * Search results screen: it reads the search string from the launching intent, sets up a
 * SearchNarrowFragment with it and adds the fragment to the search_nar_box container; the back
 * icon closes the activity.
 */
package oblanex.sexy.bikini.photos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SearchNarrowsResults extends BasicTimelessActivity {

    public SearchNarrowFragment searchFragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results);
        ImageView goBack = findViewById(R.id.timeless_goBack);
        TextView title = findViewById(R.id.timeless_title);
        goBack.setOnClickListener(view -> finish());
        title.setText("Search Results");
        Intent intent = getIntent();
        // Without an intent no fragment is added, and only the title bar is shown.
        if (intent!=null) {
            // If the extra is missing, searchSql is null and the fragment stores it as null.
            String searchSql = intent.getStringExtra("searchNarrowsSQLStr");
            searchFragment = new SearchNarrowFragment();
            searchFragment.setFilter(4,"All","idx");
            searchFragment.searchSql=searchSql;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction tx = fragmentManager.beginTransaction();
            // The fragment is added to the container and committed in a single transaction.
            tx.add(R.id.search_nar_box,searchFragment);
            tx.commit();
        }
    }
}
