// Stand-in for Play services' GoogleApiClient. An API call sets its own result here, so enqueueing hands it back.
package com.google.android.gms.common.api;

import com.google.android.gms.common.api.internal.BaseImplementation;

public class GoogleApiClient {
    public <T extends BaseImplementation.ApiMethodImpl<?>> T enqueue(T call) {
        return call;
    }
}
