// Stand-in for Google Sign-In (GoogleSignInAccount): the account set on this machine.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike Google's class, it has no ID token, server auth code or given and family names.
 */
public final class GoogleSignInAccount {

    private final String id;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
