/*
 * Exercises app member registration, login and article release through /api/v1/user with request
 * parameters and a token header. Registration type 1 keys the account by mail and type 2 by phone;
 * a second registration with the same key is refused, and login accepts either the phone or the
 * mail as username. Release and the release list need a valid token: with none, or with one that
 * is not a token, the answer code is 401.
 */
package com.norvotro;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 27：APP 会员（JWT）：按邮箱和手机号注册、登录、投稿（@Login 需 token）、我的投稿 */
class AppMemberTest extends JobTest {

    /**
     * Unique per test instance, so the mail and phone are unused by earlier runs.
     */
    private final long t = System.nanoTime();

    @Test
    void registerByMailAndPhoneThenLogIn() throws Exception {
        String mail = "app" + t + "@t.example", phone = "1" + t;
        Map<String, Object> byMail = call(post("/api/v1/user/register").param("type", "1").param("mail", mail).param("password", "pw1"), null);
        // The whole answer is the failure message, so a refusal shows its msg.
        assertTrue(byMail.get("token") instanceof String, byMail.toString());
        assertEquals("该账号已存在", call(post("/api/v1/user/register").param("type", "1").param("mail", mail).param("password", "pw1"), null).get("msg"));
        assertTrue(call(post("/api/v1/user/register").param("type", "2").param("phone", phone).param("password", "pw2"), null).get("token") instanceof String);
        assertEquals("该手机号已存在", call(post("/api/v1/user/register").param("type", "2").param("phone", phone).param("password", "pw2"), null).get("msg"));

        Map<String, Object> login = call(post("/api/v1/user/login").param("username", phone).param("password", "pw2"), null);
        assertEquals(phone, ((Map<?, ?>) login.get("user")).get("phone"));
        assertTrue(login.get("token") instanceof String);
        // Login by mail with the first account's password succeeds as well, with code 0.
        assertEquals(0, call(post("/api/v1/user/login").param("username", mail).param("password", "pw1"), null).get("code"));
        assertEquals("账号或密码错误", call(post("/api/v1/user/login").param("username", mail).param("password", "bad"), null).get("msg"));
    }

    @Test
    void releaseNeedsATokenAndShowsInReleaseList() throws Exception {
        String token = (String) call(post("/api/v1/user/register").param("type", "1").param("mail", "rel" + t + "@t.example").param("password", "pw"), null).get("token");
        Map<String, String> art = Map.of("name", "release" + t, "details", "<p>body " + t + "</p>");

        // No token header at all gives 401, the same as a malformed token below.
        assertEquals(401, call(post("/api/v1/user/release").contentType("application/json").content(json.writeValueAsString(art)), null).get("code"));
        assertEquals(401, call(get("/api/v1/user/releaseList").header("token", "not-a-token"), null).get("code"));
        // A missing name is refused with its own message and nothing is stored, so the list below
        // holds a single entry.
        assertEquals("标题不能为空", call(post("/api/v1/user/release").header("token", token).contentType("application/json")
                .content(json.writeValueAsString(Map.of("details", "x"))), null).get("msg"));
        assertEquals(0, call(post("/api/v1/user/release").header("token", token).contentType("application/json")
                .content(json.writeValueAsString(art)), null).get("code"));

        Map<?, ?> page = (Map<?, ?>) call(get("/api/v1/user/releaseList").header("token", token), null).get("data");
        List<?> list = (List<?>) page.get("list");
        // The account is new, so its list holds exactly the one accepted release.
        assertEquals(1, list.size());
        assertEquals("release" + t, ((Map<?, ?>) list.get(0)).get("name"));
        // A member release is stored with state 3, the state the front list pages treat as
        // awaiting review and hide.
        assertEquals(3, ((Map<?, ?>) list.get(0)).get("state"));
    }
}
