// Stand-in for Firebase's FirebaseInstanceId: no server here, so getInstanceId() completes unsuccessfully.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {}

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Listeners run at once, not posted to the main thread.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return new Task<>() {
            @Override
            public boolean isSuccessful() {
                return false;
            }
        };
    }
}
