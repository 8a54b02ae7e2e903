// Stand-in for the Facebook SDK core (AccessToken): stands for the account set on this machine (see login.LoginManager).
package com.facebook;

public final class AccessToken {

    final String[] account;

    public AccessToken(String[] account) {
        this.account = account;
    }
}
