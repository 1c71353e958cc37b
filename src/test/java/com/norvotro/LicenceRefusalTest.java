package com.norvotro;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvotro.modules.sys.entity.CollectionBinding;
import com.norvotro.modules.sys.entity.CollectionCache;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.ICollectionBindingService;
import com.norvotro.modules.sys.service.ICollectionCacheService;
import com.norvotro.modules.sys.vo.TemplateVo;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 11、13、14：模板、系统更新、采集与新闻经厂商授权服务器，本机替身一律拒绝；不经授权的部分照常保存 */
class LicenceRefusalTest extends JobTest {

    /** 授权替身的拒绝信息，原样到达调用方 */
    static final String REFUSAL = "授权验证失败：本机替身服务器不提供授权";

    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    private ICollectionBindingService collectionBindingService;
    @Autowired
    private ICollectionCacheService collectionCacheService;

    private Object msg(String url, MockHttpSession session) throws Exception {
        return call(get(url), session).get("msg");
    }

    @Test
    void themesEndAtTheRefusal() throws Exception {
        MockHttpSession session = admin();
        // The template config is read first to show that the refused calls leave it unchanged.
        String before = adminSysService.getConfigSys("Template").getValue();
        // The open call answers with its own message instead of REFUSAL.
        assertEquals("未授权，请检查OTA配置", msg("/webTemplate/open?id=1&tempType=1", session));
        for (String url : List.of("/webTemplate/localTemp", "/webTemplate/onlineTemp", "/webTemplate/download?id=1", "/webTemplate/updateTemp?id=1&tempType=1")) {
            assertEquals(REFUSAL, msg(url, session), url);
        }
        assertEquals(before, adminSysService.getConfigSys("Template").getValue());
    }

    @Test
    void mobileSwitchesAreSaved() throws Exception {
        MockHttpSession session = admin();
        // The seeded values are put back in finally so other tests see the original switches.
        TemplateVo seed = adminSysService.getConfigObject("Template", TemplateVo.class);
        try {
            call(get("/webTemplate/m_web_switch").param("MWebSwitch", "2"), session);
            call(get("/webTemplate/m_user_switch").param("MUserSwitch", "3"), session);
            TemplateVo t = adminSysService.getConfigObject("Template", TemplateVo.class);
            assertEquals("2", t.getMWebSwitch());
            assertEquals("3", t.getMUserSwitch());
            // Changing the mobile switches leaves webTemp untouched.
            assertEquals(seed.getWebTemp(), t.getWebTemp());
        } finally {
            call(get("/webTemplate/m_web_switch").param("MWebSwitch", seed.getMWebSwitch()), session);
            call(get("/webTemplate/m_user_switch").param("MUserSwitch", seed.getMUserSwitch()), session);
        }
    }

    @Test
    void systemUpdateEndsAtTheRefusal() throws Exception {
        MockHttpSession session = admin();
        for (String url : List.of("/update_api/check_update", "/update_api/start_update")) {
            Map<String, Object> r = call(get(url), session);
            assertEquals(REFUSAL, r.get("msg"), url);
            // Even when refused, the answer still carries an edition.
            assertNotNull(r.get("edition"));
        }
    }

    @Test
    void collectionAndNewsEndAtTheRefusal() throws Exception {
        MockHttpSession session = admin();
        for (String url : List.of("/polymerization/news?type=top", "/polymerization/update_news?type=top", "/polymerization/insert_news?ids=0&fatherId=1&type=top",
                "/collec_category/category_site_page?id=1", "/collec_category/category_site_page_insert_docking?id=1&ids=1&navId=1",
                "/collec_category/category_list", "/collec_category/category_site?id=1", "/collec_category/category_site_page_insert?id=1&ids=1&navId=1",
                "/collec_category/category_site_page_docking?id=1&curr=1&limit=10")) {
            assertEquals(REFUSAL, msg(url, session), url);
        }
        // An unknown uuid cannot match any code, so the captcha message comes back instead of
        // REFUSAL.
        assertEquals("请填写正确的验证码", postJson("/collec_category/site_included",
                Map.of("uuid", "none" + System.nanoTime(), "code", "x", "name", "n", "webUrl", "http://www.xd0.com"), session).get("msg"));
    }

    @Test
    void bindingReplacesAndCacheRowsAreDeleted() throws Exception {
        MockHttpSession session = admin();
        // Taking the value modulo one billion keeps it in int range while varying between runs;
        // for example, 123456789012345 gives 789012345.
        int pageId = (int) (System.nanoTime() % 1_000_000_000);
        postJson("/collec_category/binding", Map.of("pageId", pageId, "navId", 1), session);
        // A second binding for the same page replaces the first, leaving one row with navId 2.
        postJson("/collec_category/binding", Map.of("pageId", pageId, "navId", 2), session);
        List<CollectionBinding> bindings = collectionBindingService.list(Wrappers.<CollectionBinding>lambdaQuery().eq(CollectionBinding::getPageId, pageId));
        assertEquals(1, bindings.size());
        assertEquals(2, bindings.get(0).getNavId());

        String sign = "cache" + System.nanoTime();
        for (int i = 0; i < 3; i++) {
            // Three rows share one sign, so the list below finds exactly these.
            collectionCacheService.saveCache("{}", sign, 1, 1, 1);
        }
        List<CollectionCache> rows = collectionCacheService.list(Wrappers.<CollectionCache>lambdaQuery().eq(CollectionCache::getSign, sign));
        // The single delete and the batch delete are both exercised; the answer from the single
        // delete is not read.
        mvc.perform(get("/collectionCache/delete").param("id", rows.get(0).getId().toString()).session(session));
        call(get("/collectionCache/deleteAll").param("ids", rows.get(1).getId() + "," + rows.get(2).getId()), session);
        assertTrue(collectionCacheService.list(Wrappers.<CollectionCache>lambdaQuery().eq(CollectionCache::getSign, sign)).isEmpty());
    }
}
