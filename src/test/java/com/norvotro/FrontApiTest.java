/*
 * Reads content created through the admin endpoints back through the public /norvotro/api
 * endpoints. seed builds a category, a featured article, a member and a page, and find fetches an
 * endpoint without a session and picks out the row with a given id, failing with the whole answer
 * when it is absent. Further tests check that online_rank still lists an article whose author was
 * deleted, and how getArtIncPage fills pages.
 */
package com.norvotro;

import com.norvotro.modules.sys.entity.WebUser;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 24：前台数据接口读回测试经后台建的栏目、文章、网站 */
@SuppressWarnings("unchecked")
class FrontApiTest extends FrontJobTest {

    private List<Map<String, Object>> list(Object data) {
        // The data is either a bare list or a page map holding its rows under list or records;
        // e.g. {records:[...]} gives that records list.
        return data instanceof Map ? (List<Map<String, Object>>) ((Map<?, ?>) data).get(((Map<?, ?>) data).containsKey("list") ? "list" : "records")
                : (List<Map<String, Object>>) data;
    }

    private Map<String, Object> find(String url, Object id) throws Exception {
        Map<String, Object> r = call(get("/norvotro/api/" + url), null);
        // equals is called on the expected id, so a row without an id simply does not match.
        return list(r.get("data")).stream().filter(a -> id.equals(a.get("id"))).findFirst()
                .orElseThrow(() -> new AssertionError(url + " lacks " + id + ": " + r));
    }

    @Test
    void frontApiReadsBackTheSeededContent() throws Exception {
        MockHttpSession admin = admin();
        // The current most viewed article; seeding one view above it puts the new article first in
        // the view ranking.
        Map<String, Object> top = list(call(get("/norvotro/api/art_view_rank_top?limit=1"), null).get("data")).get(0);
        Thread.sleep(1000); // online_rank 只按秒级的创建时间排序：让本文章晚于此前建的文章
        Content c = seed(admin, (Integer) top.get("view") + 1); // 浏览最多的精选文章
        String site = "网站" + System.nanoTime();
        postJson("/siteInc/insert", Map.of("name", site, "fatherId", c.categoryId, "url", site + ".example", "state", 1, "sort", 1), admin);
        // idOf requires exactly one hit, which the nanoTime name ensures.
        Object siteId = idOf("/siteInc/search?name=" + site, admin);

        assertEquals(c.category, find("artincNavList", c.categoryId).get("name"));
        assertEquals(c.article, find("getArtIncPage?page=1&id=" + c.categoryId, c.articleId).get("name"));
        // With id 0 the article is still found, so 0 does not narrow the list to one category.
        find("getArtIncPage?page=1&id=0", c.articleId);
        assertEquals(c.article, find("column_index_page?curr=1", c.articleId).get("name"));
        assertEquals(c.article, find("art_view_rank_top?limit=1", c.articleId).get("name"));
        find("art_jx_rank_top", c.articleId);
        Map<String, Object> latest = find("online_rank", c.articleId);
        // online_rank rows carry the author under userName.
        assertTrue(latest.containsKey("userName"));

        assertEquals(site, find("getSitePage?page=1&id=" + c.categoryId, siteId).get("name"));
        Map<String, Object> r = call(get("/norvotro/api/navs_inc_page?page=1&id=" + c.categoryId), null);
        assertEquals(site, list(r.get("data")).get(0).get("name"));
        // A single site in the category gives pages 1 on navs_inc_page.
        assertEquals(1, r.get("pages"));
        assertEquals(site, find("nav_list_page?currPage=1&pageSize=5&id=" + c.categoryId, siteId).get("name"));
    }

    @Test
    void onlineRankListsAnArticleWhoseAuthorIsGone() throws Exception {
        MockHttpSession admin = admin(), member = new MockHttpSession();
        String t = String.valueOf(System.nanoTime());
        // After these posts the member is held in this session under WebUserSession, which the
        // delete below reads.
        postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", "r" + t + "@t.example", "password", "pw"), member);
        Thread.sleep(1000); // online_rank 只按秒级的创建时间排序
        // Posting through the member session makes that member the author.
        postJson("/norvotro/api/add_art_tg", Map.of("name", "无主" + t, "fatherId", 1, "details", "x", "delFlag", 1), member);
        // Deleting the author leaves the article in place; online_rank must still list it.
        mvc.perform(get("/webUser/delete").param("id", String.valueOf(((WebUser) member.getAttribute("WebUserSession")).getId())).session(admin));
        assertEquals("无主" + t, find("online_rank", idOf("/articleInc/search?name=无主" + t, admin)).get("name"));
    }

    @Test
    void pagingAnswersTellWhetherThereIsANextPage() throws Exception {
        MockHttpSession admin = admin();
        Content c = seed(admin, 0);
        // Eight more articles make nine in the category.
        for (int i = 0; i < 8; i++) {
            postJson("/articleInc/insert", Map.of("name", c.article + "-" + i, "fatherId", c.categoryId, "details", "x", "state", 1, "isSoft", 2), admin);
        }
        // 9 篇：第 1 页满 8 篇 → pages = page + 2，第 2 页只 1 篇 → pages = page - 1
        Map<String, Object> p1 = call(get("/norvotro/api/getArtIncPage?page=1&id=" + c.categoryId), null);
        assertEquals(8, list(p1.get("data")).size());
        // pages is a next-page hint, not a total: nine articles at eight per page fill two pages,
        // yet page 1 answers 3.
        assertEquals(3, p1.get("pages"));
        Map<String, Object> p2 = call(get("/norvotro/api/getArtIncPage?page=2&id=" + c.categoryId), null);
        assertEquals(1, list(p2.get("data")).size());
        // Page 2 holds the last article, so 2 - 1 = 1 shows there is no next page.
        assertEquals(1, p2.get("pages"));
    }
}
