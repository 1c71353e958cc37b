package com.norvotro;

import com.norvotro.modules.sys.entity.WebUser;

import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.servlet.ModelAndView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 21：会员中心（页面、个人信息、投稿、头像、修改密码）；会员经注册接口登录（种子设置里注册/登录不要图形验证码） */
class MemberCentreTest extends FrontJobTest {

    /**
     * Unique per instance, so every member() registration uses an address not yet taken.
     */
    private final String mail = "centre" + System.nanoTime() + "@t.example";
    private final String nick = "昵称" + System.nanoTime();

    /**
     * Registering also signs the member into this session; the callers use s as a signed-in member
     * without a separate login.
     */
    private MockHttpSession member() throws Exception {
        MockHttpSession s = new MockHttpSession();
        assertEquals("注册成功", postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", mail, "password", "pw1"), s).get("msg"));
        return s;
    }

    @Test
    void centrePagesShowTheMemberAndSharedGeneratedPagesDoNot() throws Exception {
        MockHttpSession s = member();
        // The front API reports success as code 0, unlike the admin endpoints' 200.
        assertEquals(0, postJson("/norvotro/api/set_user_info", Map.of("cname", nick, "userDesc", "简介", "sex", 2), s).get("code"));
        assertEquals(nick, call(get("/norvotro/api/login_state_api"), s).get("cname"));
        // PC and mobile centre pages both render the current member's nickname and mail.
        for (String url : List.of("/user", "/user/change_info.html", "/m/user", "/m/user/change_info.html")) {
            assertShows(html(url, s), url, nick, mail);
        }
        // The member's id is read from the person link on the centre page, then matched against
        // the record page's data-user.
        Matcher id = Pattern.compile("/person/(\\d+)\\.html").matcher(html("/user", s));
        assertTrue(id.find());
        assertShows(html("/user/record.html", s), "record", "data-user=\"" + id.group(1) + "\"");
        // 这些页的模板不显示当前会员的昵称、邮箱
        for (String url : List.of("/user/tg.html", "/user/safe.html", "/user/changepass.html",
                "/m/user/record.html", "/m/user/tg.html", "/m/user/changegexin.html", "/m/user/changepass.html")) {
            String html = html(url, s);
            assertFalse(html.contains(nick) || html.contains(mail), url);
        }
        // A fresh session has no member, so the update is refused with the not-signed-in message.
        assertEquals("您未登录，请登陆后执行操作！", postJson("/norvotro/api/set_user_info", Map.of("cname", "x"), new MockHttpSession()).get("msg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void pagesAndProfileUpdateKeepToTheSignedInMember() throws Exception {
        MockHttpSession s = member();
        // The session attribute "WebUserSession" holds the signed-in WebUser set by registration.
        Integer id = ((WebUser) s.getAttribute("WebUserSession")).getId();
        // 带会员数据的页按当前会员渲染，不走共用的静态文件
        for (String url : List.of("/user/tg.html", "/user/safe.html", "/user/changepass.html",
                "/m/user/record.html", "/m/user/tg.html", "/m/user/changegexin.html")) {
            // A page served from a shared static file has no "model". That gives null and fails
            // with the url, rather than a NullPointerException.
            ModelAndView mav = mvc.perform(get(url).session(s)).andReturn().getModelAndView();
            Map<String, Object> model = (Map<String, Object>) mav.getModel().get("model");
            assertEquals(id, model == null ? null : ((WebUser) model.get("webUser")).getId(), url);
        }
        // 个人资料只改表单的字段：密码、状态不随请求体改动
        assertEquals(0, postJson("/norvotro/api/set_user_info", Map.of("cname", nick, "password", "x", "state", 3), s).get("code"));
        // Logging in with the original "pw1" proves the password in the body was ignored.
        assertEquals("登陆成功", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "pw1"), new MockHttpSession()).get("msg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void submissionIsListedAndHeadImageSaved() throws Exception {
        MockHttpSession s = member();
        String name = "投稿" + System.nanoTime();
        MockHttpSession admin = admin();
        // The submission needs a column for fatherId, created by the admin with isPlateType 2.
        postJson("/articleNav/insert", Map.of("name", "栏目" + name, "state", 1, "isPlateType", 2), admin);
        Object nav = idOf("/articleNav/search?name=栏目" + name, admin);
        Map<String, Object> tg = Map.of("name", name, "fatherId", nav, "details", "内容", "delFlag", 1);
        // Without a member the submission is refused with code 401 rather than a message.
        assertEquals(401, postJson("/norvotro/api/add_art_tg", tg, new MockHttpSession()).get("code"));
        assertEquals("投稿成功", postJson("/norvotro/api/add_art_tg", tg, s).get("msg"));
        Matcher id = Pattern.compile("/person/(\\d+)\\.html").matcher(html("/user", s));
        assertTrue(id.find());
        Map<String, Object> page = (Map<String, Object>) call(get("/norvotro/api/user_article_list").param("userId", id.group(1)), s).get("data");
        Map<String, Object> art = ((List<Map<String, Object>>) page.get("records")).get(0);
        assertEquals(name, art.get("name"));
        assertEquals(3, art.get("state")); // 待审

        // The PNG bytes are re-encoded into a data URL and posted as plain text, the form
        // setHeadImg reads.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC");
        String body = "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
        assertEquals(401, call(post("/norvotro/api/user/setHeadImg").contentType(MediaType.TEXT_PLAIN).content(body), new MockHttpSession()).get("code"));
        Map<String, Object> r = call(post("/norvotro/api/user/setHeadImg").contentType(MediaType.TEXT_PLAIN).content(body), s);
        String src = (String) ((Map<String, Object>) r.get("data")).get("src");
        assertTrue(src.endsWith(".png"), src);
        assertShows(html("/user", s), "/user", src);
        // The saved image is served without any session.
        assertEquals(200, mvc.perform(get(src)).andReturn().getResponse().getStatus());
    }

    @Test
    void passwordChangeFollowsItsRules() throws Exception {
        MockHttpSession s = member();
        // Mismatched new passwords are refused before the old password is checked.
        assertEquals("两次密码输入不一致！", postJson("/norvotro/api/setpass", Map.of("oldPass", "pw1", "pass", "a", "newPass", "b"), s).get("msg"));
        assertEquals("旧密码输入错误！", postJson("/norvotro/api/setpass", Map.of("oldPass", "bad", "pass", "pw2", "newPass", "pw2"), s).get("msg"));
        // A new password equal to the old one is refused even when the old one is right.
        assertEquals("新密码不能与旧密码相同！", postJson("/norvotro/api/setpass", Map.of("oldPass", "pw1", "pass", "pw1", "newPass", "pw1"), s).get("msg"));
        assertEquals("修改成功，请重新登录！", postJson("/norvotro/api/setpass", Map.of("oldPass", "pw1", "pass", "pw2", "newPass", "pw2"), s).get("msg"));
        // A successful change signs the member out, so the login state reports 500.
        assertEquals(500, call(get("/norvotro/api/login_state_api"), s).get("code"));
        assertEquals("账号密码错误", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "pw1"), s).get("msg"));
        assertEquals("登陆成功", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "pw2"), s).get("msg"));
    }
}
