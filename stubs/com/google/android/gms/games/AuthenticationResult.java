// Stand-in for the Play Games sign-in result (the stand-in is always signed in).
package com.google.android.gms.games;

public final class AuthenticationResult {
    AuthenticationResult() {
    }
}
