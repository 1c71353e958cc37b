/*
 * Drives the forgotten-password flow through MockMvc in four steps. It fetches a captcha image and
 * reads its answer from the database. It posts the mail address to step one and pulls the reset
 * link out of the message written to the local Maildir. It then opens step two on both the desktop
 * and "/m" pages, and finally posts the new password to step three. Each test method gets its own
 * instance and so its own unique address, which lets mailTo pick out only the letter meant for
 * that test.
 */
package com.norvotro;

import com.google.gson.Gson;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.SysCaptchaService;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.util.DigestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 22：找回密码（图形验证码 → 重设链接经 SMTP 寄出 → 链接打开第二步 → 设新密码） */
class PasswordRecoveryTest extends FrontJobTest {

    @Autowired
    private SysCaptchaService sysCaptchaService;
    @Autowired
    private IAdminSysService adminSysService;

    /**
     * The nanoTime suffix keeps the address clear of members registered by earlier runs, so
     * registration always succeeds and the mail lookup cannot match an older letter.
     */
    private final String mail = "forget" + System.nanoTime() + "@t.example";

    /** 取一张图形验证码，返回 {uuid, 答案}（答案从库里读，如同看图） */
    private String[] captcha() throws Exception {
        // The caller chooses the uuid. Requesting the image stores a captcha row under that key,
        // and getById then reads the expected answer without looking at the picture.
        String uuid = "fp" + System.nanoTime();
        mvc.perform(get("/norvotro/api/captcha.jpg").param("uuid", uuid));
        return new String[]{uuid, sysCaptchaService.getById(uuid).getCode()};
    }

    private Map<String, Object> next1(String to, String code) throws Exception {
        String[] c = captcha();
        // A null code submits the real answer, so callers test a wrong captcha by passing any
        // other string. A new session on each call keeps earlier attempts from affecting this one.
        return postJson("/norvotro/api/user/forgetpass_next1", Map.of("mail", to, "uuid", c[0], "code", code == null ? c[1] : code), new MockHttpSession());
    }

    @Test
    void stepOnePagesOpenAndABadLinkShowsStepOneAgain() throws Exception {
        // The empty prefix hits the desktop page and "/m" the mobile one, and both must behave the
        // same way.
        for (String m : new String[]{"", "/m"}) {
            assertShows(html(m + "/user/forgetpass.html", null), m + " forgetpass", "forgetpass_next1");
            String bad = html(m + "/user/forgetpass_validate.html?id=1&uuid=bad", null);
            assertShows(bad, m + " validate bad uuid", "forgetpass_next1");
            // An unknown uuid must fall back to step one and must never render the step-three
            // form.
            assertFalse(bad.contains("forgetpass_next3"));
        }
        // The address is not registered in this test, yet a wrong captcha gets the captcha message
        // and not the unknown-user one. So the captcha is checked before the member lookup.
        assertEquals("请填写正确的验证码", next1(mail, "wrong").get("msg"));
        assertEquals("不存在此用户", next1(mail, null).get("msg"));
    }

    @Test
    void resetLinkIsMailedAndSetsANewPassword() throws Exception {
        assertEquals("注册成功", postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", mail, "password", "old1"), new MockHttpSession()).get("msg"));
        assertEquals(0, next1(mail, null).get("code"));
        // The id must be digits and the uuid word characters. Group 1 and group 2 feed steps two
        // and three.
        Matcher link = Pattern.compile("/user/forgetpass_validate\\.html\\?id=(\\d+)&uuid=(\\w+)").matcher(mailTo(mail));
        assertTrue(link.find(), "reset link in the mail");
        String id = link.group(1), uuid = link.group(2);
        for (String m : new String[]{"", "/m"}) {
            // Step two must carry the mailed uuid into its page so the step-three form can send it
            // back.
            assertShows(html(m + "/user/forgetpass_validate.html?id=" + id + "&uuid=" + uuid, null), m + " step two", "forgetpass_next3", uuid);
        }
        Map<String, Object> set = Map.of("id", Integer.valueOf(id), "uuid", uuid, "password", "new1", "checkPass", "new1");
        // A password mismatch is refused without using up the link, because the same id and uuid
        // still succeed on the next call.
        assertEquals("两次密码输入不一致", postJson("/norvotro/api/user/forgetpass_next3", Map.of("id", Integer.valueOf(id), "uuid", uuid, "password", "new1", "checkPass", "x"), null).get("msg"));
        assertEquals(0, postJson("/norvotro/api/user/forgetpass_next3", set, null).get("code"));
        // Replaying the accepted request must be refused. Logging in with the new password
        // afterwards then proves the change was stored.
        assertEquals("安全风险，请重新验证邮箱！", postJson("/norvotro/api/user/forgetpass_next3", set, null).get("msg")); // 链接只能用一次
        assertEquals("登陆成功", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "new1"), new MockHttpSession()).get("msg"));
    }

    @Test
    void resetTokenIsNotDerivedFromTheIdAndTheLinkUsesTheSiteAddress() throws Exception {
        assertEquals("注册成功", postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", mail, "password", "old1"), new MockHttpSession()).get("msg"));
        String before = adminSysService.getValue("AdminSysWebSite");
        AdminSysWebSite site = adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class);
        // The configured site URL ends with a slash, while the request below sends a different
        // Host header. The mailed link has to come from the setting and not from the request.
        adminSysService.updateValueByKey("AdminSysWebSite", new Gson().toJson(site.setUrl("http://www.site.example/")));
        try {
            String[] c = captcha();
            Map<String, Object> body = Map.of("mail", mail, "uuid", c[0], "code", c[1]);
            assertEquals(0, call(post("/norvotro/api/user/forgetpass_next1").header("Host", "other.example")
                    .contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)), new MockHttpSession()).get("code"));
        } finally {
            // Restored in finally, so a failed post cannot leave the changed site URL behind for
            // other tests.
            adminSysService.updateValueByKey("AdminSysWebSite", before);
        }
        // Group 1 takes everything before "/user/", so it holds the base URL exactly as it was
        // written into the mail.
        Matcher link = Pattern.compile("(\\S+)/user/forgetpass_validate\\.html\\?id=(\\d+)&uuid=(\\w+)").matcher(mailTo(mail));
        assertTrue(link.find(), "reset link in the mail");
        assertTrue(link.group(1).endsWith("http://www.site.example"), link.group());
        // Builds a token as the MD5 hex of the id followed by the host name. Step three must
        // reject it, which shows the real uuid is not computed that way.
        String guess = DigestUtils.md5DigestAsHex((link.group(2) + "www.site.example").getBytes());
        Map<String, Object> set = Map.of("id", Integer.valueOf(link.group(2)), "uuid", guess, "password", "new1", "checkPass", "new1");
        assertEquals("安全风险，请重新验证邮箱！", postJson("/norvotro/api/user/forgetpass_next3", set, null).get("msg"));
    }

    /** SMTP 替身的 Maildir 里寄给 to 的那封信的正文 */
    private String mailTo(String to) throws Exception {
        // The session only supplies parsing context for MimeMessage, so empty properties are
        // enough.
        Session session = Session.getDefaultInstance(new Properties());
        // Each file in the "new" folder is parsed as one message. The first one whose To header
        // equals the address is returned, with its content turned into text.
        try (Stream<Path> files = Files.list(Paths.get("stubs/run/mail/new"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                try (InputStream in = Files.newInputStream(f)) {
                    MimeMessage m = new MimeMessage(session, in);
                    if (to.equals(m.getHeader("To", null))) {
                        return String.valueOf(m.getContent());
                    }
                }
            }
        }
        // fail always throws, and its generic return type lets it stand as the method's result.
        return fail("no mail to " + to);
    }
}
