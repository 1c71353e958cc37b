/*
 * Checks administrator sign-in against the seeded data: the session from admin() is accepted by
 * the identity endpoint, which reports the username admin, and a wrong password is refused with
 * its message.
 */
package com.norvotro;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 1：管理员登录（应用在 MariaDB 上启动、表结构与种子数据就位） */
class AdminSignInTest extends JobTest {

    @Test
    void seededAdminSignsInAndIsKnown() throws Exception {
        MockHttpSession session = admin();
        Map<String, Object> r = call(post("/win/api/identityApi"), session);
        assertEquals(0, r.get("code"));
        assertEquals("admin", ((Map<?, ?>) r.get("info")).get("username"));
    }

    @Test
    void wrongPasswordIsRefused() throws Exception {
        // A new empty session is used so that no earlier sign-in can hide the refusal.
        Map<String, Object> r = postJson("/win/api/adminLoginApi", Map.of("username", "admin", "password", "wrong"), new MockHttpSession());
        assertEquals("账号密码错误", r.get("msg"));
    }
}
