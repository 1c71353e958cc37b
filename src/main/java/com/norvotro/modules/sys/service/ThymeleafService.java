package com.norvotro.modules.sys.service;

import java.util.Map;

/**
 * @ClassName ThymeleafService
 * @Description: html引擎接口
 **/
public interface ThymeleafService {

    String createHtml(Map<String, Object> params, String templateName, String webUploadUrl, String directory, String fileName);

    String createHtml(Map<String, Object> params, String templateName, String staticPath, String directory, String fileName, Long delayTime);

    void deleteHtml(String webUploadUrl, String filePath);

    boolean existsHtml(String webUploadUrl, String filePath);
    boolean existsHtml(String webUploadUrl, String filePath, Long delayTime);
}
