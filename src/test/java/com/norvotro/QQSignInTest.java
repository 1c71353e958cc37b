/*
 * Checks QQ sign-in. It saves an app id and callback URL through the admin API, follows /qq/oauth
 * to the authorize redirect, then calls /qq/callback with a code and a state. The oauth step
 * stores the state in the session, and a callback whose state doesn't match it is refused.
 * Repeating a code signs in the same member again. The saved QQOauth value is written back in
 * finally.
 */
package com.norvotro;

import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.service.IAdminSysService;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 26：QQ 登录（graph.qq.com 替身） */
class QQSignInTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;

    @Test
    void oauthRedirectsToQQAndCallbackSignsTheMemberIn() throws Exception {
        String before = adminSysService.getValue("QQOauth");
        try {
            // The appid changes on each run. The modulo keeps the part after "101" to at most six
            // digits.
            Map<String, String> qq = Map.of("appid", "101" + System.nanoTime() % 1000000, "appkey", "key", "url", "http://localhost/qq/callback");
            assertEquals(0, postJson("/adminSys/qqupdateApi", qq, admin()).get("code"));

            MockHttpSession s = new MockHttpSession();
            // The oauth request puts a state in the session. The redirect must carry that same
            // state, together with the callback URL in URL-encoded form.
            String location = mvc.perform(get("/qq/oauth").session(s)).andReturn().getResponse().getRedirectedUrl();
            String state = (String) s.getAttribute("state");
            assertEquals("https://graph.qq.com/oauth2.0/authorize?response_type=code&client_id=" + qq.get("appid")
                    + "&redirect_uri=http%3A%2F%2Flocalhost%2Fqq%2Fcallback&state=" + state, location);

            // A wrong state must leave the session without a signed-in member.
            assertTrue(callback(s, "bad-state").contains("QQ登录状态错误，请重试！"));
            assertNull(s.getAttribute("WebUserSession"));

            // 新的 code：替身据此给出新的 openid，首次登录即注册（state 4）
            String code = Long.toHexString(System.nanoTime());
            assertTrue(callback(s, state, code).contains("QQ登录成功"));
            WebUser user = (WebUser) s.getAttribute("WebUserSession");
            assertEquals(4, user.getState());
            assertTrue(user.getCname().startsWith("QQ用户"));
            // The login-state API has to report the same name, so it reads the member that the
            // callback put in the session.
            assertEquals(user.getCname(), call(get("/norvotro/api/login_state_api"), s).get("cname"));

            // 未经授权步骤（会话中没有 state）的回调被拒绝
            MockHttpSession again = new MockHttpSession();
            // This session never went through /qq/oauth and holds no state, so even a valid code
            // is refused.
            assertTrue(callback(again, "any", code).contains("QQ登录状态错误，请重试！"));
            assertNull(again.getAttribute("WebUserSession"));

            // 同一 QQ 账号再次登录：找回同一会员
            mvc.perform(get("/qq/oauth").session(again));
            assertTrue(callback(again, (String) again.getAttribute("state"), code).contains("QQ登录成功"));
            // Reusing the code signs in the member with the same id, so the second sign-in finds
            // the existing member instead of registering a new one.
            assertEquals(user.getId(), ((WebUser) again.getAttribute("WebUserSession")).getId());
        } finally {
            adminSysService.updateValueByKey("QQOauth", before);
        }
    }

    private String callback(MockHttpSession s, String state) throws Exception {
        // Each call without a code gets a fresh one, so only the state decides the outcome.
        return callback(s, state, "c" + System.nanoTime());
    }

    private String callback(MockHttpSession s, String state, String code) throws Exception {
        MockHttpServletResponse res = mvc.perform(get("/qq/callback").session(s).param("code", code).param("state", state)).andReturn().getResponse();
        // The body is decoded as UTF-8 explicitly. MockHttpServletResponse falls back to
        // ISO-8859-1 when no charset is set, which would garble the Chinese messages checked
        // above.
        return res.getContentAsString(StandardCharsets.UTF_8);
    }
}
