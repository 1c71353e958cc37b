/*
 * Service contract for AppConfig settings addressed by key. It adds typed lookup, string lookup,
 * update by key and whole-record fetch to IService CRUD.
 */
package com.norvotro.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.modules.app.entity.AppConfig;

/**
 * <p>
 *  服务类
 * </p>
 *
 */
public interface IAppConfigService extends IService<AppConfig> {
    public <T> T getConfigObject(String key, Class<T> clazz);

    /**
     * 根据key，查询value
     */
    public String getValue(String key);

    public void updateValueByKey(String key, String value);

    public AppConfig getConfigSys(String key);
}
