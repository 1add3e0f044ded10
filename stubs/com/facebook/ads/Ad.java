// Stand-in for Facebook Audience Network's Ad type: no ad service is reached here (see README).
package com.facebook.ads;

/**
 * Declares nothing, unlike the library's Ad, which declares destroy() and getPlacementId().
 */
public interface Ad {
}
