/*
 * Renders HTML files from templates. createHtml takes model params, a template path and name, and
 * a save path and output name, and returns a String. deleteHtml and existsHtml address the same
 * output by savePath and creatName.
 */
package com.norvotro.modules.sys.service;

import java.util.Map;

/**
 * @ClassName ThymeleafService
 * @Description: html引擎接口
 **/
public interface ThymeleafService {

    String createHtml(Map<String, Object> params, String savePath, String tempPath, String tempName, String creatName);

    /**
     * This overload adds a Long curr, and the matching existsHtml overload also takes curr, so
     * checks for output written with curr should pass the same value.
     */
    String createHtml(Map<String, Object> params, String savePath, String tempPath, String tempName, String creatName, Long curr);

    void deleteHtml(String savePath, String creatName);

    boolean existsHtml(String savePath, String creatName);
    boolean existsHtml(String savePath, String creatName, Long curr);
}
