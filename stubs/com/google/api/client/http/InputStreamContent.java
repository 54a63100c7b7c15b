// Stand-in for the Google API client's InputStreamContent.
package com.google.api.client.http;

import java.io.InputStream;

public class InputStreamContent {
    private final String type;
    private final InputStream inputStream;

    public InputStreamContent(String type, InputStream inputStream) {
        this.type = type;
        this.inputStream = inputStream;
    }

    public String getType() {
        return type;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
