package com.to.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.net.Http;

/**
 * Stand-in for the ToSdk config server: an HTTP server on loopback that decrypts each posted body
 * with the shared key, keeps the last one, and answers with the encrypted config JSON it holds.
 */
public class ToSdkBackend {

    /** The config JSON served; a run may set it. */
    public static volatile String config = "{\"to_sdk_new_click_switch\":true,\"to_sdk_first_new_click_switch\":false,"
            + "\"to_sdk_new_click_rate\":50,\"to_sdk_new_click_config_times\":3,\"to_sdk_reserve_ad_count_pre_day\":5,"
            + "\"to_sdk_floating_button_close_timing\":10,\"to_sdk_coin_video_style_ratio\":\"1;1;1;1\"}";

    /** The decrypted body of the last request. */
    public static volatile String lastRequest;

    private static HttpServer server;

    public static void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = exchange.getRequestBody().readAllBytes();
                lastRequest = Http.decrypt(new String(body, "ISO-8859-1"), Http.secretKey);
                byte[] answer = Http.encrypt(config, Http.secretKey).getBytes("ISO-8859-1");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }
}
