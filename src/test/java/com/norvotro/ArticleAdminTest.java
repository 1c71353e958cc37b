/*
 * Drives the admin article endpoints under /articleInc: an article is created in a fresh category,
 * found by name, edited one field at a time, turned into a home slide and deleted in bulk together
 * with its slide. A second test saves a Baidu push config, reads the push counter at
 * data.zz.baidu.com before and after an insert and a bear_paw_push call, and writes the previous
 * setting back in finally.
 */
package com.norvotro;

import cn.hutool.http.HttpUtil;

import com.norvotro.modules.sys.service.IAdminSysService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 5：文章管理（/articleInc） */
class ArticleAdminTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;

    /**
     * Makes every name unique to this test instance, so a search by name finds only rows created
     * here.
     */
    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void articleIsFoundEditedAndShownAsAHomeSlide() throws Exception {
        MockHttpSession s = admin();
        postJson("/articleNav/insert", Map.of("name", "nav" + stamp, "state", 1), s);
        // The first search hit is the new category, since no other name contains this stamp.
        Object navId = first(call(get("/articleNav/search").param("name", "nav" + stamp), s)).get("id");
        postJson("/articleInc/insert", Map.of("name", "art" + stamp, "fatherId", navId, "ico", "/a.png", "state", 1), s);
        Map<?, ?> art = first(call(get("/articleInc/search").param("name", "art" + stamp), s));
        // Search results carry the category name joined in as navname.
        assertEquals("nav" + stamp, art.get("navname"));
        // delFlag is not sent, yet the stored article has 1.
        assertEquals(1, art.get("delFlag"));
        String id = art.get("id").toString();

        // The answer is not read; the load below checks that isHot became 1.
        mvc.perform(post("/articleInc/cellEditing").param("id", id).param("field", "isHot").param("value", "1").session(s));
        assertEquals(1, call(get("/articleInc/load").param("id", id), s).get("isHot"));

        // Setting isSlide 1 creates a webSlide row named after the article, linking to its static
        // page /html/{id}.html with the article icon as image, position 1 and state 1, and stores
        // that slide id on the article as slideId.
        postJson("/articleInc/slideState", Map.of("id", art.get("id"), "isSlide", 1), s);
        Map<?, ?> slide = first(call(get("/webSlide/search").param("name", "art" + stamp), s));
        assertEquals(List.of("/html/" + id + ".html", "/a.png", 1, 1), List.of(slide.get("links"), slide.get("fileUrl"), slide.get("position"), slide.get("state")));
        assertEquals(slide.get("id"), call(get("/articleInc/load").param("id", id), s).get("slideId"));

        // 批量删除：连同轮播一起删；从未设为轮播的文章也能删
        postJson("/articleInc/insert", Map.of("name", "art2" + stamp, "state", 1), s);
        Object id2 = first(call(get("/articleInc/search").param("name", "art2" + stamp), s)).get("id");
        // Ids go as one comma-separated parameter; the second article never had a slide, so
        // deleting it must not depend on slideId.
        assertEquals(0, call(get("/articleInc/deleteAll").param("ids", id + "," + id2), s).get("code"));
        // The bare stamp is part of both names, so count 0 shows neither article is listed any
        // more.
        assertEquals(0, call(get("/articleInc/search").param("name", stamp), s).get("count"));
        // The slide created from the first article goes with it.
        assertEquals(0, call(get("/webSlide/search").param("name", "art" + stamp), s).get("count"));
    }

    @Test
    void insertWithBaiduPushAndBearPawPushSendTheArticleUrls() throws Exception {
        // The raw value is kept so that finally restores it even when an assertion fails.
        String before = adminSysService.getValue("BaiDuPushConfig");
        try {
            MockHttpSession s = admin();
            postJson("/adminSys/bai_du_push_config_updateApi", Map.of("site", "https://www.wc-cms.example", "token", "t" + stamp, "pushSite", "https://www.wc-cms.example"), s);
            // The counter comes back as plain text and is trimmed before parsing.
            int pushed = Integer.parseInt(HttpUtil.get("http://data.zz.baidu.com/count").trim());
            postJson("/articleInc/insert", Map.of("name", "push" + stamp, "state", 1, "baiduPush", 1), s);
            // An insert with baiduPush 1 pushes exactly one URL.
            assertEquals(pushed + 1, Integer.parseInt(HttpUtil.get("http://data.zz.baidu.com/count").trim()));
            // 熊掌推送：所选的每篇文章一个链接
            assertEquals(0, call(get("/articleInc/bear_paw_push").param("ids", "1,2"), s).get("code"));
            // The insert added 1 and the two ids add 2, so the counter stands at pushed + 3.
            assertEquals(pushed + 3, Integer.parseInt(HttpUtil.get("http://data.zz.baidu.com/count").trim()));
        } finally {
            adminSysService.updateValueByKey("BaiDuPushConfig", before);
        }
    }

    /**
     * Takes the first row of a search answer whose data is a list; an empty list throws
     * IndexOutOfBoundsException.
     */
    private static Map<?, ?> first(Map<String, Object> r) {
        return (Map<?, ?>) ((List<?>) r.get("data")).get(0);
    }
}
