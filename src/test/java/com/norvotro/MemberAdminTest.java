package com.norvotro;

import cn.hutool.crypto.SecureUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 7：会员管理（/webUser），含重置密码 */
class MemberAdminTest extends JobTest {

    /**
     * The nanoTime suffix keeps usernames apart from rows left by earlier runs, so the first two
     * inserts never hit the duplicate check.
     */
    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void memberNamesStayUniqueAndPasswordIsReset() throws Exception {
        MockHttpSession s = admin();
        assertEquals(200, postJson("/webUser/insert", Map.of("username", "a" + stamp, "password", "pw", "cname", "A"), s).get("code"));
        assertEquals(200, postJson("/webUser/insert", Map.of("username", "b" + stamp, "password", "pw", "cname", "B"), s).get("code"));
        // A taken username is refused even with a different password and no cname.
        assertEquals("用户名已重复", postJson("/webUser/insert", Map.of("username", "a" + stamp, "password", "x"), s).get("msg"));

        Map<?, ?> b = (Map<?, ?>) ((List<?>) call(get("/webUser/search").param("username", "b" + stamp), s).get("data")).get(0);
        // The stored password is the MD5 hex of the plain text, so "pw" comes back as md5("pw").
        assertEquals(SecureUtil.md5("pw"), b.get("password"));
        // Renaming b to a's name is refused. The next update keeps b's own name and passes, so the
        // check skips the record being updated.
        assertEquals("用户名已重复", postJson("/webUser/update", Map.of("id", b.get("id"), "username", "a" + stamp), s).get("msg"));
        assertEquals(200, postJson("/webUser/update", Map.of("id", b.get("id"), "username", "b" + stamp, "cname", "B2"), s).get("code"));

        assertEquals("密码已重置为：123456", call(get("/webUser/resetPass").param("id", b.get("id").toString()), s).get("msg"));
        Map<String, Object> loaded = call(get("/webUser/load").param("id", b.get("id").toString()), s);
        // The reset changes only the password: the name and cname from the update stay.
        assertEquals(List.of("b" + stamp, "B2", SecureUtil.md5("123456")), List.of(loaded.get("username"), loaded.get("cname"), loaded.get("password")));
    }

    @Test
    void missingMemberIsReportedNotFound() throws Exception {
        MockHttpSession s = admin();
        String missing = String.valueOf(Integer.MAX_VALUE);
        // Integer.MAX_VALUE is taken as an id no row has. Load then writes an empty body rather
        // than a JSON error.
        assertEquals("", mvc.perform(get("/webUser/load").param("id", missing).session(s)).andReturn().getResponse().getContentAsString());
        assertEquals("不存在此用户", postJson("/webUser/update", Map.of("id", missing, "username", "c" + stamp), s).get("msg"));
    }
}
