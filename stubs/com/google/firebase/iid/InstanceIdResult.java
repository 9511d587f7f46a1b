// Stand-in for Firebase's instance-ID service (a push/ID service that can't be had here).
package com.google.firebase.iid;

/** The instance ID's token. */
public interface InstanceIdResult {

    String getToken();
}
