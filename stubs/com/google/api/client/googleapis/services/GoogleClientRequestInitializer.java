// Stand-in for the Google API client's GoogleClientRequestInitializer.
package com.google.api.client.googleapis.services;

public interface GoogleClientRequestInitializer {
    void initialize(AbstractGoogleClientRequest<?> request);
}
