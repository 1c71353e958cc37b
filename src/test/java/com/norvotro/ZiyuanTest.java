/*
 * Exercises the resource-collection endpoints as an admin: it reads the scraped item list, checks
 * one known entry, creates a uniquely named article category, and imports that entry into it by
 * id. It then finds the saved article through that category and checks its name, its source URL
 * (stored in sign) and its details text.
 */
package com.norvotro;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 15：资源采集（www.xd0.com 替身站：列表跳过前 11 条，选中条目存为文章） */
class ZiyuanTest extends JobTest {

    @Test
    @SuppressWarnings("unchecked")
    void listsTheItemsAndSavesOneAsAnArticle() throws Exception {
        MockHttpSession session = admin();
        List<Map<String, Object>> items = (List<Map<String, Object>>) call(get("/ziyuan/get"), session).get("data");
        // Selects the entry by name, not position, because the list order is not asserted;
        // orElseThrow fails the test if the entry is missing.
        Map<String, Object> item = items.stream().filter(i -> "屏幕截图工具".equals(i.get("name"))).findFirst().orElseThrow();
        assertEquals(2, items.size());
        assertEquals(12, item.get("id"));
        assertEquals("https://www.xd0.com/soft/2.html", item.get("url"));

        // The nanoTime suffix keeps the category name unique across runs, so the name search below
        // returns this category at index 0.
        String nav = "资源" + System.nanoTime();
        postJson("/articleNav/insert", Map.of("name", nav, "state", 1), session);
        Object navId = ((List<Map<String, Object>>) call(get("/articleNav/search").param("name", nav), session).get("data")).get(0).get("id");
        // A code of 0 means success, and fatherId files the imported article under the new
        // category.
        assertEquals(0, call(get("/ziyuan/insert").param("ids", "12").param("fatherId", navId.toString()), session).get("code"));
        List<Map<String, Object>> arts = (List<Map<String, Object>>) call(get("/articleInc/search").param("fatherId", navId.toString()), session).get("data");
        assertEquals(1, arts.size());
        assertEquals("屏幕截图工具", arts.get(0).get("name"));
        assertEquals("https://www.xd0.com/soft/2.html", arts.get(0).get("sign"));
        assertTrue(((String) arts.get(0).get("details")).contains("快速截取屏幕任意区域"));
    }
}
