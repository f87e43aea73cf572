package com.zs.sdk.framework.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zs.sdk.framework.config.ZsSDKConfig;
import com.zs.sdk.framework.util.MD5Util;
import com.zs.test.HostTest;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class HttpTest extends HostTest {

    @Test
    public void urlCarriesThePublicParamsAndTheSignOverAllOthers() {
        app();
        String url = Http.url(HttpContract.SDK_GO_URL).param("page", "a").param("empty", null).buildUrl();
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
        assertTrue(!params.containsKey("empty"));

        String sign = params.remove("sign");
        StringBuilder src = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            src.append(src.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        assertEquals(MD5Util.md5(src + ZsSDKConfig.KEY).toLowerCase(), sign);
    }

    @Test
    public void h5UrlAddsOnlyTheGivenParams() {
        assertEquals("http://h/?x=1&a=1&b=2&", Http.url("http://h/?x=1").param("b", "2").param("a", "1").buildH5Url());
    }
}
