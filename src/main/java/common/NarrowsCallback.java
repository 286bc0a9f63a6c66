/*
 * Retrofit callback for one page request. With a body, it records the server's count in
 * preferences, replaces or appends the adapter items, advances pageOffset and clears isLoading. A
 * missing body takes the failure path, and hasError then blocks further scroll loads.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ads.DeferredUiTask;
import app.ads.PreferenceStore;
import oblanex.sexy.bikini.photos.CustomNarrowFragment;
import oblanex.sexy.bikini.photos.NarrowsListObj;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Puts one page of the server's reply into the grid: a first load replaces the items, later
 * loads append. Kind 1 (search) ends through DeferredUiTask.
 */
public final class NarrowsCallback implements Callback<NarrowsListObj> {
    public final CustomNarrowFragment fragment;
    public final boolean isFirstLoad;
    public final int offset;
    public final Context context;
    /**
     * 1 means search; any other kind hides the loader directly in onResponse.
     */
    public final int kind;

    public NarrowsCallback(CustomNarrowFragment fragment, boolean isFirstLoad, int offset, Context context, int kind) {
        this.fragment = fragment;
        this.isFirstLoad = isFirstLoad;
        this.offset = offset;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<NarrowsListObj> call, Response<NarrowsListObj> response) {
        NarrowsListObj body = response.body();
        if (body == null) {
            // An HTTP error reply has a null body; sending it through onFailure gives it the same
            // state as a network failure.
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        // The server's item count; while no top id is stored it becomes the top id, so a refresh
        // or the first resume can reveal items added later.
        PreferenceStore store = PreferenceStore.from(context);
        SharedPreferences.Editor editor = ((SharedPreferences) store.value).edit().putInt("totalNarrowsLength", body.getOutput());
        if (store.getTopId() == 0) {
            editor.putInt("timelessLocalTopId", body.getOutput());
        }
        editor.apply();

        // A null list counts as an empty page, so a first load shows the no-results text and sets
        // allLoaded.
        List narrows = body.getNarrows() != null ? body.getNarrows() : new ArrayList();
        // With no items yet, a later page is also stored as a fresh list instead of being
        // appended.
        if (isFirstLoad || fragment.adapter.items == null) {
            // Copied into a new list, so later addAll calls do not change the list the reply
            // returned.
            fragment.adapter.items = new ArrayList(narrows);
        } else {
            fragment.adapter.items.addAll(narrows);
        }
        // A page shorter than 108 is taken as the last one: 108 items keeps paging, while 107 sets
        // allLoaded.
        if (narrows.size() < 108) {
            fragment.allLoaded = true;
        }
        fragment.pageOffset++;
        fragment.isLoading = false;
        // Rebinds every row, since both the replace and the append case come through here.
        fragment.adapter.notifyDataSetChanged();
        if (fragment.noResultsTextView != null && isFirstLoad) {
            fragment.noResultsTextView.setVisibility(narrows.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (kind == 1) {
            // Search finishes in a task posted to the fragment's handler, which runs after this
            // callback returns.
            fragment.handler.post(new DeferredUiTask(this, 1));
        } else if (fragment.loaderLayout != null) {
            fragment.loaderLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<NarrowsListObj> call, Throwable t) {
        fragment.hasError = true;
        fragment.isLoading = false;
        if (fragment.loaderLayout != null) {
            fragment.loaderLayout.setVisibility(View.GONE);
        }
    }
}
