package com.norvotro.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.app.entity.AppConfig;

import org.apache.ibatis.annotations.Param;

/**
 * APP系统配置
 *
 */
public interface IAppConfigDao extends BaseMapper<AppConfig> {
    /**
     * 根据key，查询value
     */
    AppConfig queryByKey(String paramKey);

    /**
     * 根据key，更新value
     */
    void updateValueByKey(@Param("paramKey") String key, @Param("paramValue") String value);
}
