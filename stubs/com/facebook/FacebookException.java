// Stand-in for the Facebook SDK core (FacebookException); the stand-in login never raises it.
package com.facebook;

public class FacebookException extends RuntimeException {
}
