// Stand-in for Google Play services' Task: an already-completed asynchronous result.
package com.google.android.gms.tasks;

public abstract class Task<T> {
    public abstract boolean isSuccessful();

    /**
     * The listener runs at once, unlike Play services, which posts it to the main thread.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
