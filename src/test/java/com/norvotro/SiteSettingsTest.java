/*
 * Checks the admin settings endpoints against the stored configuration values. Each test that
 * writes a setting first reads its raw value through IAdminSysService and puts it back in finally.
 * Tests where the change is expected to be refused instead assert that the stored value is
 * unchanged. A per-instance stamp keeps the imported rows apart from those of other runs.
 */
package com.norvotro;

import com.norvotro.modules.sys.service.IAdminSysService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 3：站点设置（/adminSys、/WebParameter），改动的设置在结束时恢复 */
class SiteSettingsTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;

    private final String stamp = String.valueOf(System.nanoTime());

    @Test
    void websiteInfoAndSwitchesAreWrittenAndReadBack() throws Exception {
        // Both raw values are taken before any change so the finally block can restore them
        // exactly.
        String site = adminSysService.getValue("AdminSysWebSite");
        String switches = adminSysService.getValue("GetSetting");
        try {
            MockHttpSession s = admin();
            // The loaded object is edited and posted back whole, so only the title changes and the
            // other site fields keep their values.
            Map<String, Object> info = data(call(get("/adminSys/WebSiteloadApi"), s));
            info.put("title", "站点" + stamp);
            assertEquals(0, postJson("/adminSys/WebSiteUpdateApi", info, s).get("code"));
            assertEquals("站点" + stamp, data(call(get("/adminSys/WebSiteloadApi"), s)).get("title"));

            // These switches are sent as form parameters, not JSON. siteAdd comes back as the
            // number 2.
            mvc.perform(post("/WebParameter/SaveGetSetting").param("siteAdd", "2").param("linksAdd", "1").param("qqSetting", "1").param("debug", "1").session(s));
            assertEquals(2, call(get("/WebParameter/GetSetting"), s).get("siteAdd"));
        } finally {
            adminSysService.updateValueByKey("AdminSysWebSite", site);
            adminSysService.updateValueByKey("GetSetting", switches);
        }
    }

    @Test
    void homeSettingsRefuseAZeroLimit() throws Exception {
        String before = adminSysService.getValue("HomeSettings");
        try {
            MockHttpSession s = admin();
            // Map.of is immutable, so each case builds a new map. First indexPageLimit 0 and then
            // plateLimit 0 must each be refused with their own message.
            Map<String, Object> home = Map.of("classType", 2, "indexPageLimit", 0, "plateLimit", 7, "domain", "");
            assertEquals("最近更新数量不能为0", postJson("/adminSys/homeSettingsUpdateApi", home, s).get("msg"));
            home = Map.of("classType", 2, "indexPageLimit", 13, "plateLimit", 0, "domain", "");
            assertEquals("板块数量不能为0", postJson("/adminSys/homeSettingsUpdateApi", home, s).get("msg"));
            home = Map.of("classType", 2, "indexPageLimit", 13, "plateLimit", 5, "domain", "");
            assertEquals(0, postJson("/adminSys/homeSettingsUpdateApi", home, s).get("code"));
            // The saved home settings are read back from the nested homeSettings object in the
            // webParameter4Api data.
            Map<?, ?> read = (Map<?, ?>) data(call(get("/adminSys/webParameter4Api"), s)).get("homeSettings");
            assertEquals(13, read.get("indexPageLimit"));
            assertEquals(5, read.get("plateLimit"));
        } finally {
            adminSysService.updateValueByKey("HomeSettings", before);
        }
    }

    @Test
    void captchaSettingsNeedAScene() throws Exception {
        // No finally is needed here: the update must be refused, and the stored value is compared
        // with this copy afterwards.
        String before = adminSysService.getValue("CodeConfig");
        MockHttpSession s = admin();
        // An empty codeType list is what triggers the refusal, even though the other fields are
        // filled in.
        Map<String, Object> form = Map.of("userLoginType", 1, "userRegisterType", 1, "codeType", List.of(), "mailCodeType", List.of("1"));
        Map<String, Object> r = postJson("/adminSys/codeConfigUpdateApi", form, s);
        assertEquals(500, r.get("code"));
        assertEquals("图形验证码场景必选其一", r.get("msg"));
        assertEquals(before, adminSysService.getValue("CodeConfig"));
    }

    @Test
    void sqlImportRunsEachTime() throws Exception {
        MockHttpSession s = admin();
        for (String n : List.of("imp1-" + stamp, "imp2-" + stamp)) {
            // The two imports run separately with different names. Both rows must exist
            // afterwards, so a later import is not skipped after an earlier one.
            String sql = "INSERT INTO app_recommend_key (name, sort, state) VALUES ('" + n + "', 1, 1);";
            assertEquals(0, postJson("/adminSys/sqlImport", Map.of("sql", sql), s).get("code"));
        }
        // The name search matches on the stamp, so it finds both imported rows and no others.
        assertEquals(2, call(get("/appRecommendKey/search").param("name", stamp), s).get("count"));
    }

    @Test
    void sqlImportReportsAFailingScript() throws Exception {
        MockHttpSession s = admin();
        // The first statement is valid and the second targets a missing table. The count of 0
        // below requires that the first insert is not kept when the script fails.
        String sql = "INSERT INTO app_recommend_key (name, sort, state) VALUES ('bad-" + stamp + "', 1, 1);\nINSERT INTO no_such_table VALUES (1);";
        assertEquals(500, postJson("/adminSys/sqlImport", Map.of("sql", sql), s).get("code"));
        assertEquals(0, call(get("/appRecommendKey/search").param("name", "bad-" + stamp), s).get("count"));
    }

    @Test
    void licenceSettingsAreNotSavedWhenRefused() throws Exception {
        String before = adminSysService.getValue("ATOEntity");
        MockHttpSession s = admin();
        // A licence check that fails must return a non-zero code and leave ATOEntity unchanged.
        // The home page then shows its version text in red.
        Map<String, Object> r = postJson("/adminSys/WebATOUpdateApi", Map.of("authKey", "k" + stamp, "secretKey", "s"), s);
        assertNotEquals(0, r.get("code"));
        assertEquals(before, adminSysService.getValue("ATOEntity"));
        assertTrue(String.valueOf(data(call(get("/adminSys/homeOne"), s)).get("version")).contains("color:red"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Map<String, Object> r) {
        return (Map<String, Object>) r.get("data");
    }
}
