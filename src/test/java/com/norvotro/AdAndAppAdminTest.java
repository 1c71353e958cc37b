/*
 * Drives admin endpoints through MockMvc with an admin session. It checks that ad prices, ad
 * orders, app slides and recommended keywords can be inserted, found by search, cell-edited,
 * loaded and deleted. Each name carries a nanoTime stamp so searches pick out this test's rows
 * among existing data. Small helpers post a JSON insert, take the first search hit and read a load
 * reply's data.
 */
package com.norvotro;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 8：广告价格与广告订单（/webProtect、/advertOrder）；任务 17：APP 轮播与热门关键词（/appSlide、/appRecommendKey） */
class AdAndAppAdminTest extends JobTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own stamp.
     */
    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void priceAndOrderRoundTrip() throws Exception {
        MockHttpSession s = admin();
        insert("/webProtect/insert", Map.of("name", "p" + stamp, "price", 9.9, "minute", 60, "type", 2), s);
        Map<?, ?> price = first("/webProtect/search", "name", "p" + stamp, s);
        // cellEditing takes the value as text. The load below shows it stored as the number 120.
        postJson("/webProtect/cellEditing", Map.of("id", price.get("id").toString(), "field", "minute", "value", "120"), s);
        assertEquals(120, data("/webProtect/load", price.get("id"), s).get("minute"));

        // The order points at the price just created through safeId and starts at status 1.
        insert("/advertOrder/insert", Map.of("adId", 1, "type", 2, "safeId", price.get("id"), "subject", "o" + stamp, "outTradeNo", "no" + stamp, "price", 9.9, "status", 1), s);
        Map<?, ?> order = first("/advertOrder/search", "outTradeNo", "no" + stamp, s);
        // update answers with the same bare true as insert, so the insert helper checks it too.
        insert("/advertOrder/update", Map.of("id", order.get("id"), "status", 2), s);
        postJson("/advertOrder/cellEditing", Map.of("id", order.get("id").toString(), "field", "url", "value", "http://ad.example/" + stamp), s);
        Map<?, ?> loaded = data("/advertOrder/load", order.get("id"), s);
        // In one load, checks that the status update, the url cell edit, the original price and
        // the safeId link all hold together.
        assertEquals(List.of(2, "http://ad.example/" + stamp, 9.9, price.get("id")), List.of(loaded.get("status"), loaded.get("url"), loaded.get("price"), loaded.get("safeId")));

        call(get("/advertOrder/delete").param("id", order.get("id").toString()), s);
        call(get("/webProtect/delete").param("id", price.get("id").toString()), s);
        // Once a row is deleted, load's data is null.
        assertNull(data("/advertOrder/load", order.get("id"), s));
        assertNull(data("/webProtect/load", price.get("id"), s));
    }

    @Test
    void appSlideAndKeywordAreSavedAndEdited() throws Exception {
        MockHttpSession s = admin();
        insert("/appSlide/insert", Map.of("name", "s" + stamp, "img", "/s.png", "url", "/html/1.html", "position", 1, "state", 1, "sort", 0), s);
        insert("/appRecommendKey/insert", Map.of("name", "k" + stamp, "state", 1, "sort", 0), s);
        Map<?, ?> slide = first("/appSlide/search", "name", "s" + stamp, s);
        Map<?, ?> key = first("/appRecommendKey/search", "name", "k" + stamp, s);
        assertEquals("/s.png", slide.get("img"));

        postJson("/appSlide/cellEditing", Map.of("id", slide.get("id").toString(), "field", "sort", "value", "7"), s);
        postJson("/appRecommendKey/cellEditing", Map.of("id", key.get("id").toString(), "field", "state", "value", "2"), s);
        // For slides and keywords, load returns the row at the top level, not under data.
        assertEquals(7, call(get("/appSlide/load").param("id", slide.get("id").toString()), s).get("sort"));
        assertEquals(2, call(get("/appRecommendKey/load").param("id", key.get("id").toString()), s).get("state"));
    }

    /** 这些 insert/update 只回 true/false */
    private void insert(String url, Object body, MockHttpSession s) throws Exception {
        // The whole body must be exactly true. Any error page or JSON reply fails the test.
        assertEquals("true", mvc.perform(post(url).session(s).contentType("application/json").content(json.writeValueAsString(body)))
                .andReturn().getResponse().getContentAsString());
    }

    private Map<?, ?> first(String url, String field, String value, MockHttpSession s) throws Exception {
        // Throws if the search finds nothing, because get(0) on an empty list fails.
        return (Map<?, ?>) ((List<?>) call(get(url).param(field, value), s).get("data")).get(0);
    }

    private Map<?, ?> data(String url, Object id, MockHttpSession s) throws Exception {
        return (Map<?, ?>) call(get(url).param("id", id.toString()), s).get("data");
    }
}
