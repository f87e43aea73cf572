/*
 * Checks the Http request builder against the local server: the signed SDK URL with its public
 * params, the H5 URL, query encoding on GET, a full worker queue, and a reply that is not JSON.
 * Calls records each listener event in order, so a test can compare the whole sequence at once.
 */
package com.zs.sdk.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zs.sdk.framework.Http.request.JSONObjectRequest;
import com.zs.sdk.framework.Http.response.HttpResponse;
import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.stub.server.GameServer.Reply;
import com.zs.test.HostTest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;

public class HttpTest extends HostTest {

    @Test
    public void urlCarriesThePublicParamsAndTheSignOverAllOthers() {
        app();
        String url = Http.url(HttpContract.SDK_GO_URL).param("page", "a").param("empty", null).buildUrl();
        // The params are read from the text after "goUrl&", which is six characters long.
        assertTrue(url, url.startsWith("http://127.0.0.1:18080/game/?ct=goUrl&"));
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : url.substring(url.indexOf("goUrl&") + 6).split("&")) {
            int eq = pair.indexOf('=');
            params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        assertEquals("a", params.get("page"));
        assertEquals("1001", params.get("game_id"));
        assertEquals("xnafx", params.get("game_pkg"));
        assertEquals("1", params.get("partner_id"));
        assertEquals(ZsSDKConfig.readSdkConfig("HD_CHANNEL_ID"), params.get("ad_code"));
        assertEquals("1", params.get("device"));
        // A param with a null value is left out.
        assertTrue(!params.containsKey("empty"));

        // The sign is recomputed from the other params sorted by key and joined as key=value with
        // &, with KEY appended and the MD5 taken in lower case; it covers the values as they stand
        // in the URL.
        String sign = params.remove("sign");
        StringBuilder src = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            src.append(src.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(MD5Util.md5(src + ZsSDKConfig.KEY).toLowerCase(), sign);
    }

    @Test
    public void h5UrlAddsOnlyTheGivenParams() {
        // Only the given params follow the existing query, each ending in &, with a before b
        // although b was added first; there are no public params and no sign.
        assertEquals("http://h/?x=1&a=1&b=2&", Http.url("http://h/?x=1").param("b", "2").param("a", "1").buildH5Url());
    }

    @Test
    public void getPutsItsEncodedParamsIntoTheQuery() {
        app();
        server.handle("echo", c -> Reply.ok(null));
        Calls calls = new Calls();
        // Spaces, &, =, # and + are encoded so the server reads the note back unchanged, and a
        // reply with null data reaches onResponse as state 1.
        Http.url(server.baseUrl() + "echo").param("note", "a b&c=d#e+f").get(calls);
        waitFor(() -> calls.contains("finish"));
        assertEquals(Arrays.asList("start", "state 1", "finish"), calls);
        assertEquals("a b&c=d#e+f", lastRequest("echo").get("note"));
    }

    @Test
    public void aRequestBeyondTheFullQueueFailsInsteadOfThrowing() throws Exception {
        Calls calls = new Calls();
        // The socket accepts connections but never answers, so each request that reaches it hangs.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))) {
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            for (int i = 0; i < 14; i++) {
                new JSONObjectRequest(url).response(calls).execute();
                if (i == 2) {
                    Thread.sleep(1000); // the three workers hang on the first three
                }
            }
            // Right after the loop there are thirteen starts for the requests taken (three
            // running, ten waiting), plus start, error and finish for the fourteenth, which was
            // refused at once.
            assertEquals(16, calls.size());
            assertEquals(Arrays.asList("start", "error", "finish"), calls.subList(13, 16));
        }
        // Closing the socket ends the hung requests, so all fourteen finish.
        waitFor(() -> Collections.frequency(calls, "finish") == 14);
    }

    @Test
    public void aReplyThatIsNoJsonReachesOnError() {
        app();
        Calls calls = new Calls();
        // The HTML page is not JSON, so the listener gets onError and then onFinish, and never
        // onResponse.
        Http.url(server.baseUrl() + "game.html").post(calls);
        waitFor(() -> calls.contains("finish"));
        assertEquals(Arrays.asList("start", "error", "finish"), calls);
    }

    /** What a request's listener was told, in order. */
    static class Calls extends ArrayList<String> implements HttpResponse.Listener<JSONObject> {
        public void onStart() {
            add("start");
        }

        public void onResponse(JSONObject response) {
            add("state " + response.optInt("state"));
        }

        public void onFinish() {
            add("finish");
        }

        public void onError(IOException exception) {
            add("error");
        }
    }
}
