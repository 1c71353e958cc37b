/*
 * Declares template operations. Online listing and download by id return a Result, updateTemp
 * switches a template by id and type, localTemp returns a String-keyed map, and updateCheck
 * returns nothing.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.Result;
import com.norvotro.modules.sys.entity.WebTemplate;

import java.util.Map;

public interface IWebTemplateService extends IService<WebTemplate> {

    Result onlineTemp();

    Result download(String id);

    void updateTemp(String id, String tempType);

    Map<String, Object> localTemp();

    void updateCheck();
}
