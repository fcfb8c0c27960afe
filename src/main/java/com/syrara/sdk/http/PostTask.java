/*
 * Runs one JsonRequest on an AsyncTask. onPreExecute calls onStart on the main thread, and
 * doInBackground performs the POST and then calls onFinish on the worker thread. onPostExecute
 * then delivers the parsed JSON to onResult on the main thread. The JSON passes between the
 * threads in the result field, not as the AsyncTask return value.
 */
package com.syrara.sdk.http;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

final class PostTask extends AsyncTask {

    /**
     * Stays null when post throws, so onResult then receives null.
     */
    private JSONObject result = null;
    private JsonRequest request;

    PostTask(JsonRequest request) {
        super();
        this.request = request;
    }

    private Void doRequest() {

        try
        {
            this.result = JsonRequest.post(this.request.path, this.request.params, this.request.timeout);

        }
        catch (Exception e) {
            Log.e(this.request.path, e.getMessage());
        }

        try
        {
            // onFinish runs on the background thread before onResult, and any exception it throws
            // is swallowed.
            this.request.listener.onFinish();
        }
        catch (Exception e) {
        }

        return null;
    }

    @Override
    protected final Object doInBackground(Object... args) {

        return doRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {

        try
        {
            this.isCancelled();
            // Exceptions from onResult are printed and do not stop the superclass call in finally.
            this.request.listener.onResult(this.result);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            super.onPostExecute(result);
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

        try
        {
            this.request.listener.onStart();
        }
        catch (Exception e)
        {
        }
    }
}
