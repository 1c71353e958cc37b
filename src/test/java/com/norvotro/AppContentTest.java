/*
 * Writes content through the admin endpoints and reads it back through the public /api/v1 app
 * endpoints: a zone, an article in it, slides at positions 1 and 2, a recommended keyword and a
 * member. Every name carries the nanoTime suffix t, so most assertions use contains on lists that
 * may also hold rows from earlier runs. Ids are looked up through the injected services by exact
 * name. The article endpoint is expected to drop the inline style block, return empty details as
 * an empty string and leave out the password, mail and phone of users.
 */
package com.norvotro;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.ArticleNav;
import com.norvotro.modules.sys.service.IArticleIncService;
import com.norvotro.modules.sys.service.IArticleNavService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 28：APP 内容接口读回测试经后台录入的专区、文章、轮播和推荐词 */
class AppContentTest extends JobTest {

    @Autowired
    private IArticleNavService articleNavService;
    @Autowired
    private IArticleIncService articleIncService;

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own suffix.
     */
    private final long t = System.nanoTime();

    @Test
    void contentSeededInTheAdminIsServedByTheAppApi() throws Exception {
        MockHttpSession admin = admin();
        postJson("/articleNav/insert", Map.of("name", "zone" + t, "isApp", 1, "state", 1, "sort", 0), admin);
        // The insert answer is not read; the id comes back from the service by the unique name,
        // which must match exactly one row.
        int navId = articleNavService.getOne(Wrappers.<ArticleNav>lambdaQuery().eq(ArticleNav::getName, "zone" + t)).getId();
        postJson("/articleInc/insert", Map.of("name", "appart" + t, "fatherId", navId, "state", 1, "details", "<style>p{color:red}</style><p>body" + t + "</p>"), admin);
        int artId = articleIncService.getOne(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getName, "appart" + t)).getId();
        // The position decides where a slide is listed: position 1 on the index slide list and
        // position 2 on the search slide list, as the assertions below check.
        insert("/appSlide/insert", Map.of("name", "home" + t, "img", "/h.png", "position", 1, "state", 1, "sort", 0), admin);
        insert("/appSlide/insert", Map.of("name", "find" + t, "img", "/f.png", "position", 2, "state", 1, "sort", 0), admin);
        insert("/appRecommendKey/insert", Map.of("name", "key" + t, "state", 1, "sort", 0), admin);

        // The index slide list gives the slide name under the key title, not name.
        assertTrue(names(data("/api/v1/index/slideList").get("slideList"), "title").contains("home" + t));
        assertTrue(names(data("/api/v1/index/category").get("categoryList"), "name").contains("zone" + t));
        assertTrue(names(call(get("/api/v1/common/zoneList"), null).get("list"), "name").contains("zone" + t));
        // The page object is nested: data.updateResPage holds its rows under records.
        assertTrue(names(((Map<?, ?>) data("/api/v1/index/updateResPage").get("updateResPage")).get("records"), "name").contains("appart" + t));
        assertTrue(names(data("/api/v1/search/slideList").get("slideList"), "title").contains("find" + t));
        assertTrue(names(data("/api/v1/search/keyList").get("keyList"), "name").contains("key" + t));
        // A search for the exact unique name must return this one article and nothing else, so the
        // whole list is compared instead of using contains.
        assertEquals(List.of("appart" + t), names(((Map<?, ?>) data("/api/v1/search/articleInfo?key=appart" + t).get("iPage")).get("list"), "name"));

        Map<?, ?> html = data("/api/v1/html/" + artId);
        // The style element is dropped from details and only the paragraph remains.
        assertEquals("<p>body" + t + "</p>", ((Map<?, ?>) html.get("info")).get("details"));
        assertNull(((Map<?, ?>) html.get("webUser")).get("password"));
        // Id 0 matches no article, so the endpoint answers with a message instead of data.
        assertEquals("不存在此文章", call(get("/api/v1/html/0"), null).get("msg"));
        postJson("/articleInc/insert", Map.of("name", "nodetails" + t, "state", 1), admin);
        int emptyId = articleIncService.getOne(Wrappers.<ArticleInc>lambdaQuery().eq(ArticleInc::getName, "nodetails" + t)).getId();
        // An article inserted without details comes back with an empty string, not null.
        assertEquals("", ((Map<?, ?>) data("/api/v1/html/" + emptyId).get("info")).get("details"));

        // 搜索会员：不带出密码、邮箱和手机号
        postJson("/webUser/insert", Map.of("username", "member" + t, "password", "pw", "mail", "m" + t + "@t.example", "phone", "1" + t), admin);
        // The first row is taken; the name carries t, so it can only be this member.
        Map<?, ?> user = (Map<?, ?>) ((List<?>) ((Map<?, ?>) data("/api/v1/search/userList?key=member" + t).get("iPage")).get("list")).get(0);
        assertEquals("member" + t, user.get("username"));
        // Arrays.asList is used because List.of rejects null elements.
        assertEquals(Arrays.asList(null, null, null), Arrays.asList(user.get("password"), user.get("mail"), user.get("phone")));
    }

    /** 这几个后台 insert 只回 true/false */
    private void insert(String url, Object body, MockHttpSession admin) throws Exception {
        // The body is read as raw text rather than through call, because it is a bare boolean and
        // not a map with code and msg.
        String r = mvc.perform(post(url).session(admin).contentType("application/json").content(json.writeValueAsString(body))).andReturn().getResponse().getContentAsString();
        assertEquals("true", r);
    }

    /**
     * The request is sent without a session, as the app endpoints are public; their payload sits
     * under data.
     */
    private Map<?, ?> data(String url) throws Exception {
        return (Map<?, ?>) call(get(url), null).get("data");
    }

    /**
     * Projects a list of maps onto one key, e.g. [{name:a},{name:b}] with key name gives [a, b];
     * the cast fails if the value is not a list.
     */
    private List<Object> names(Object list, String key) {
        return ((List<?>) list).stream().map(m -> (Object) ((Map<?, ?>) m).get(key)).toList();
    }
}
