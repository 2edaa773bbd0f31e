package com.drabetro.ctmediacloud;

import rx.Subscription;

/**
 * A request in flight, kept by its caller to cancel it.
 */
public class OpenCmsClient {

    private final Subscription subscription;

    public OpenCmsClient(Subscription subscription) {
        this.subscription = subscription;
    }

    public void cancelRequests() {
        subscription.unsubscribe();
    }
}
