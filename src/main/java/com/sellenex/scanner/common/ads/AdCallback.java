/*
 * Implemented by callers of load() and showBanner(), and passed on to banner requests.
 */
package com.sellenex.scanner.common.ads;

/**
 * Load result and close events for a single load() caller.
 */
public interface AdCallback {

    void onLoaded();

    void onFailed();

    void onDismissed();
}
