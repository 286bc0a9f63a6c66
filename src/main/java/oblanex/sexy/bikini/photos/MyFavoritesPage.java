/*
 * Hosts the favorites grid in a container and forwards activity results to it. setFilter runs
 * before the transaction, so the fragment has grid type 5 and sorts by the favorite timestamp
 * column.
 */
package oblanex.sexy.bikini.photos;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.ViewClickHandler;

public class MyFavoritesPage extends BasicTimelessActivity {

    public MyFavoritesNarrowFragment favoritesFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favorites_page);
        ImageView backIcon = findViewById(R.id.back_imageview);
        TextView pageTitle = findViewById(R.id.page_title_textview);
        backIcon.setOnClickListener(new ViewClickHandler(this, 5));
        pageTitle.setText("My Favorites");
        FragmentManager fragMan = getSupportFragmentManager();
        favoritesFragment = new MyFavoritesNarrowFragment();
        // Grid type 5 is the value toggleFavorite checks before returning result 201.
        favoritesFragment.setFilter(5, "All", "narrowFavorite");
        FragmentTransaction transaction = fragMan.beginTransaction();
        transaction.add(R.id.narrows_fragment_container, favoritesFragment);
        transaction.commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result reaches the activity, so it is passed to the fragment explicitly for the row
        // removal.
        favoritesFragment.onActivityResult(requestCode, resultCode, intent);
    }
}
