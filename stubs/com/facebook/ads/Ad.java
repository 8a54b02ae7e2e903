// Stand-in for Facebook Audience Network (Ad): ads never fill.
package com.facebook.ads;

public interface Ad {
}
