package com.norvotro;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 测试基类：与 main 一样先执行 install.sql，再在 MariaDB 上启动整个应用，经 HTTP 接口调用各项功能。
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class JobTest {

    static {
        // This runs when the class is first loaded, ahead of the Spring context, so the tables and
        // seed rows exist when the application starts.
        ServletInitializer.sql();
    }

    @Autowired
    protected MockMvc mvc;

    /**
     * Small JSON numbers are read back as Integer, which is why the tests compare with int
     * literals such as 0 and 401.
     */
    protected final ObjectMapper json = new ObjectMapper();

    /** 发送请求，返回 JSON 结果 */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> call(MockHttpServletRequestBuilder req, MockHttpSession session) throws Exception {
        if (session != null) {
            req.session(session);
        }
        // UTF-8 is set explicitly because the mock response otherwise decodes the body as
        // ISO-8859-1.
        String body = mvc.perform(req).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        // Every answer must be a JSON object; a bare true or false, or an HTML body, makes this
        // throw.
        return json.readValue(body, Map.class);
    }

    /** POST JSON 请求体 */
    protected Map<String, Object> postJson(String url, Object body, MockHttpSession session) throws Exception {
        return call(post(url).contentType(MediaType.APPLICATION_JSON).content(json.writeValueAsString(body)), session);
    }

    /** 以种子管理员登录，返回其会话 */
    protected MockHttpSession admin() throws Exception {
        MockHttpSession session = new MockHttpSession();
        Map<String, Object> r = postJson("/win/api/adminLoginApi", Map.of("username", "admin", "password", "admin123"), session);
        // Comparing through Integer.valueOf(0).equals also handles a missing code without unboxing
        // a null.
        if (!Integer.valueOf(0).equals(r.get("code"))) {
            throw new IllegalStateException("admin sign-in failed: " + r);
        }
        return session;
    }
}
