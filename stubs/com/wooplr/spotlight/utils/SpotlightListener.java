// Stand-in for the Spotlight tour library (com.wooplr.spotlight): only what this app uses.
package com.wooplr.spotlight.utils;

/**
 * Callback told when the user dismisses a spotlight tour step.
 */
public interface SpotlightListener {

    /** Called after the overlay is dismissed, with the usage id of the tour step. */
    void onUserClicked(String usageId);
}
