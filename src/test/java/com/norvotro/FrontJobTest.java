/*
 * Shared base for the front-end tests. seed creates uniquely named content through the admin
 * insert endpoints and fetches each id back by name, requiring exactly one search hit; the tests
 * then open pages with html, which requires status 200, and check the returned HTML with
 * assertShows for each expected text.
 */
package com.norvotro;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 前台任务测试的共用部分：经后台接口建好栏目、文章、会员、单页，打开页面并读出 HTML。
 */
abstract class FrontJobTest extends JobTest {

    /** 测试自己建的内容（名称唯一，id 由后台搜索接口查回） */
    static class Content {
        /**
         * All four names share one nanoTime suffix.
         */
        String category, article, member, page;
        /**
         * Ids are kept as the JSON decoder returned them and go into URLs by string concatenation.
         */
        Object categoryId, articleId, memberId, pageId;
    }

    /** 建栏目、其中一篇精选文章（浏览数 view）、会员、单页 */
    protected Content seed(MockHttpSession admin, int view) throws Exception {
        Content c = new Content();
        String t = String.valueOf(System.nanoTime());
        c.category = "栏目" + t;
        c.article = "文章" + t;
        c.member = "会员" + t;
        c.page = "单页" + t;
        // isPlateType 2 marks a non-software category, matching isSoft 2 on the article.
        postJson("/articleNav/insert", Map.of("name", c.category, "alias", "c" + t, "state", 1, "sort", 1, "isPlate", 1, "isPlateType", 2), admin);
        c.categoryId = idOf("/articleNav/search?name=" + c.category, admin);
        // Published, featured and hot, with the caller's view count, so it can appear in the rank
        // and featured lists.
        postJson("/articleInc/insert", Map.of("name", c.article, "fatherId", c.categoryId, "details", "<p>正文" + t + "</p>",
                "state", 1, "isSoft", 2, "selected", 1, "isHot", 1, "view", view), admin);
        c.articleId = idOf("/articleInc/search?name=" + c.article, admin);
        // cname is the display name the person page is expected to show.
        postJson("/webUser/insert", Map.of("username", "u" + t, "password", "pw", "cname", c.member, "mail", "u" + t + "@t.example"), admin);
        c.memberId = idOf("/webUser/search?username=u" + t, admin);
        // webPage/insert 答 true/false，不是 Result
        mvc.perform(post("/webPage/insert").session(admin).contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(Map.of("name", c.page, "details", "<p>单页正文" + t + "</p>", "state", 1, "sort", 1))));
        // The insert answer above is not checked; idOf fails here if the page was not stored.
        c.pageId = idOf("/webPage/search?name=" + c.page, admin);
        return c;
    }

    @SuppressWarnings("unchecked")
    protected Object idOf(String searchUrl, MockHttpSession admin) throws Exception {
        // The search answer's data must be a list of rows.
        List<Map<String, Object>> data = (List<Map<String, Object>>) call(get(searchUrl), admin).get("data");
        // Exactly one hit, so a name also matched by older rows fails here instead of yielding the
        // wrong id.
        assertEquals(1, data.size(), searchUrl);
        return data.get(0).get("id");
    }

    /** GET 一个页面：须答 200，返回 HTML */
    protected String html(String url, MockHttpSession session) throws Exception {
        // A null session becomes a fresh empty one, so the page is fetched as a visitor.
        MockHttpServletResponse res = mvc.perform(get(url).session(session == null ? new MockHttpSession() : session)).andReturn().getResponse();
        assertEquals(200, res.getStatus(), url);
        return res.getContentAsString(StandardCharsets.UTF_8);
    }

    protected static void assertShows(String html, String url, String... texts) {
        // Every text is checked and the failure names the url and the missing text.
        for (String text : texts) {
            assertTrue(html.contains(text), url + " should show " + text);
        }
    }
}
