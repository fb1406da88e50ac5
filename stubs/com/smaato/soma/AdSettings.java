// Stand-in for the Smaato SOMA SDK's com.smaato.soma.AdSettings (the SDK is not served):
// holds the ids a request would carry; only the setters RcAdNew calls.
package com.smaato.soma;

public class AdSettings {
    private long publisherId;
    private long adspaceId;

    public void setPublisherId(long publisherId) {
        this.publisherId = publisherId;
    }

    public void setAdspaceId(long adspaceId) {
        this.adspaceId = adspaceId;
    }
}
