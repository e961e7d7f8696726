// Stand-in for the app's back end: dispatches every request to the handler for its path, logs it, and
// answers unknown API paths with a plain success envelope (logged as "unhandled") so screens still open.
package com.galvevio.student.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Router implements HttpHandler {

    interface Handler {
        Resp handle(Req r) throws Exception;
    }

    private final Store store;
    private final Map<String, Handler> exact = new HashMap<>();
    private final List<Map.Entry<String, Handler>> prefixes = new ArrayList<>();

    Router(Store store, LiveSocket live) {
        this.store = store;
        AppApi app = new AppApi(store);
        app.register(this);
        new SszApi(store).register(this);
        new VoiceApi(store).register(this);
        new PenApi(store).register(this);
        app.live = new LiveApi(store, live);
        app.live.register(this);
        new DubbingApi(store).register(this);
        new CounselingApi(store).register(this);
        new Pages(store).register(this);
    }

    /** Exact path, without leading slash. */
    void on(String path, Handler h) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        exact.put(path, h);
    }

    /** Every path that begins with the prefix (longest prefix wins). */
    void onPrefix(String prefix, Handler h) {
        while (prefix.startsWith("/")) {
            prefix = prefix.substring(1);
        }
        prefixes.add(Map.entry(prefix, h));
        prefixes.sort((a, b) -> b.getKey().length() - a.getKey().length());
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Resp resp;
        String path = ex.getRequestURI().getPath();
        try {
            Req r = new Req(ex);
            path = r.path;
            Handler h = exact.get(r.path);
            if (h == null) {
                for (Map.Entry<String, Handler> e : prefixes) {
                    if (r.path.startsWith(e.getKey())) {
                        h = e.getValue();
                        break;
                    }
                }
            }
            if (h == null) {
                Log.i(r.method + " /" + r.path + " (unhandled: plain success) " + r.params.keySet());
                resp = Resp.json(Resp.ok());
            } else {
                resp = h.handle(r);
                Log.i(r.method + " /" + r.path + " -> " + resp.status);
            }
            if (!"GET".equals(r.method)) {
                store.save();
            }
        } catch (Exception e) {
            Log.i("error on " + path + ": " + e);
            e.printStackTrace(System.out);
            resp = Resp.json(Resp.err(500, "stub server error: " + e));
        }
        for (Map.Entry<String, String> hd : resp.headers.entrySet()) {
            ex.getResponseHeaders().add(hd.getKey(), hd.getValue());
        }
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        ex.getResponseHeaders().set("Access-Control-Allow-Origin", "*");
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(resp.status, head ? -1 : (resp.body.length == 0 ? -1 : resp.body.length));
        if (!head && resp.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }
}
