// Stand-in for Firebase's FirebaseInstanceId: the push-registration service is not served here and is not
// rebuilt. No registration happens, so there is no token (null).
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
