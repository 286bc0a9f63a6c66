package ui;

/**
 * Holds the owner it is created for.
 */
public final class ViewLifecycleObserver {
    public final Object owner;

    public ViewLifecycleObserver(Object owner) {
        this.owner = owner;
    }
}
