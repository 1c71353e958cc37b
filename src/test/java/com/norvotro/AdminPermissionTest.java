/*
 * Checks admin management endpoints for roles, modules, functions, icons, role-menu and user-role
 * links, and system menu items. Each test inserts rows named with a nanoTime stamp and finds them
 * by search. It edits them by cell editing or selective update, deletes them singly or in groups,
 * and asserts the search count or menu tree afterwards. Module names and icon values are checked
 * to be unique. VueMenu is checked to nest a module's functions in order.
 */
package com.norvotro;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 2：后台用户、角色、权限、模块、功能、图标、菜单 */
class AdminPermissionTest extends JobTest {

    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void roleIsInsertedFoundEditedAndDeleted() throws Exception {
        MockHttpSession s = admin();
        // insert answers bare true, which the helper asserts.
        insert("/adminRole/insert", Map.of("name", "role" + stamp, "remark", "r", "state", 1), s);
        Map<?, ?> role = first(call(get("/adminRole/search").param("name", "role" + stamp), s));
        String id = role.get("id").toString();
        // adminRole's cellEditing is sent as form parameters here, while sysMenu's below is sent
        // as JSON.
        call(post("/adminRole/cellEditing").param("id", id).param("field", "remark").param("value", "edited"), s);
        // updateSelective sends only state. The remark set just above must survive, as the checks
        // below confirm.
        text(post("/adminRole/updateSelective").param("id", id).param("state", "2"), s);
        // load returns the role itself as the body, not wrapped under data.
        Map<?, ?> loaded = json.readValue(text(get("/adminRole/load").param("id", id), s), Map.class);
        assertEquals("edited", loaded.get("remark"));
        assertEquals(2, loaded.get("state"));
        assertEquals("true", text(get("/adminRole/delete").param("id", id), s));
        // A count of 0 shows the deleted role no longer appears in search.
        assertEquals(0, call(get("/adminRole/search").param("name", "role" + stamp), s).get("count"));
    }

    @Test
    void moduleNamesAreUniqueAndVueMenuNestsItsFunctions() throws Exception {
        MockHttpSession s = admin();
        String m = "mod" + stamp;
        // The first insert answers code 200. The same mname again gets 已有该模块.
        assertEquals(200, postJson("/adminModule/insert", Map.of("mname", m, "sort", 1, "state", 1), s).get("code"));
        assertEquals("已有该模块", postJson("/adminModule/insert", Map.of("mname", m), s).get("msg"));
        Object mid = first(call(get("/adminModule/search").param("mname", m), s)).get("mid");
        postJson("/adminModule/insert", Map.of("mname", "other" + m, "state", 1), s);
        // update also refuses renaming the first module to the second module's name.
        assertEquals("已有该模块", postJson("/adminModule/update", Map.of("mid", mid, "mname", "other" + m), s).get("msg"));

        insert("/adminFunction/insert", Map.of("mid", mid, "fname", "f1" + stamp, "url", "/f1", "sort", 1, "state", 1), s);
        insert("/adminFunction/insert", Map.of("mid", mid, "fname", "f2" + stamp, "url", "/f2", "sort", 2, "state", 1), s);
        Map<?, ?> module = ((List<?>) call(get("/adminModule/VueMenu"), s).get("data")).stream()
                .map(o -> (Map<?, ?>) o).filter(o -> mid.equals(o.get("mid"))).findFirst().orElseThrow();
        // childrens must list f1 then f2, matching their sort values 1 and 2.
        assertEquals(List.of("f1" + stamp, "f2" + stamp), ((List<?>) module.get("childrens")).stream().map(f -> ((Map<?, ?>) f).get("fname")).toList());

        // 单条与批量标记删除后，搜索与菜单不再列出
        List<?> functions = (List<?>) call(get("/adminFunction/search").param("mid", mid.toString()), s).get("data");
        // Both fids are collected before any delete. The later group delete repeats the first fid
        // alongside the second one.
        String fids = ((Map<?, ?>) functions.get(0)).get("fid") + "," + ((Map<?, ?>) functions.get(1)).get("fid");
        text(get("/adminFunction/delGroup").param("ids", ((Map<?, ?>) functions.get(0)).get("fid").toString()), s);
        // Deleting one function leaves one in the search, so the count drops from 2 to 1.
        assertEquals(1, call(get("/adminFunction/search").param("mid", mid.toString()), s).get("count"));
        text(get("/adminFunction/delGroup").param("ids", fids), s);
        // The group delete takes the count to 0, even though the first fid was already deleted.
        assertEquals(0, call(get("/adminFunction/search").param("mid", mid.toString()), s).get("count"));
        // Deleting the module removes it from VueJson as well.
        text(get("/adminModule/delGroup").param("ids", mid.toString()), s);
        assertTrue(((List<?>) call(get("/adminModule/VueJson"), s).get("data")).stream().noneMatch(o -> mid.equals(((Map<?, ?>) o).get("mid"))));
    }

    @Test
    void icoMustBeUniqueAndGroupIsMarkedDeleted() throws Exception {
        MockHttpSession s = admin();
        // ico must be unique. The same ico under a new name is refused with 已有该图标.
        assertEquals(200, postJson("/adminIco/insert", Map.of("name", "i1" + stamp, "ico", "fa-1" + stamp), s).get("code"));
        assertEquals("已有该图标", postJson("/adminIco/insert", Map.of("name", "i2" + stamp, "ico", "fa-1" + stamp), s).get("msg"));
        postJson("/adminIco/insert", Map.of("name", "i2" + stamp, "ico", "fa-2" + stamp), s);
        // Searching by the bare stamp finds both i1 and i2 names, so the name filter matches part
        // of a name.
        List<?> icos = (List<?>) call(get("/adminIco/search").param("name", stamp), s).get("data");
        assertEquals(2, icos.size());
        String ids = ((Map<?, ?>) icos.get(0)).get("id") + "," + ((Map<?, ?>) icos.get(1)).get("id");
        text(get("/adminIco/delGroup").param("ids", ((Map<?, ?>) icos.get(0)).get("id").toString()), s);
        assertEquals(1, call(get("/adminIco/search").param("name", stamp), s).get("count"));
        text(get("/adminIco/delGroup").param("ids", ids), s);
        assertEquals(0, call(get("/adminIco/search").param("name", stamp), s).get("count"));
    }

    @Test
    void roleMenuAndUserRoleLinksAreSearchedAndDeletedInGroup() throws Exception {
        MockHttpSession s = admin();
        // nanoTime modulo one billion keeps the key within int range. For example, 123456789012345
        // gives 789012345.
        int key = (int) (System.nanoTime() % 1_000_000_000);
        // Each row names a link table and its two key fields. The loop adds two links sharing the
        // first key, finds them by it and deletes both in one call.
        for (String[] e : List.of(new String[]{"adminRoleMenu", "roleId", "menuId"}, new String[]{"adminUserRole", "userId", "roleId"})) {
            insert("/" + e[0] + "/insert", Map.of(e[1], key, e[2], 1), s);
            insert("/" + e[0] + "/insert", Map.of(e[1], key, e[2], 2), s);
            List<?> links = (List<?>) call(get("/" + e[0] + "/search").param(e[1], String.valueOf(key)), s).get("data");
            assertEquals(2, links.size(), e[0]);
            String ids = ((Map<?, ?>) links.get(0)).get("id") + "," + ((Map<?, ?>) links.get(1)).get("id");
            // delGroup answers true for the comma-separated pair.
            assertEquals("true", text(get("/" + e[0] + "/delGroup").param("ids", ids), s), e[0]);
            assertEquals(0, call(get("/" + e[0] + "/search").param(e[1], String.valueOf(key)), s).get("count"), e[0]);
        }
    }

    @Test
    void sysMenuItemAppearsInTheMenuTreeAndIsCellEdited() throws Exception {
        MockHttpSession s = admin();
        String title = "menu" + stamp;
        // parentId 1 places the item under the menu node whose id is 1.
        insert("/sysMenu/insert", Map.of("parentId", 1, "title", title, "href", "/x", "sort", 99, "state", 1), s);
        Map<?, ?> item = first(call(get("/sysMenu/search").param("title", title), s));
        postJson("/sysMenu/cellEditing", Map.of("id", item.get("id").toString(), "field", "href", "value", "/edited"), s);
        // Finds the top-level node with id 1. The child with this title must carry the edited
        // href.
        Map<?, ?> root = ((List<?>) call(get("/win/api/sysMenuApi"), s).get("data")).stream()
                .map(o -> (Map<?, ?>) o).filter(o -> Integer.valueOf(1).equals(o.get("id"))).findFirst().orElseThrow();
        assertTrue(((List<?>) root.get("child")).stream().anyMatch(c -> title.equals(((Map<?, ?>) c).get("title")) && "/edited".equals(((Map<?, ?>) c).get("href"))));
        assertEquals("true", text(get("/sysMenu/delete").param("id", item.get("id").toString()), s));
    }

    /**
     * Fails with the url as the message unless insert answers exactly true.
     */
    private void insert(String url, Map<String, ?> body, MockHttpSession s) throws Exception {
        assertEquals("true", text(post(url).contentType("application/json").content(json.writeValueAsString(body)), s), url);
    }

    /**
     * Returns the first row of a page's data and throws if the page is empty.
     */
    private Map<?, ?> first(Map<String, Object> page) {
        return (Map<?, ?>) ((List<?>) page.get("data")).get(0);
    }

    /**
     * Reads the body as UTF-8 so bare replies such as true and Chinese messages compare correctly.
     */
    private String text(MockHttpServletRequestBuilder req, MockHttpSession s) throws Exception {
        return mvc.perform(req.session(s)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }
}
