/*
 * Checks admin accounts through MockMvc. Protected endpoints must answer 401 to a session with no
 * login. The admin entry must forward to login or redirect to the index depending on login state.
 * An admin must be able to edit their profile, check the lock screen password, sign in to the
 * front end, change password and cancel. A further test covers the system menu tree and desktop
 * windows. Sessions come from admin() or from signIn, which logs in through the login API on a
 * fresh session.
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
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

/** 任务 1：管理员账号（会话内各接口、后台入口、菜单树、桌面窗口） */
class AdminAccountTest extends JobTest {

    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void withoutSessionTheAdminIsRefusedAndSentToTheLoginPage() throws Exception {
        MockHttpSession none = new MockHttpSession();
        // These endpoints span several controllers, and each must give the same 401 code and 验证失效
        // message.
        for (String url : List.of("/adminRole/search", "/win/api/adminInfo", "/adminIco/delGroup", "/adminUser/deleteAll", "/webUser/resetPass")) {
            Map<String, Object> r = call(post(url), none);
            assertEquals(401, r.get("code"), url);
            assertEquals("验证失效", r.get("msg"), url);
        }
        // With no login the entry path forwards to the login view. With an admin session it
        // redirects to the admin index.
        mvc.perform(get("/norvotro").session(none)).andExpect(forwardedUrl("application/layuimini-iframe/views/login/login.html"));
        mvc.perform(get("/norvotro").session(admin())).andExpect(redirectedUrl("/application/layuimini-iframe/index.html"));
    }

    @Test
    void ownAccountIsEditedPasswordChangedAndSignedOut() throws Exception {
        String name = "acct" + stamp;
        MockHttpSession a = admin();
        assertEquals("true", text(post("/adminUser/insert").contentType("application/json")
                .content(json.writeValueAsString(Map.of("username", name, "password", "p1", "cname", "c1"))), a));
        // 插入时同时建好对应的前台会员（以 sign 关联）
        Object sign = ((Map<?, ?>) ((List<?>) call(get("/adminUser/search").param("username", name), a).get("data")).get(0)).get("sign");
        // Exactly one front member carries the new admin's sign.
        assertEquals(1, call(get("/webUser/search").param("sign", sign.toString()), a).get("count"));
        MockHttpSession s = signIn(name, "p1");

        // 改昵称，从库里读回（一并提交的密码、状态不保存）；用户名与他人重复被拒
        assertEquals(0, postJson("/win/api/adminInfoUpdateApi", Map.of("username", name, "cname", "c2", "password", "x", "state", 2), s).get("code"));
        assertEquals("c2", ((Map<?, ?>) call(post("/win/api/adminInfo"), s).get("data")).get("cname"));
        // Renaming to admin, a name already taken, is refused.
        assertEquals("已存在该用户名", postJson("/win/api/adminInfoUpdateApi", Map.of("username", "admin"), s).get("msg"));

        // 锁屏密码
        assertEquals(0, call(post("/win/api/lockscreenApi").param("pass", "p1"), s).get("code"));
        // A wrong lock screen password gets 登录密码错误.
        assertEquals("登录密码错误", call(post("/win/api/lockscreenApi").param("pass", "bad"), s).get("msg"));

        // 后台管理员同时登录前台：前台会员即插入时建的那一个
        assertEquals(0, call(post("/win/api/adminLoginWeb"), s).get("code"));
        // The front member was created at insert, so its cname is still c1 even though the admin's
        // cname is now c2.
        assertEquals("c1", call(post("/norvotro/api/login_state_api"), s).get("cname"));

        // 改密码：旧密码错、两次不符被拒；成功后会话失效，新密码可登录
        assertEquals("旧密码错误", postJson("/win/api/setPassApi", Map.of("oldPassword", "bad", "newPassword", "p2", "changPassword", "p2"), s).get("msg"));
        assertEquals("两次密码不符合", postJson("/win/api/setPassApi", Map.of("oldPassword", "p1", "newPassword", "p2", "changPassword", "p3"), s).get("msg"));
        assertEquals("修改成功", postJson("/win/api/setPassApi", Map.of("oldPassword", "p1", "newPassword", "p2", "changPassword", "p2"), s).get("msg"));
        // After a successful change the session no longer holds the admin, so getAdminInfoApi
        // returns an empty body.
        assertEquals("", text(get("/win/api/getAdminInfoApi"), s));
        s = signIn(name, "p2");
        // getAdminInfoApi returns the admin as a bare JSON body, which is parsed here by hand.
        assertEquals(name, json.readValue(text(get("/win/api/getAdminInfoApi"), s), Map.class).get("username"));

        // 注销
        assertEquals(0, call(post("/win/api/adminCancellationApi"), s).get("code"));
        // After cancellation the same session gets 401.
        assertEquals(401, call(post("/win/api/adminInfo"), s).get("code"));
    }

    @Test
    void sysMenuTreeAndDesktopWindows() throws Exception {
        MockHttpSession s = admin();
        // Finds the top-level 系统管理 node. orElseThrow fails the test if it is missing.
        Map<?, ?> root = ((List<?>) call(get("/win/api/sysMenuApi"), s).get("data")).stream()
                .map(o -> (Map<?, ?>) o).filter(o -> "系统管理".equals(o.get("title"))).findFirst().orElseThrow();
        assertTrue(((List<?>) root.get("child")).stream().anyMatch(c -> "/sysMenu/search".equals(((Map<?, ?>) c).get("href"))));

        String name = "win" + stamp;
        // With isDesktopmenu 0, the new window starts off the desktop list.
        text(post("/adminWinMenu/insert").contentType("application/json").content(json.writeValueAsString(
                Map.of("name", name, "title", name, "url", "/x", "sort", 99, "isControl", 1, "isDesktopmenu", 0, "state", 1))), s);
        Object id = ((Map<?, ?>) ((List<?>) call(get("/adminWinMenu/search").param("name", name), s).get("data")).get(0)).get("id");
        assertTrue(desktop(true, s).stream().noneMatch(name::equals));
        // Setting isDesktopmenu to 1 puts the window on the desktop list.
        call(post("/win/api/desktopTypeApi").param("id", id.toString()).param("isDesktopmenu", "1"), s);
        assertTrue(desktop(true, s).contains(name));
        // After the rename, the new name is expected in the list fetched with desktop=false.
        call(post("/win/api/editDesktopApi").param("id", id.toString()).param("name", "re" + name), s);
        assertTrue(desktop(false, s).contains("re" + name));
        // delGroup takes the ids as a comma-separated string. The window must then vanish from
        // that list.
        text(get("/adminWinMenu/delGroup").param("ids", id.toString()), s);
        assertTrue(desktop(false, s).stream().noneMatch(("re" + name)::equals));
    }

    /**
     * Keeps only each window's name from getDesktopApi for the given desktop flag.
     */
    private List<?> desktop(boolean onDesktop, MockHttpSession s) throws Exception {
        return ((List<?>) call(post("/win/api/getDesktopApi").param("desktop", String.valueOf(onDesktop)), s).get("data"))
                .stream().map(m -> ((Map<?, ?>) m).get("name")).toList();
    }

    /**
     * Each call uses a new session, so no earlier login carries over.
     */
    private MockHttpSession signIn(String username, String password) throws Exception {
        MockHttpSession s = new MockHttpSession();
        assertEquals(0, postJson("/win/api/adminLoginApi", Map.of("username", username, "password", password), s).get("code"));
        return s;
    }

    /**
     * MockMvc decodes bodies as ISO-8859-1 by default. Reading as UTF-8 lets Chinese messages
     * compare correctly.
     */
    private String text(MockHttpServletRequestBuilder req, MockHttpSession s) throws Exception {
        return mvc.perform(req.session(s)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }
}
