package com.norvotro;

import com.norvotro.common.CommonUtils;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.vo.TemplateVo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 10：静态页缓存（cacheOrGenerate 清除/生成首页、列表页、单页、会员页，claerCache 清空） */
class PageCacheTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;

    /**
     * Generated files live under templates/target/<kind>/<theme>/ in the run directory. Kind "web"
     * is PC and "m/web" is mobile.
     */
    private Path generated(String kind, String theme, String file) {
        return Paths.get(CommonUtils.getRunPath("templates/target/" + kind + "/" + theme + "/" + file));
    }

    @Test
    @SuppressWarnings("unchecked")
    void homeListsAndPagesAreGeneratedThenCleared() throws Exception {
        MockHttpSession session = admin();
        String name = "缓存页" + System.nanoTime();
        mvc.perform(post("/webPage/insert").session(session).contentType(MediaType.APPLICATION_JSON)
                .content(json.writeValueAsString(Map.of("name", name, "details", "<p>" + name + "</p>", "state", 1, "sort", 1))));
        Object id = ((List<Map<String, Object>>) call(get("/webPage/search").param("name", name), session).get("data")).get(0).get("id");
        postJson("/articleNav/insert", Map.of("name", name, "state", 1), session);
        Object nav = ((List<Map<String, Object>>) call(get("/articleNav/search").param("name", name), session).get("data")).get(0).get("id");
        TemplateVo t = adminSysService.getConfigObject("Template", TemplateVo.class);
        // Theme folder names come from the Template setting, so the test follows whatever theme is
        // active.
        Path home = generated("web", t.getWebTemp(), "index_index.html"), mHome = generated("m/web", t.getMWebTemp(), "index_index.html");
        Path page = generated("web", t.getWebTemp(), "web_page/" + id + ".html"), mPage = generated("m/web", t.getMWebTemp(), "web_page/" + id + ".html");

        // In cacheOrGenerate, 2 generates a kind of page and 1 clears it.
        postJson("/adminSys/cacheOrGenerate", Map.of("homeCache", 2, "insidePageCache", 2, "listCache", 2), session);
        assertTrue(Files.exists(home) && Files.exists(mHome));
        // List files are named by category id and page: id 12, page 1 gives
        // "index_list/12&currEq1.html".
        assertTrue(Files.exists(generated("web", t.getWebTemp(), "index_list/" + nav + "&currEq1.html")));
        assertTrue(Files.exists(generated("m/web", t.getMWebTemp(), "index_list/" + nav + "&currEq1.html")));
        assertTrue(Files.readString(page, StandardCharsets.UTF_8).contains(name));
        assertTrue(Files.readString(mPage, StandardCharsets.UTF_8).contains(name));

        // Clearing only the home cache leaves single pages in place.
        postJson("/adminSys/cacheOrGenerate", Map.of("homeCache", 1), session);
        assertFalse(Files.exists(home) || Files.exists(mHome));
        assertTrue(Files.exists(page));

        // claerCache removes generated single pages for both PC and mobile.
        call(get("/win/api/claerCache"), session);
        assertFalse(Files.exists(page) || Files.exists(mPage));
    }

    @Test
    void memberPagesAreGeneratedForTheAdminsMember() throws Exception {
        MockHttpSession session = admin();
        // This gives the admin session a member login, which member pages are generated for.
        call(get("/win/api/adminLoginWeb"), session);
        TemplateVo t = adminSysService.getConfigObject("Template", TemplateVo.class);
        postJson("/adminSys/cacheOrGenerate", Map.of("userCache", 2), session);
        assertTrue(Files.exists(generated("user", t.getUserTemp(), "login.html")));
        assertTrue(Files.exists(generated("m/user", t.getMUserTemp(), "register.html")));

        postJson("/adminSys/cacheOrGenerate", Map.of("userCache", 1), session);
        assertFalse(Files.exists(generated("user", t.getUserTemp(), "login.html")));
    }
}
