// Stand-in for Google Sign-In (GoogleSignInApi): the account comes from system property
// "stub.google.account" = "id|displayName|email|photoUrl"; when it is not set, sign-in is cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;

public final class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInHubActivity.class);
    }

    /**
     * The intent is ignored here, unlike Google Sign-In, which reads the result from it.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String setting = System.getProperty("stub.google.account", "");
        if (setting.isEmpty()) {
            return new GoogleSignInResult(null);
        }
        String[] p = (setting + "|||").split("\\|", -1);
        return new GoogleSignInResult(new GoogleSignInAccount(p[0], p[1], p[2],
                p[3].isEmpty() ? null : Uri.parse(p[3])));
    }

    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(getSignInResultFromIntent(null));
    }
}
