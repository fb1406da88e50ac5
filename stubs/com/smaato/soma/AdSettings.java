// Stand-in for the Smaato SOMA SDK's com.smaato.soma.AdSettings (the SDK is not served): no ad is
// ever requested, so the ids are not kept; only the setters RcAdNew calls.
package com.smaato.soma;

public class AdSettings {
    public void setPublisherId(long publisherId) {
    }

    public void setAdspaceId(long adspaceId) {
    }
}
