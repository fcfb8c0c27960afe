/*
 * Sends a form-encoded POST to a path on the configured server and parses the reply as a JSON
 * object. A JsonRequest instance carries the builder's settings, and start hands it to a PostTask,
 * which calls the static post on a background thread and reports to the RequestListener. Every
 * call shares one static cookie store inside one static HTTP context, so cookies persist across
 * requests. Each post builds a new client with its own connection manager and shuts it down when
 * finished.
 */
package com.syrara.sdk.http;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.json.JSONObject;

public final class JsonRequest {

    /**
     * Default connect timeout of 25 seconds, used when a request's timeout is zero or negative.
     */
    private static int timeoutMillis = 25 * 1000;
    /**
     * Shared by every request in the process, so a cookie set by one response is sent with later
     * requests.
     */
    private static CookieStore cookieStore = new BasicCookieStore();
    private static BasicHttpContext httpContext = new BasicHttpContext();

    Context context = null;
    RequestListener listener = null;
    String path = "";
    /**
     * Form fields passed to UrlEncodedFormEntity, so the elements must be NameValuePair instances.
     */
    List params = null;
    int timeout = 0;
    private AsyncTask task = null;

    public JsonRequest(JsonRequestBuilder builder) {

        this.listener = builder.listener;
        this.context = builder.context;
        this.path = builder.path;
        this.params = builder.params;
        this.timeout = builder.timeout;
    }

    private static String execute(DefaultHttpClient client, HttpUriRequest request) throws Exception {

        InputStream in = null;
        try
        {
            // The cookie store is attached on every call, so it is present even after
            // getHttpContext has created a new context.
            JsonRequest.getHttpContext().setAttribute("http.cookie-store", JsonRequest.getCookieStore());

            in = client.execute(request, JsonRequest.getHttpContext()).getEntity().getContent();

            //byte[]로 받기
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads in 5120-byte chunks. The loop ends on any count of zero or less, which
            // includes end of stream (-1).
            byte[] buffer = new byte[5120];
            int length;

            while ((length = in.read(buffer, 0, 5120)) > 0)
            {
                baos.write(buffer, 0, length);
            }

            // The bytes are decoded with the platform default charset, not the charset the
            // response declares.
            return new String(baos.toByteArray());
        }
        catch (Exception e)
        {
            // The catch only rethrows; the stream is closed in finally whether or not reading
            // fails.
            throw e;
        }
        finally
        {
            if (in != null)
            {
                in.close();
            }
        }
    }

    public static JSONObject post(String path, List params, int timeout) {

        JSONObject responseJson = new JSONObject();
        DefaultHttpClient client = null;

        try {

            // The URL is built from the http scheme, the host from SenderConfig, port 8080 and the
            // path. A path that starts with a slash therefore produces a double slash.
            String url = "http://" + com.syrara.frontier.util.SenderConfig.serverHost + ":8080/" + path;

            // This first client only supplies default parameters to the connection manager and to
            // the client that replaces it below.
            client = new DefaultHttpClient();

            X509HostnameVerifier verifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
            SchemeRegistry registry = new SchemeRegistry();

            // Loading with null creates an empty keystore. It only satisfies the SSLSocketFactory
            // constructor, because TlsSocketFactory checks trust through SystemTrustManager.
            KeyStore truststore = KeyStore.getInstance(KeyStore.getDefaultType());
            truststore.load(null, null);

            TlsSocketFactory sf = new TlsSocketFactory(truststore);
            sf.setHostnameVerifier(verifier);

            // Both schemes go into one registry, so the thread-safe manager can open both https
            // and http connections.
            registry.register(new Scheme("https", sf, 443));
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(client.getParams(), registry);
            // Replaces the first client but reuses its params object, so the timeout set below
            // applies to this client.
            client = new DefaultHttpClient(manager, client.getParams());

            // Only the connect timeout is set. For example, a timeout of 5000 gives a 5 s connect
            // limit, and 0 falls back to 25 s.
            if (timeout > 0)
            {
                HttpConnectionParams.setConnectionTimeout(client.getParams(), timeout);
            }
            else
            {
                HttpConnectionParams.setConnectionTimeout(client.getParams(), JsonRequest.timeoutMillis);
            }

            HttpPost post = new HttpPost(url);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

            String res = JsonRequest.execute(client, post);

            // A body that is not a JSON object makes this throw, and the catch passes the
            // exception on.
            responseJson = new JSONObject(res);
        }
        catch (Exception e)
        {
            // Rethrows both checked and unchecked exceptions without declaring them. PostTask
            // catches them, so its result then stays null.
            throw JsonRequest.<RuntimeException>sneakyThrow(e);
        }
        finally
        {
            if (client != null)
            {
                // Shutdown closes the per-call connection manager on every path, including
                // failures.
                client.getConnectionManager().shutdown();
            }
        }
        return responseJson;
    }

    private static BasicHttpContext getHttpContext() {

        try {
            if (JsonRequest.httpContext == null)
            {
                JsonRequest.httpContext = new BasicHttpContext();
            }
        }
        catch (Exception e) {
        }

        return JsonRequest.httpContext;
    }

    private static CookieStore getCookieStore() {

        try {
            if (JsonRequest.cookieStore == null)
            {
                JsonRequest.cookieStore = new BasicCookieStore();
            }
        }
        catch (Exception e) {
        }

        return JsonRequest.cookieStore;
    }

    /**
     * Each call creates a new PostTask. AsyncTask.execute must be called on the main thread, and
     * any exception it throws is swallowed here.
     */
    public final void start() {

        try {
            this.task = new PostTask(this);
            this.task.execute();
        }
        catch (Exception e) {
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates with its own type. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
