/*
 * Callbacks PostTask invokes for a JsonRequest: onStart, then onFinish, then onResult with the
 * parsed reply or null.
 */
package com.syrara.sdk.http;

import org.json.JSONObject;

public abstract interface RequestListener {

    public abstract void onResult(JSONObject response);
    public abstract void onStart();
    public abstract void onFinish();
}
