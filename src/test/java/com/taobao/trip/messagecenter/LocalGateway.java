package com.taobao.trip.messagecenter;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import mtopsdk.mtop.intf.MtopBuilder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a gateway on this machine that answers the app's requests with the data set for their
 * API (or a failure), and keeps each request's parameters for the test to read; with the screen look-ups
 * the tests use.
 */
public class LocalGateway implements AutoCloseable {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public LocalGateway() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/gw/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String api = path.length > 2 ? path[2] : "";
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(api + " " + URLDecoder.decode((query == null ? "" : query) + "&" + form, "UTF-8"));
            String data = answers.get(api);
            String ret = data == null ? "FAIL_SYS_SERVICE_NOT_EXIST::no such api" : "SUCCESS::ok";
            byte[] body = ("{\"api\":\"" + api + "\",\"ret\":[\"" + ret + "\"],\"data\":" + (data == null ? "{}" : data) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(MtopBuilder.GATEWAY_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/gw");
    }

    /** Answers this API with this JSON as its data. */
    public LocalGateway answer(String api, String dataJson) {
        answers.put(api, dataJson);
        return this;
    }

    /** Runs the main looper until the condition holds (or 10 s pass) and returns it. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The shown text view with exactly this text under root, or null. */
    public static TextView findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a user does: the nearest view around it that takes clicks gets the click. */
    public static boolean clickText(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view != null && view.performClick();
    }

    @Override
    public void close() {
        System.clearProperty(MtopBuilder.GATEWAY_URL_PROPERTY);
        server.stop(0);
    }
}
