// Stand-in for Firebase's InstanceIdResult: the result type of getInstanceId(); nothing here reads it.
package com.google.firebase.iid;

public interface InstanceIdResult {
}
