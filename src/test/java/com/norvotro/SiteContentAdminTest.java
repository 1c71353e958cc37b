/*
 * Checks the admin feedback and site-directory endpoints through an admin session. A per-instance
 * stamp is put into the content and URLs, so searches count only the rows this test wrote.
 */
package com.norvotro;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 6：留言与网址目录（/webFeedback、/siteInc） */
class SiteContentAdminTest extends JobTest {

    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void feedbackIsSearchedAndMarkedReadWhenOpened() throws Exception {
        MockHttpSession s = admin();
        for (int i = 0; i < 3; i++) {
            // Three rows are inserted with state 2. Loading one row later is expected to move it
            // to state 1.
            mvc.perform(post("/webFeedback/insert").session(s).contentType("application/json")
                    .content(json.writeValueAsString(Map.of("name", "fb" + i, "contact", "c@t.example", "content", "msg" + stamp, "state", 2))));
        }
        // With 3 matches and a page size of 2, page 2 holds 1 row while count still reports the
        // total of 3. That row being fb0 shows the first-inserted row is listed last.
        Map<String, Object> page = call(get("/webFeedback/search").param("content", stamp).param("currPage", "2").param("pageSize", "2"), s);
        assertEquals(3, page.get("count"));
        List<?> rows = (List<?>) page.get("data");
        assertEquals(1, rows.size());
        assertEquals("fb0", ((Map<?, ?>) rows.get(0)).get("name"));

        call(get("/webFeedback/load").param("id", ((Map<?, ?>) rows.get(0)).get("id").toString()), s);
        // Only the single row opened through load should now have state 1.
        assertEquals(1, call(get("/webFeedback/search").param("content", stamp).param("state", "1"), s).get("count"));
    }

    @Test
    void siteIsListedOnceAndOneButtonLookupEndsAtTheLicence() throws Exception {
        MockHttpSession s = admin();
        Map<String, Object> site = Map.of("name", "site" + stamp, "siteHttp", "http://", "url", "site" + stamp + ".example", "fatherId", 1, "state", 1);
        assertEquals(200, postJson("/siteInc/insert", site, s).get("code"));
        // A second insert with the same URL is refused, and the search count of 1 confirms that no
        // duplicate was written.
        assertEquals("已有该站点", postJson("/siteInc/insert", site, s).get("msg"));
        assertEquals(1, call(get("/siteInc/search").param("url", "site" + stamp), s).get("count"));

        // The one-button lookup stops with the licence message when no valid licence is
        // configured.
        Map<String, Object> r = call(post("/siteInc/oneButtonSetection").param("http", "http://").param("site", "www.xd0.com"), s);
        assertEquals("未授权，请检查OTA配置", r.get("msg"));
    }
}
