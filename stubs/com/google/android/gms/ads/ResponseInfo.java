// Stand-in for the Google Mobile Ads SDK's ResponseInfo (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

/**
 * Which mediation adapter served a loaded ad.
 */
public final class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
