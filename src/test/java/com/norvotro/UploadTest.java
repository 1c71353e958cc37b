/*
 * Checks uploads under each storage type set in cloudStorage. Type 1 serves files from
 * /upload/images/, while types 2 and 3 write them to directories under stubs/run and return URLs
 * on the configured domain. Each test overwrites the setting, and the value saved before the test
 * is written back after it. Each file's bytes are unique, so comparing bytes proves the right
 * object was stored.
 */
package com.norvotro;

import com.norvotro.modules.sys.service.IAdminSysService;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 9：上传与附件，按 cloudStorage.type 存到本地（1）、七牛（2）、阿里云 OSS（3） */
class UploadTest extends JobTest {

    @Autowired
    private IAdminSysService adminSysService;

    private String seed;
    private MockHttpSession session;

    @BeforeEach
    void signIn() throws Exception {
        // The cloudStorage value saved here is written back after each test, so tests can
        // overwrite it without affecting one another.
        seed = adminSysService.getConfigSys("cloudStorage").getValue();
        session = admin();
    }

    @AfterEach
    void restoreStorage() {
        adminSysService.updateValueByKey("cloudStorage", seed);
    }

    private MockMultipartFile file(String name) {
        // Appending nanoTime makes the content unique, so a byte match cannot come from an older
        // upload.
        return new MockMultipartFile("file", name, "application/octet-stream", (name + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Every file is sent under the part name "file", and the JSON reply is parsed by call with the
     * admin session.
     */
    private Map<String, Object> send(String url, MockMultipartFile... files) throws Exception {
        MockMultipartHttpServletRequestBuilder req = multipart(url);
        for (MockMultipartFile f : files) {
            req.file(f);
        }
        return call(req, session);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> sendAll(MockMultipartFile... files) throws Exception {
        MockMultipartHttpServletRequestBuilder req = multipart("/upload/fileAll");
        for (MockMultipartFile f : files) {
            req.file(f);
        }
        // fileAll answers with a JSON array instead of the usual object, so the body is read and
        // parsed here directly.
        String body = mvc.perform(req.session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return json.readValue(body, List.class);
    }

    private byte[] served(String src) throws Exception {
        // Fetched without a session, so the stored file must be served to anyone.
        return mvc.perform(get(src)).andReturn().getResponse().getContentAsByteArray();
    }

    @Test
    @SuppressWarnings("unchecked")
    void localUploadIsStoredListedAndDeleted() throws Exception {
        // Type 1 stores files locally.
        adminSysService.updateValueByKey("cloudStorage", "{\"type\":\"1\"}");
        MockMultipartFile one = file("one.txt");
        String src = (String) ((Map<String, Object>) send("/upload/file", one).get("data")).get("src");
        assertTrue(src.startsWith("/upload/images/"), src);
        assertArrayEquals(one.getBytes(), served(src));

        List<Map<String, Object>> listed = (List<Map<String, Object>>) call(get("/adminUpFiles/search").param("pageSize", "100"), session).get("data");
        // The row is found by its fileSrc among the first 100 rows, and orElseThrow fails the test
        // if it is missing.
        Map<String, Object> row = listed.stream().filter(r -> src.equals(r.get("fileSrc"))).findFirst().orElseThrow();
        assertEquals("1", row.get("ossType"));
        assertEquals(src, ((Map<String, Object>) call(get("/adminUpFiles/load").param("id", row.get("id").toString()), session)).get("fileSrc"));
        // After delGroup the search must no longer list the row.
        mvc.perform(get("/adminUpFiles/delGroup").param("ids", row.get("id").toString()).session(session));
        listed = (List<Map<String, Object>>) call(get("/adminUpFiles/search").param("pageSize", "100"), session).get("data");
        assertTrue(listed.stream().noneMatch(r -> src.equals(r.get("fileSrc"))));

        MockMultipartFile two = file("two.png"), three = file("three.png");
        // The results come back in the same order as the uploaded parts, so index 0 is two and
        // index 1 is three.
        List<Map<String, Object>> all = sendAll(two, three);
        assertArrayEquals(two.getBytes(), served((String) all.get(0).get("src")));
        assertArrayEquals(three.getBytes(), served((String) all.get(1).get("src")));
        MockMultipartFile four = file("four.png");
        Map<String, Object> wang = send("/upload/wangEditFile", four);
        // The editor endpoint answers with errno 0 and a list of URLs in data, not the usual code
        // and src.
        assertEquals(0, wang.get("errno"));
        assertArrayEquals(four.getBytes(), served(((List<String>) wang.get("data")).get(0)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void qiniuStoresTheObject() throws Exception {
        // Type 2 is saved through the admin API so that the setting goes through the normal update
        // path.
        postJson("/adminSys/storageEntityupdateApi", Map.of("type", "2", "domain", "http://img.qiniu.example",
                "accessKey", "ak", "secretKey", "sk", "bucket", "wc-cms"), session);
        MockMultipartFile one = file("one.png"), two = file("two.png");
        String src = (String) ((Map<String, Object>) send("/upload/file", one).get("data")).get("src");
        String wang = ((List<String>) send("/upload/wangEditFile", two).get("data")).get(0);
        assertTrue(src.startsWith("http://img.qiniu.example/"), src);
        // The object name is the last path segment of the URL, and the file must be in
        // stubs/run/qiniu under that name.
        assertArrayEquals(one.getBytes(), Files.readAllBytes(Paths.get("stubs/run/qiniu", src.substring(src.lastIndexOf('/') + 1))));
        assertArrayEquals(two.getBytes(), Files.readAllBytes(Paths.get("stubs/run/qiniu", wang.substring(wang.lastIndexOf('/') + 1))));
    }

    @Test
    @SuppressWarnings("unchecked")
    void aliyunStoresTheObject() throws Exception {
        String domain = "http://wc-cms.oss.wc-cms.example/";
        // Writes an Aliyun block with path "test" while the type is still 1, so the form post
        // below only has to switch the type.
        adminSysService.updateValueByKey("cloudStorage", "{\"type\":\"1\",\"aliyun\":{\"path\":\"test\",\"endPoint\":\"http://oss.wc-cms.example\","
                + "\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\",\"bucketName\":\"wc-cms\",\"aliDomain\":\"" + domain + "\"}}");
        // 保存七牛表单并切到阿里云：已存的阿里云配置保留
        postJson("/adminSys/storageEntityupdateApi", Map.of("type", "3", "domain", "", "accessKey", "", "secretKey", "", "bucket", ""), session);
        MockMultipartFile one = file("one.png"), two = file("two.png");
        String src = (String) ((Map<String, Object>) send("/upload/file", one).get("data")).get("src");
        String all = (String) sendAll(two).get(0).get("src");
        assertTrue(src.startsWith(domain + "test/"), src);
        // The object key is the URL minus the domain, for example "test/<name>", so it maps to a
        // file under stubs/run/oss.
        assertArrayEquals(one.getBytes(), Files.readAllBytes(Paths.get("stubs/run/oss", src.substring(domain.length()))));
        assertArrayEquals(two.getBytes(), Files.readAllBytes(Paths.get("stubs/run/oss", all.substring(domain.length()))));

        MockHttpSession member = new MockHttpSession();
        // Registering in its own session signs the member in, so the head-image upload runs as
        // that member.
        postJson("/norvotro/api/userZhuCeUrl", Map.of("mail", "oss" + System.nanoTime() + "@t.example", "password", "pw"), member);
        String head = (String) ((Map<String, Object>) call(post("/norvotro/api/user/setHeadImg").contentType(MediaType.TEXT_PLAIN)
                .content("data:image/png;base64,iVBORw0KGgo="), member).get("data")).get("src");
        // The head image uses the same storage type as the other uploads, so its URL also starts
        // with the domain plus "test/".
        assertTrue(head.startsWith(domain + "test/"), head);
    }
}
