// Stand-in for the Audience Network (Facebook) SDK class of this name: only the members this app calls.
package com.facebook.ads;

public interface Ad {
    void destroy();

    String getPlacementId();
}
