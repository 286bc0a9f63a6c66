package app.ads;

/**
 * Shows the stored favourite state that the task read as the favourite icon's selected state.
 */
public final class FavoriteStateNotifier implements Runnable {
    public final WallpaperTask task;

    public FavoriteStateNotifier(WallpaperTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.page.favoriteImageView.setSelected(task.page.favorite);
    }
}
