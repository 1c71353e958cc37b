package com.norvotro;

import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.SysCaptchaService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 20：会员注册与登录（图形验证码、邮箱验证码经 SMTP 发出） */
class MemberSignInTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    private SysCaptchaService sysCaptchaService;

    /**
     * A fresh address per instance, so registration never meets "该账号已存在" from earlier runs.
     */
    private final String mail = "member" + System.nanoTime() + "@t.example";

    @Test
    void captchaIsAnImage() throws Exception {
        // The uuid keys the stored captcha record, so each request uses a new one.
        MockHttpServletResponse res = mvc.perform(get("/norvotro/api/captcha.jpg").param("uuid", "img" + System.nanoTime())).andReturn().getResponse();
        assertEquals("image/jpeg", res.getContentType());
        // ImageIO.read returns null for bytes it cannot decode, so this checks the body is a real
        // image.
        assertNotNull(ImageIO.read(new ByteArrayInputStream(res.getContentAsByteArray())));
    }

    @Test
    void signUpAndSignInWithoutCaptcha() throws Exception {
        // CodeConfig is a shared setting. It is saved here and restored in finally so other tests
        // see it unchanged, even on failure.
        String before = adminSysService.getValue("CodeConfig");
        try {
            // Under type 2, register and login accept requests that carry no uuid or code.
            codeConfig(2);
            MockHttpSession s = new MockHttpSession();
            assertEquals("注册成功", postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", mail, "password", "pw1"), s).get("msg"));
            assertEquals("该账号已存在", postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", mail, "password", "pw1"), s).get("msg"));
            // Registration signs the member in, so the state reports 0 without a login call.
            assertEquals(0, call(get("/norvotro/api/login_state_api"), s).get("code"));
            call(get("/norvotro/api/user_exit_api"), s);
            assertEquals(500, call(get("/norvotro/api/login_state_api"), s).get("code"));
            assertEquals("账号密码错误", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "bad"), s).get("msg"));
            assertEquals("登陆成功", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "pw1"), s).get("msg"));
            assertEquals(0, call(get("/norvotro/api/login_state_api"), s).get("code"));
        } finally {
            adminSysService.updateValueByKey("CodeConfig", before);
        }
    }

    @Test
    void captchaSwitchedOnRefusesAWrongCode() throws Exception {
        String before = adminSysService.getValue("CodeConfig");
        try {
            codeConfig(1);
            MockHttpSession s = new MockHttpSession();
            // 注册：邮箱验证码经 SMTP 发出，错码被拒，邮件里的码通过
            String uuid = "reg" + System.nanoTime();
            assertEquals(0, postJson("/norvotro/api/mail_send_captcha", Map.of("uuid", uuid, "mail", mail), s).get("code"));
            Map<String, String> wrong = Map.of("mail", mail, "password", "pw1", "uuid", uuid, "code", "wrong");
            assertEquals("请填写正确的验证码", postJson("/norvotro/api/userZhuCeUrl", wrong, s).get("msg"));
            // The second attempt asks for a new mail under its own uuid and uses the code from
            // that mail.
            uuid = "reg" + System.nanoTime();
            postJson("/norvotro/api/mail_send_captcha", Map.of("uuid", uuid, "mail", mail), s);
            Map<String, String> right = Map.of("mail", mail, "password", "pw1", "uuid", uuid, "code", mailedCode(mail));
            assertEquals("注册成功", postJson("/norvotro/api/userZhuCeUrl", right, s).get("msg"));
            // 登录：图形验证码
            uuid = "login" + System.nanoTime();
            mvc.perform(get("/norvotro/api/captcha.jpg").param("uuid", uuid));
            // The answer is read from the store by uuid, standing in for reading the image.
            String code = sysCaptchaService.getById(uuid).getCode();
            assertEquals("请填写正确的验证码", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "pw1", "uuid", uuid, "code", "wrong"), s).get("msg"));
            assertEquals("登陆成功", postJson("/norvotro/api/userLogin", Map.of("mail", mail, "password", "pw1", "uuid", uuid, "code", code), s).get("msg"));
        } finally {
            adminSysService.updateValueByKey("CodeConfig", before);
        }
    }

    private void codeConfig(int type) throws Exception {
        // Login and register get the same type. The list values are sent as arrays, as the admin
        // form posts them.
        Map<String, Object> form = Map.of("userLoginType", type, "userRegisterType", type, "codeType", List.of("1"), "mailCodeType", List.of("1"));
        assertEquals(0, postJson("/adminSys/codeConfigUpdateApi", form, admin()).get("code"));
    }

    /** 从 SMTP 替身的 Maildir 取出寄给 to 的最新一封验证码邮件里的验证码 */
    private String mailedCode(String to) throws Exception {
        // Parsing the stored files needs only a plain Session, not SMTP settings.
        Session session = Session.getDefaultInstance(new Properties());
        MimeMessage last = null;
        long lastTime = 0;
        try (Stream<Path> files = Files.list(Paths.get("stubs/run/mail/new"))) {
            for (Path f : (Iterable<Path>) files::iterator) {
                try (InputStream in = Files.newInputStream(f)) {
                    MimeMessage m = new MimeMessage(session, in);
                    long time = Files.getLastModifiedTime(f).toMillis();
                    // One address can receive several mails, so the newest by modification time
                    // wins. With >=, a tie goes to the file listed later.
                    if (to.equals(m.getHeader("To", null)) && time >= lastTime) {
                        last = m;
                        lastTime = time;
                    }
                }
            }
        }
        assertNotNull(last, "no mail to " + to);
        // The code sits in the first bold element of the HTML body.
        Matcher matcher = Pattern.compile("<b>([^<]+)</b>").matcher(String.valueOf(last.getContent()));
        assertTrue(matcher.find());
        return matcher.group(1);
    }
}
