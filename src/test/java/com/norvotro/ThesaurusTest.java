/*
 * Checks the pseudo-original thesaurus. It clears the Redis word map, syncs the word list and
 * reads the count, runs the replacement test, and saves the on/off settings. The stored
 * pseudoOriginal setting is put back after it is changed.
 */
package com.norvotro;

import com.norvotro.modules.sys.service.IAdminSysService;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

/** 任务 16：伪原创词库（词表从替身同步进 Redis，计数、开关、替换测试） */
class ThesaurusTest extends JobTest {

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;
    @Autowired
    private IAdminSysService adminSysService;

    @Test
    @SuppressWarnings("unchecked")
    void syncedWordListIsCountedAndReplaces() throws Exception {
        MockHttpSession session = admin();
        // Deleting the key first means the sync count and ThesaurusCount report the whole list of
        // 10 words, not a mix with entries left from before.
        redisTemplate.delete("PSEUDO_ORIGINAL_MAP");
        assertEquals("已为您同步词库:10条", call(get("/pseudoOriginal/SyncThesaurus"), session).get("msg"));
        Map<String, Object> data = (Map<String, Object>) call(get("/pseudoOriginal/ThesaurusCount"), session).get("data");
        assertEquals(10, data.get("count"));

        // The test endpoint returns the source text in "old" and the rewritten text in "msg". The
        // word must be replaced everywhere, so "快乐" no longer appears in the result.
        Map<String, Object> r = call(get("/pseudoOriginal/test"), session);
        assertTrue(((String) r.get("old")).contains("快乐的百灵"));
        assertTrue(((String) r.get("msg")).contains("愉快的百灵"));
        assertFalse(((String) r.get("msg")).contains("快乐"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void stateIsSaved() throws Exception {
        MockHttpSession session = admin();
        // The raw value is read before the update so finally can write it back.
        String seed = adminSysService.getConfigSys("pseudoOriginal").getValue();
        try {
            postJson("/pseudoOriginal/pseudoOriginalUpdate", Map.of("state", 1, "imgLocalhost", 1), session);
            Map<String, Object> data = (Map<String, Object>) call(get("/pseudoOriginal/ThesaurusCount"), session).get("data");
            // The saved switches come back under pseudoOriginal in the count response, as exactly
            // the two values that were posted.
            assertEquals(Map.of("state", 1, "imgLocalhost", 1), data.get("pseudoOriginal"));
        } finally {
            adminSysService.updateValueByKey("pseudoOriginal", seed);
        }
    }
}
