// Stand-in for Facebook Audience Network (AdError): the no-fill error every load reports.
package com.facebook.ads;

public final class AdError {

    static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
