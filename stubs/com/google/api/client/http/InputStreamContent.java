// Stand-in for the Google API client's InputStreamContent.
package com.google.api.client.http;

import java.io.InputStream;

public class InputStreamContent {
    private final InputStream inputStream;

    /**
     * The type is dropped here; Google's client keeps it as the content type.
     */
    public InputStreamContent(String type, InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
