/*
 * Lists other apps fetched from the server in a vertical list. The progress container is shown and
 * the request is enqueued in onCreate. CoolAppsLoadCallback mode 1 receives this activity to
 * handle the response. The back icon uses ViewClickHandler code 4.
 */
package oblanex.sexy.bikini.photos;

import retrofit2.Call;
import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppConfig;
import app.ads.ContentAdapter;
import app.ads.CoolAppsLoadCallback;
import app.ads.WallpaperApi;

import ui.ViewClickHandler;

public class MoreCoolApps extends BasicTimelessActivity
{
    public RecyclerView appsList;
    public ContentAdapter adapter;
    public FrameLayout progressContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_cool_apps);
        progressContainer = findViewById(R.id.progress_container);
        ImageView backIcon = findViewById(R.id.back_imageview);
        TextView pageTitle = findViewById(R.id.page_title_textview);
        backIcon.setOnClickListener(new ViewClickHandler(this, 4));
        pageTitle.setText("More Cool Apps");
        appsList = findViewById(R.id.more_apps_customlistview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        appsList.setLayoutManager(layoutManager);
        // ContentAdapter mode 1 renders app rows, while mode 0 is used by the photo grid.
        adapter = new ContentAdapter(this, 1);
        appsList.setAdapter(adapter);
        progressContainer.setVisibility(View.VISIBLE);

        Retrofit.Builder apiBuilder = new Retrofit.Builder();
        apiBuilder.baseUrl(AppConfig.baseUrl + "/wallpaper/img_detail/alphawcc/bikini/");
        apiBuilder.addConverterFactory(GsonConverterFactory.create());
        WallpaperApi service = apiBuilder.build().create(WallpaperApi.class);
        Call call = service.getMoreApps();
        // The request runs asynchronously, so onCreate returns with the list empty and the
        // progress container visible.
        call.enqueue(new CoolAppsLoadCallback(this, 1));
    }
}
