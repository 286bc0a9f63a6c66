package androidx.activity;

import app.ads.WallpaperTask;

/**
 * Shows the stored favourite state that the task read as the favourite icon's selected state.
 */
public final class d_2 implements Runnable {
    public final WallpaperTask task;
    public final int kind;

    public d_2(WallpaperTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        task.page.favoriteImageView.setSelected(task.page.favorite);
    }
}
