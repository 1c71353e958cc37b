package com.norvotro;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 4：分类与导航（/articleNav、/currNav、/currSonnav） */
class NavigationTest extends JobTest {

    /**
     * The suffix keeps names unique, so searches by name return only this test's rows.
     */
    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void categoryIsPutIntoAndTakenOutOfTheNavigation() throws Exception {
        MockHttpSession s = admin();
        Map<?, ?> nav = insertCategory("cat" + stamp, s);
        // isCurr 1 puts the category into the top navigation; 2 takes it out again.
        postJson("/articleNav/isCurrState", Map.of("id", nav.get("id"), "isCurr", 1), s);
        Map<?, ?> curr = topNav("cat" + stamp, s);
        // The navigation link is built from the category id: id 57 gives "/list/57.html".
        assertEquals("/list/" + nav.get("id") + ".html", curr.get("openUrl"));
        // Adding the category to the navigation creates exactly one navigation entry.
        assertEquals(1, call(get("/currNav/search").param("name", "cat" + stamp), s).get("count"));
        assertEquals(1, load(nav, s).get("isCurr"));

        postJson("/articleNav/isCurrState", Map.of("id", nav.get("id"), "isCurr", 2), s);
        assertNull(topNav("cat" + stamp, s));
        assertEquals(2, load(nav, s).get("isCurr"));
    }

    @Test
    void categoryOutsideTheNavigationIsDeleted() throws Exception {
        MockHttpSession s = admin();
        Map<?, ?> nav = insertCategory("del" + stamp, s);
        assertEquals(0, call(get("/articleNav/delete").param("id", nav.get("id").toString()), s).get("code"));
        // After the delete, load returns no data for the id.
        assertNull(load(nav, s));
    }

    @Test
    void navigationGroupIsMarkedDeletedAndSubNavIsLoaded() throws Exception {
        MockHttpSession s = admin();
        // fatherId 0 marks a top-level navigation entry.
        mvc.perform(post("/currNav/insert").session(s).contentType("application/json")
                .content(json.writeValueAsString(Map.of("name", "top" + stamp, "openUrl", "/t", "fatherId", 0, "state", 1, "sort", 0))));
        Map<?, ?> top = topNav("top" + stamp, s);
        mvc.perform(post("/currSonnav/insert").session(s).contentType("application/json")
                .content(json.writeValueAsString(Map.of("name", "son" + stamp, "fatherId", top.get("id"), "openUrl", "/s", "state", 1))));
        Map<?, ?> son = (Map<?, ?>) ((List<?>) call(get("/currSonnav/search").param("name", "son" + stamp), s).get("data")).get(0);
        assertEquals("son" + stamp, call(get("/currSonnav/load").param("id", son.get("id").toString()), s).get("name"));
        // An id no row has gives an empty body, not JSON.
        assertEquals("", mvc.perform(get("/currSonnav/load").param("id", String.valueOf(Integer.MAX_VALUE)).session(s)).andReturn().getResponse().getContentAsString());

        // delGroup only sets delFlag to 2. The entry still loads but leaves parent_list.
        mvc.perform(get("/currNav/delGroup").param("ids", top.get("id").toString()).session(s));
        assertEquals(2, call(get("/currNav/load").param("id", top.get("id").toString()), s).get("delFlag"));
        assertNull(topNav("top" + stamp, s));
    }

    private Map<?, ?> insertCategory(String name, MockHttpSession s) throws Exception {
        postJson("/articleNav/insert", Map.of("name", name, "alias", name, "state", 1, "sort", 0), s);
        // The unique name makes the first search hit the new category.
        return (Map<?, ?>) ((List<?>) call(get("/articleNav/search").param("name", name), s).get("data")).get(0);
    }

    private Map<?, ?> load(Map<?, ?> nav, MockHttpSession s) throws Exception {
        return (Map<?, ?>) call(get("/articleNav/load").param("id", nav.get("id").toString()), s).get("data");
    }

    /** 站点顶级导航（parent_list）里名为 name 的一项 */
    private Map<?, ?> topNav(String name, MockHttpSession s) throws Exception {
        // Only top-level entries are listed; null means no entry has that name.
        for (Object o : (List<?>) call(get("/currNav/parent_list"), s).get("data")) {
            if (name.equals(((Map<?, ?>) o).get("name"))) {
                return (Map<?, ?>) o;
            }
        }
        return null;
    }
}
