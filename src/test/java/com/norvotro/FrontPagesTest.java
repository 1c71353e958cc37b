/*
 * Renders the desktop pages and their /m mobile counterparts for seeded content and checks the
 * HTML. The tests cover the home, list, article, person, single-page and search views; search
 * leaving out deleted articles but keeping those whose author is gone; lists hiding articles in
 * state 3; default templates when the type fields are absent; the software templates; and a
 * desktop list page served from its generated file until /win/api/claerCache is called.
 */
package com.norvotro;

import com.norvotro.modules.sys.entity.WebUser;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 18、19：电脑版与移动版前台页面显示测试建的栏目、文章、会员、单页；搜索找到文章 */
class FrontPagesTest extends FrontJobTest {

    @Test
    void desktopAndMobilePagesShowTheContent() throws Exception {
        MockHttpSession admin = admin();
        Content c = seed(admin, 0);
        call(get("/win/api/claerCache"), admin); // 首页是生成的静态页：清掉后按新内容重新生成
        for (String m : new String[]{"", "/m"}) {
            // The desktop home is / and the mobile home is /m.
            String url = m.isEmpty() ? "/" : m;
            assertShows(html(url, null), url, c.article);
            url = m + "/list/" + c.categoryId + ".html";
            assertShows(html(url, null), url, c.category, c.article);
            url = m + "/html/" + c.articleId + ".html";
            assertShows(html(url, null), url, c.article, c.category);
            url = m + "/person/" + c.memberId + ".html";
            assertShows(html(url, null), url, c.member);
            url = m + "/page/" + c.pageId + ".html";
            assertShows(html(url, null), url, c.page);
            // 移动版搜索不在后台拦截之内（无管理员会话）
            url = m + "/search?keyword=" + c.article;
            // A search for the unique article name must count exactly one result.
            assertShows(html(url, null), url, c.article, "共 <span>1</span> 条");
            url = m + "/search?keyword=无此文章" + System.nanoTime();
            // A keyword with a fresh nanoTime matches nothing, so the count is 0.
            assertShows(html(url, null), url, "共 <span>0</span> 条");
        }
    }

    @Test
    void searchLeavesOutDeletedArticlesAndKeepsThoseWhoseAuthorIsGone() throws Exception {
        MockHttpSession admin = admin(), member = new MockHttpSession();
        String t = String.valueOf(System.nanoTime());
        postJson("/articleNav/insert", Map.of("name", "搜索栏目" + t, "state", 1), admin);
        Object nav = idOf("/articleNav/search?name=搜索栏目" + t, admin);
        postJson("/articleInc/insert", Map.of("name", "已删" + t, "fatherId", nav, "details", "x", "state", 1), admin);
        // delFlag 2 marks this article deleted; search must leave it out.
        call(post("/articleInc/cellEditing").param("id", String.valueOf(idOf("/articleInc/search?name=已删" + t, admin)))
                .param("field", "delFlag").param("value", "2"), admin);
        // Registers a member and keeps the sign-in in this session for the post below.
        postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", "s" + t + "@t.example", "password", "pw"), member);
        // The admin then sets this article's state to 1, so search can list it.
        postJson("/norvotro/api/add_art_tg", Map.of("name", "无主" + t, "fatherId", nav, "details", "x", "delFlag", 1), member);
        call(post("/articleInc/cellEditing").param("id", String.valueOf(idOf("/articleInc/search?name=无主" + t, admin)))
                .param("field", "state").param("value", "1"), admin);
        // The author is deleted; search must still show the article.
        mvc.perform(get("/webUser/delete").param("id", String.valueOf(((WebUser) member.getAttribute("WebUserSession")).getId())).session(admin));
        for (String m : new String[]{"", "/m"}) {
            // The keyword t is part of both names, so only the filtering decides what shows.
            String html = html(m + "/search?keyword=" + t, null);
            assertShows(html, m + "/search", "无主" + t);
            assertFalse(html.contains("已删" + t), m + "/search");
        }
    }

    @Test
    void listsHideArticlesAwaitingReviewAndContentWithoutTypeOpens() throws Exception {
        MockHttpSession admin = admin();
        String t = String.valueOf(System.nanoTime());
        // 栏目不带 isPlateType、文章不带 isSoft：按默认 2（非软件）打开
        postJson("/articleNav/insert", Map.of("name", "默认栏目" + t, "state", 1), admin);
        Object nav = idOf("/articleNav/search?name=默认栏目" + t, admin);
        postJson("/articleInc/insert", Map.of("name", "默认" + t, "fatherId", nav, "details", "x", "state", 1), admin);
        // State 3 marks the article awaiting review; list pages must not show it.
        postJson("/articleInc/insert", Map.of("name", "待审" + t, "fatherId", nav, "details", "x", "state", 3), admin);
        Object art = idOf("/articleInc/search?name=默认" + t, admin);
        for (String m : new String[]{"", "/m"}) {
            String list = html(m + "/list/" + nav + ".html", null);
            assertShows(list, m + "/list", "默认" + t);
            assertFalse(list.contains("待审" + t), m + "/list");
            // The article page opens although neither isPlateType nor isSoft was sent.
            assertShows(html(m + "/html/" + art + ".html", null), m + "/html", "默认" + t);
        }
    }

    @Test
    void softwareCategoryAndArticleUseTheSoftTemplates() throws Exception {
        MockHttpSession admin = admin();
        String t = String.valueOf(System.nanoTime());
        // isPlateType 1 on the category and isSoft 1 on the article select the software templates.
        postJson("/articleNav/insert", Map.of("name", "软件栏目" + t, "state", 1, "sort", 1, "isPlate", 1, "isPlateType", 1), admin);
        Object nav = idOf("/articleNav/search?name=软件栏目" + t, admin);
        postJson("/articleInc/insert", Map.of("name", "软件" + t, "fatherId", nav, "details", "<p>介绍</p>", "state", 1, "isSoft", 1,
                "softFileSize", "2048", "softFilePath", "/d/" + t + ".zip"), admin);
        Object soft = idOf("/articleInc/search?name=软件" + t, admin);
        assertShows(html("/list/" + nav + ".html", null), "soft list", "软件" + t, "软件栏目" + t);
        // softFileSize 2048 is shown as 2.00KB, i.e. 2048 / 1024 with two decimals.
        assertShows(html("/html/" + soft + ".html", null), "soft page", "软件" + t, "/d/" + t + ".zip", "2.00KB");
        // The mobile page is checked for name and download path only, not the size.
        assertShows(html("/m/html/" + soft + ".html", null), "mobile soft page", "软件" + t, "/d/" + t + ".zip");
    }

    @Test
    void desktopListIsServedFromItsGeneratedFileUntilTheCacheIsCleared() throws Exception {
        MockHttpSession admin = admin();
        Content c = seed(admin, 0);
        String url = "/list/" + c.categoryId + ".html";
        // The first fetch generates the list file.
        html(url, null);
        postJson("/articleInc/insert", Map.of("name", "后加" + c.article, "fatherId", c.categoryId, "details", "x", "state", 1, "isSoft", 2), admin);
        // The new article is missing because the page still comes from the file.
        assertFalse(html(url, null).contains("后加" + c.article));
        call(get("/win/api/claerCache"), admin);
        // After the cache is cleared the page is generated again and shows it.
        assertShows(html(url, null), url, "后加" + c.article);
    }
}
