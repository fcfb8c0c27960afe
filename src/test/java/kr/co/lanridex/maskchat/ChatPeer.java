/*
 * A test-side chat client that opens a socket to the local chat server, signs in, and then lets
 * tests send frames and wait for replies. Every frame has svc, type and data, and send adds the
 * peer's id, authCode and di to each data object. A daemon reader thread parses each incoming line
 * as one JSON object and appends it to the shared frames queue. expect scans that queue from the
 * oldest frame, removes the first match and returns its data, so each frame is consumed at most
 * once.
 */
package kr.co.lanridex.maskchat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/** The other side of a conversation: a plain client of the chat server speaking the wire format. */
final class ChatPeer implements AutoCloseable {

    final String id;
    final String authCode;
    private final Socket socket;
    private final Writer out;
    /**
     * The reader thread writes this queue and expect reads it on the test thread. Frames that no
     * expect call has taken stay here and appear in expect's failure message.
     */
    final ConcurrentLinkedQueue<JSONObject> frames = new ConcurrentLinkedQueue<>();

    private final AppHost host;

    /** Signs in to the chat server; while it waits, the app's host keeps running (if given). */
    ChatPeer(AppHost host, String id, String password) throws Exception {
        this.host = host;
        this.id = id;
        this.authCode = android.support.v4.d.AppUtil.sha256Base64(password);
        socket = new Socket("127.0.0.1", 15008);
        out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    frames.add(new JSONObject(line));
                }
            } catch (Exception e) {
                // closed
            }
        });
        // The thread is a daemon so a reader blocked in readLine never keeps the JVM alive. It
        // ends when close shuts the socket.
        reader.setDaemon(true);
        reader.start();
        // Sign-in: send fills the empty data with id and authCode. The constructor returns only
        // once the (0, 1) answer has arrived, and throws AssertionError after 10 s.
        send(0, 0, new JSONObject());
        expect(0, 1);
    }

    void send(int svc, int type, JSONObject data) throws Exception {
        // This changes the caller's object in place, and put overwrites these keys if they are
        // already there.
        data.put("id", id).put("authCode", authCode).put("di", "peer");
        // Locking on the writer keeps two concurrent sends from interleaving their lines.
        synchronized (out) {
            out.write(new JSONObject().put("svc", svc).put("type", type).put("data", data) + "\n");
            out.flush();
        }
    }

    /** Waits for the oldest unread frame of this service and type and returns its data. */
    JSONObject expect(int svc, int type) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (JSONObject f : frames) {
                // remove returns false if another caller already took this frame, and then the
                // scan moves on. Iterating a ConcurrentLinkedQueue while the reader appends never
                // throws ConcurrentModificationException.
                if (f.getInt("svc") == svc && f.getInt("type") == type && frames.remove(f)) {
                    return f.getJSONObject("data");
                }
            }
            // Stepping the host lets the app under test act while the peer waits. The peer sleeps
            // 20 ms only when there is no host or step returns false.
            if (host == null || !host.step()) {
                AppHost.sleep(20);
            }
        }
        throw new AssertionError("no frame " + svc + "," + type + " for " + id + " in " + frames);
    }

    @Override
    public void close() throws Exception {
        // Closing the socket also ends the reader thread's loop.
        socket.close();
    }
}
