package mivevan.android.getit;

/**
 * Makes one implementation of a service for GetIt; registered in ServiceRegistry.
 */
public interface ServiceProvider<T> {
    T provide();
}
