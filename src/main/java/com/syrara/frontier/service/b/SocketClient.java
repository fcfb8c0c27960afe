/*
 * Sending never blocks the caller: send, sendAsync and sendRequest only append a line to the
 * current connection's queue. Each connect builds a fresh socket, queue and thread pair, and each
 * thread only ever touches its own socket. drop clears the shared fields only while they still
 * point at that socket, so a dying old pair cannot disturb a newer connection. recvTime and
 * connectTime are written from several threads, which is why they are volatile.
 */
package com.syrara.frontier.service.b;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.d.AppUtil;

import com.syrara.frontier.chatdb.SyncFlags;
import com.syrara.frontier.service.TranService;
import com.syrara.frontier.util.PropertyStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat server connection: TCP, UTF-8, one frame per line in both directions,
 * {"svc":S,"type":T,"data":{...}}. One writer thread sends the queued frames in order and every
 * 10 s runs SyncFlags.refresh, the resend of unacknowledged frames. One reader thread hands every
 * inbound frame to AppUtil.handlePushMessage on the main thread. Frames sent while no connection is
 * open are dropped.
 */
public final class SocketClient {

    /**
     * Created lazily by the synchronized getInstance, so there is one client per process.
     */
    private static SocketClient instance = null;

    /**
     * connect holds this lock through the blocking socket connect, so two connects run one after
     * the other. Meanwhile close, enqueue and isConnected lock on this instead and stay free.
     */
    private final Object connectLock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * socket and queue are set and cleared together under this. A null queue means there is no
     * connection, and frames are dropped.
     */
    private Socket socket = null;
    private LinkedBlockingQueue<String> queue = null;
    /**
     * recvTime is when the client began waiting for an answer (AlarmReceiver sets it with the
     * heartbeat); 0 means nothing is awaited. Any inbound frame resets it to 0.
     */
    private volatile long recvTime = 0L;
    private volatile long connectTime = 0L;

    private SocketClient() {
    }

    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    /**
     * Blocks until the connection is open or has failed (10 s timeout). A previous connection is
     * closed first. The first frame on the new connection is the sign-in (0,0) with id, authCode
     * and di; its answer (0,1) reaches AuthResponseHandler through AppUtil.handlePushMessage.
     */
    public final void connect(String host, int port) throws IOException, JSONException {
        synchronized (connectLock) {
            // Clearing the fields first means the old threads' drop finds a different socket and
            // leaves the new one alone.
            close();

            HashMap values = new HashMap();
            values.put("id", PropertyStore.getUserId(TranService.getInstance()));
            values.put("authCode", PropertyStore.getUserPassword(TranService.getInstance()));
            values.put("di", PropertyStore.getDeviceId(TranService.getInstance()));
            LinkedBlockingQueue<String> q = new LinkedBlockingQueue<String>();
            // The sign-in frame is queued before the queue is published, so it is always the first
            // line the server reads on this connection.
            q.add(frame(0, 0, values));

            Socket s = new Socket();
            // This throws on failure or after 10 s. socket and queue then stay null from the close
            // above, so the client stays disconnected.
            s.connect(new InetSocketAddress(host, port), 10000);
            // The two fields are published together under this, so enqueue and isConnected never
            // see a socket without its queue.
            synchronized (this) {
                socket = s;
                queue = q;
            }
            // A wait that started on the old connection does not count against the new one.
            recvTime = 0L;
            connectTime = System.currentTimeMillis();

            // Each thread keeps its own socket reference. When either one fails, it drops that
            // socket, which ends the other thread too.
            new ReaderThread(this, s).start();
            new WriterThread(this, s, q).start();
        }
    }

    /**
     * Swaps the fields out under the lock and closes the socket outside it. The closed socket
     * makes readLine fail and ends the writer loop; the threads' drop then finds the field already
     * changed.
     */
    public final void close() {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
            queue = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    public final synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public final long getRecvTime() {
        return recvTime;
    }

    public final void setRecvTime(long time) {
        recvTime = time;
    }

    public final long getConnectTime() {
        return connectTime;
    }

    public final void setConnectTime(long time) {
        connectTime = time;
    }

    /**
     * Without a connection the frame is silently dropped; nothing is kept for a later connect.
     */
    public static void send(int service, int type, HashMap data) {
        getInstance().enqueue(service, type, data);
    }

    /**
     * With retry set (outgoing chat messages), the outgoing resend is switched on, so a message
     * still unacknowledged after 10 s, or dropped while offline, is sent again by SyncFlags.refresh.
     */
    public static void sendAsync(int service, int type, HashMap data, boolean retry) {
        getInstance().enqueue(service, type, data);
        if (retry) {
            SyncFlags.markRetryOutgoing(true);
        }
    }

    /**
     * Behaves exactly like send.
     */
    public static void sendRequest(int service, int type, HashMap data) {
        send(service, type, data);
    }

    /**
     * The queue is unbounded, so add never blocks. A map that JSON cannot hold drops the frame.
     */
    private void enqueue(int service, int type, HashMap data) {
        LinkedBlockingQueue<String> q;
        synchronized (this) {
            q = queue;
        }
        if (q == null) {
            return;
        }
        try {
            q.add(frame(service, type, data));
        } catch (JSONException e) {
        }
    }

    /**
     * JSONObject.toString writes no line breaks and escapes them inside strings, which keeps each
     * frame on one line. For example, send(2, 0, {id=u1}) yields
     * {"svc":2,"type":0,"data":{"id":"u1"}}.
     */
    private static String frame(int service, int type, HashMap data) throws JSONException {
        JSONObject frame = new JSONObject();
        frame.put("svc", service);
        frame.put("type", type);
        frame.put("data", new JSONObject(data));
        return frame.toString();
    }

    /**
     * Called by the reader or writer when their socket fails. A newer connection is left alone.
     */
    private void drop(Socket s) {
        // The socket is compared by identity. A thread of an older connection clears nothing once
        // connect or close has replaced its socket, but it still closes its own socket.
        synchronized (this) {
            if (socket == s) {
                socket = null;
                queue = null;
            }
        }
        try {
            s.close();
        } catch (IOException e) {
        }
    }

    private static final class ReaderThread extends Thread {
        private final SocketClient client;
        private final Socket socket;

        ReaderThread(SocketClient client, Socket socket) {
            this.client = client;
            this.socket = socket;
        }

        @Override
        public final void run() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                while ((line = in.readLine()) != null) {
                    // Any line counts as an answer, even one that is not valid JSON.
                    client.recvTime = 0L;
                    try {
                        JSONObject frame = new JSONObject(line);
                        final int service = frame.getInt("svc");
                        final int type = frame.getInt("type");
                        JSONObject data = frame.optJSONObject("data");
                        // A frame without a data object is handed on as {}.
                        final String body = data == null ? "{}" : data.toString();
                        // Frames are posted in arrival order, so the main thread handles them in
                        // the order the server sent them.
                        client.mainHandler.post(new Runnable() {
                            public void run() {
                                AppUtil.handlePushMessage(service, type, body);
                            }
                        });
                    } catch (JSONException e) {
                    }
                }
            } catch (IOException e) {
            } finally {
                // Also reached when the server ends the stream, which makes readLine return null.
                client.drop(socket);
            }
        }
    }

    private static final class WriterThread extends Thread {
        private final SocketClient client;
        private final Socket socket;
        private final LinkedBlockingQueue<String> queue;

        WriterThread(SocketClient client, Socket socket, LinkedBlockingQueue<String> queue) {
            this.client = client;
            this.socket = socket;
            this.queue = queue;
        }

        @Override
        public final void run() {
            try {
                Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
                // Starting the timer here puts the first refresh about 10 s after the connection
                // opens.
                long retryTime = System.currentTimeMillis();
                while (!socket.isClosed()) {
                    // The 1 s timeout lets the loop notice a closed socket and check the refresh
                    // timer even when nothing is queued.
                    String line = queue.poll(1, TimeUnit.SECONDS);
                    if (line != null) {
                        out.write(line);
                        out.write("\n");
                        out.flush();
                    }
                    // The timer is checked after every line or timeout, so refresh runs on this
                    // writer thread and at most about 1 s late. Without a running TranService it
                    // waits for the next pass.
                    if (System.currentTimeMillis() - retryTime >= 10000 && TranService.getInstance() != null) {
                        retryTime = System.currentTimeMillis();
                        SyncFlags.refresh(TranService.getInstance());
                    }
                }
            } catch (Exception e) {
            } finally {
                // Also closes the socket, so the reader ends together with the writer.
                client.drop(socket);
            }
        }
    }
}
