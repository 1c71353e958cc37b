/*
 * Tests the SEO push page at /adminSys/seo/baiduPush for today's articles. Before each test the
 * stored BaiDuPushConfig value is saved and an admin session opened, and after each test the value
 * is written back, so config changes here do not carry into other tests. One test saves a config,
 * reads it back, inserts two articles and checks that the push counter rose by at least two and
 * the page lists each article with its link; the other empties the token and expects a refusal.
 */
package com.norvotro;

import cn.hutool.http.HttpUtil;

import com.norvotro.modules.sys.service.IAdminSysService;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 12：百度主动推送（配置读写；把本测试文章的链接推给替身，替身计数增加） */
class BaiduPushTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;

    /**
     * Config value captured before each test and written back after it.
     */
    private String seed;
    private MockHttpSession session;

    @BeforeEach
    void signIn() throws Exception {
        seed = adminSysService.getConfigSys("BaiDuPushConfig").getValue();
        session = admin();
    }

    @AfterEach
    void restoreConfig() {
        adminSysService.updateValueByKey("BaiDuPushConfig", seed);
    }

    private int pushed() {
        // Reads the push counter over HTTP as plain text.
        return Integer.parseInt(HttpUtil.get("http://data.zz.baidu.com/count").trim());
    }

    private String push() throws Exception {
        // type artIncs with state today selects today's articles, up to 500 in one request; the
        // page holds Chinese text, so it is decoded as UTF-8.
        return mvc.perform(get("/adminSys/seo/baiduPush").param("type", "artIncs").param("state", "today").param("pageSize", "500").session(session))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    @SuppressWarnings("unchecked")
    void pushesTheUrlsOfTodaysArticles() throws Exception {
        Map<String, String> config = Map.of("site", "https://www.wc-cms.example", "token", "t" + System.nanoTime(), "pushSite", "https://www.wc-cms.example");
        postJson("/adminSys/seo/updateBaiDuConfig", config, session);
        // The getter must return exactly the three keys and values just saved.
        assertEquals(config, call(get("/adminSys/seo/getBaiDuConfig"), session).get("data"));

        String name = "推送" + System.nanoTime();
        for (int i = 0; i < 2; i++) {
            postJson("/articleInc/insert", Map.of("name", name + i, "state", 1, "details", "<p>x</p>"), session);
        }
        List<Map<String, Object>> arts = (List<Map<String, Object>>) call(get("/articleInc/search").param("name", name), session).get("data");
        assertEquals(2, arts.size());

        int before = pushed();
        String page = push();
        // At least two, not exactly two: articles created earlier today by other tests are pushed
        // in the same request.
        assertTrue(pushed() - before >= 2);
        for (Map<String, Object> a : arts) {
            // Each line is the article name, a non-breaking space entity and a link to its static
            // page on the configured site.
            assertTrue(page.contains(a.get("name") + "&nbsp;<a href=\"https://www.wc-cms.example/html/" + a.get("id") + ".html\">"), page);
        }
        assertTrue(page.contains("数据推送完毕"));
    }

    @Test
    void pushWithoutTokenIsRefused() throws Exception {
        postJson("/adminSys/seo/updateBaiDuConfig", Map.of("site", "https://www.wc-cms.example", "token", "", "pushSite", "https://www.wc-cms.example"), session);
        // With an empty token the endpoint answers with a JSON message instead of the page, so the
        // body is parsed as a map.
        assertEquals("token不能为空", json.readValue(push(), Map.class).get("msg"));
    }
}
