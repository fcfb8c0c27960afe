/*
 * Collects the settings for a JsonRequest through setters that each return this, so calls can be
 * chained before build. build copies the fields into a new JsonRequest, so setter calls made
 * afterwards do not affect requests already built.
 */
package com.syrara.sdk.http;

import android.content.Context;

import java.util.List;

public final class JsonRequestBuilder {

    Context context = null;
    /**
     * PostTask calls every callback on this listener. If it is null, the resulting exceptions are
     * swallowed or only printed.
     */
    RequestListener listener;
    String path = "";
    List params = null;
    /**
     * Zero selects the 25-second default in JsonRequest.post.
     */
    public int timeout = 0;

    public final JsonRequest build() {
        return new JsonRequest(this);
    }

    public final JsonRequestBuilder setTimeout(int timeout) {

        this.timeout = timeout;

        return this;
    }

    public final JsonRequestBuilder setContext(Context context) {
        this.context = context;

        return this;
    }

    public final JsonRequestBuilder setListener(RequestListener listener) {
        this.listener = listener;

        return this;
    }

    public final JsonRequestBuilder setPath(String path) {
        this.path = path;

        return this;
    }

    public final JsonRequestBuilder setParams(List params) {
        this.params = params;

        return this;
    }
}
