// Stand-in for a library internal merged into this app's classes, with only the members the app uses.
package pool;

public interface BufferPool {
    Object obtain(Class<?> arrayClass, int size);

    void release(Object array);
}
