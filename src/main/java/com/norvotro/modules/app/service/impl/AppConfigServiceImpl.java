/*
 * Reads and writes app parameters stored as JSON strings keyed by keyword. getConfigObject fetches
 * the raw value through getValue and parses it with Gson into the requested class. When the key is
 * missing or its value is blank, it returns a new default instance instead.
 */
package com.norvotro.modules.app.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.gson.Gson;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.app.entity.AppConfig;
import com.norvotro.modules.app.mapper.IAppConfigDao;
import com.norvotro.modules.app.service.IAppConfigService;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * APP系统配置 服务实现类
 * </p>
 *
 */
@Service
public class AppConfigServiceImpl extends ServiceImpl<IAppConfigDao, AppConfig> implements IAppConfigService {

    @Override
    public <T> T getConfigObject(String key, Class<T> clazz) {
        String value = getValue(key);
        if (StringUtils.isNotBlank(value)) {
            return new Gson().fromJson(value, clazz);
        }

        // The fallback needs an accessible no-arg constructor; otherwise the reflection failure is
        // rethrown as RRException, without its cause.
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new RRException("获取参数失败");
        }
    }

    @Override
    public String getValue(String key) {
        AppConfig config = baseMapper.queryByKey(key);
        return config == null ? null : config.getValue();
    }

    @Override
    public void updateValueByKey(String key, String value) {
        baseMapper.updateValueByKey(key, value);
    }

    @Override
    public AppConfig getConfigSys(String key) {
        // getOne throws if more than one row shares the keyword.
        return getOne(
                Wrappers.<AppConfig>lambdaQuery()
                        .eq(AppConfig::getKeyword, key)
        );
    }
}
