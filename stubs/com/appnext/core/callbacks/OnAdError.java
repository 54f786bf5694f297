/*
 * Stand-in for Appnext's SDK (ad services are not rebuilt here). See README.
 */
package com.appnext.core.callbacks;

public interface OnAdError {

    void adError(String error);
}
