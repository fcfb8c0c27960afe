/*
 * RequestListener with empty onStart, onResult and onFinish, so a request given this listener has
 * its reply discarded; the constructor ignores its activity.
 */
package com.syrara.frontier;

import com.syrara.sdk.http.RequestListener;

import org.json.JSONObject;

final class  NoOpLoginCallback implements RequestListener {

    NoOpLoginCallback(ActivityLoginLoading ownerActivity) {}
    
    

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResult(JSONObject result) {

    }

    @Override
    public final void onFinish() {

    }
    
}
