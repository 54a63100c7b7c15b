// Stand-in for the Google API client's AbstractGoogleClientRequest. execute() fails with an unchecked exception, as
// its callers declare none.
package com.google.api.client.googleapis.services;

public abstract class AbstractGoogleClientRequest<T> {
    public abstract T execute();
}
