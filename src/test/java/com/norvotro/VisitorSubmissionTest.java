package com.norvotro;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvotro.modules.sys.entity.LinksInc;
import com.norvotro.modules.sys.entity.SiteInc;
import com.norvotro.modules.sys.entity.WebFeedback;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.modules.sys.service.ILinksIncService;
import com.norvotro.modules.sys.service.ISiteIncService;
import com.norvotro.modules.sys.service.IWebFeedbackService;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** 任务 23：访客提交收录、友链（本机小站点：有无本站反链）和错误反馈 */
class VisitorSubmissionTest extends JobTest {

    /** 本测试自己起的站点：/with/ 有指向本站（localhost）的链接，/plain/ 没有 */
    private static HttpServer site;
    /**
     * The root URL of the local server, set once it has started and shared by all tests.
     */
    private static String base;

    @Autowired
    private ILinksIncService linksIncService;
    @Autowired
    private ISiteIncService siteIncService;
    @Autowired
    private IWebFeedbackService webFeedbackService;

    private final long t = System.nanoTime();

    @BeforeAll
    static void serveSite() throws Exception {
        // Port 0 lets the system pick a free port, which is read back after start.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", ex -> {
            // Only paths starting with "/with/" carry an absolute link to localhost. The others
            // link to "/about", which counts as no backlink.
            String link = ex.getRequestURI().getPath().startsWith("/with/") ? "http://localhost/" : "/about";
            byte[] body = ("<html><body><a href=\"" + link + "\">link</a></body></html>").getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent up front, so the response is not chunked.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        site.start();
        base = "http://localhost:" + site.getAddress().getPort();
    }

    @AfterAll
    static void stopSite() {
        // A delay of 0 stops the server at once after all tests have finished.
        site.stop(0);
    }

    @Test
    void linkWithBacklinkIsApprovedWithoutItWaits() throws Exception {
        String with = base + "/with/" + t, plain = base + "/plain/" + t;
        // A page with the backlink is approved straight away with state 1. Sending the same URL
        // again is refused, and a page without the backlink waits with state 2.
        assertEquals("您已做本站反链，已自动审核！", postJson("/norvotro/api/addLinks", Map.of("name", "w" + t, "url", with), null).get("msg"));
        assertEquals(1, link(with).getState());
        assertEquals("已有该友链", postJson("/norvotro/api/addLinks", Map.of("name", "w" + t, "url", with), null).get("msg"));
        assertEquals("已提交审核，请尽快做好本站反链！", postJson("/norvotro/api/addLinks", Map.of("name", "p" + t, "url", plain), null).get("msg"));
        assertEquals(2, link(plain).getState());
    }

    @Test
    void siteSubmissionNeedsAMemberAndAReachableSite() throws Exception {
        String url = base + "/plain/" + t;
        Map<String, String> inc = Map.of("name", "s" + t, "url", url);
        // A session with no member is refused before the site is fetched.
        assertEquals("登录后重试", postJson("/norvotro/api/siteAddUrl", inc, new MockHttpSession()).get("msg"));
        MockHttpSession member = new MockHttpSession();
        // A session attribute holding a WebUser with only an id is enough to pass the member
        // check.
        member.setAttribute("WebUserSession", new WebUser().setId(1));
        assertEquals("提交成功", postJson("/norvotro/api/siteAddUrl", inc, member).get("msg"));
        SiteInc saved = siteIncService.getOne(Wrappers.<SiteInc>lambdaQuery().eq(SiteInc::getUrl, url));
        // A new submission is stored with state 3, and sending the same URL again returns the
        // "under review" message.
        assertEquals(3, saved.getState());
        assertEquals("正在审核，请耐心等待！", postJson("/norvotro/api/siteAddUrl", inc, member).get("msg"));
        // 有本站反链的站点同样待审
        String with = base + "/with/" + t;
        // The backlink makes no difference here: this submission is also stored with state 3.
        assertEquals("提交成功", postJson("/norvotro/api/siteAddUrl", Map.of("name", "w" + t, "url", with), member).get("msg"));
        assertEquals(3, siteIncService.getOne(Wrappers.<SiteInc>lambdaQuery().eq(SiteInc::getUrl, with)).getState());
        // Port 1 is expected to be unreachable, so the submission is refused with the "site cannot
        // be reached" message.
        Map<String, String> dead = Map.of("name", "d" + t, "url", "http://localhost:1/");
        assertEquals("该站点无法访问，请检查链接是否有效", postJson("/norvotro/api/siteAddUrl", dead, member).get("msg"));
    }

    @Test
    void feedbackIsSaved() throws Exception {
        // No session is needed to send feedback, and the saved row gets state 2.
        Map<String, Object> r = postJson("/norvotro/api/feedback", Map.of("name", "f" + t, "url", "/html/1.html", "content", "typo " + t), null);
        assertEquals(200, r.get("code"));
        WebFeedback saved = webFeedbackService.getOne(Wrappers.<WebFeedback>lambdaQuery().eq(WebFeedback::getContent, "typo " + t));
        assertEquals(2, saved.getState());
    }

    private LinksInc link(String url) {
        // The URL contains the per-instance value t, so getOne matches at most the single row this
        // test wrote.
        return linksIncService.getOne(Wrappers.<LinksInc>lambdaQuery().eq(LinksInc::getUrl, url));
    }
}
