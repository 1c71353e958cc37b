/*
 * MyBatis-Plus mapper for AppRecommendKey that adds a search query and a map-driven paging pair,
 * PageCounts and PageList, to BaseMapper's CRUD.
 */
package com.norvotro.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.app.entity.AppRecommendKey;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 热门关键词
 * </p>
 *
 */
public interface IAppRecommendKeyDao extends BaseMapper<AppRecommendKey> {
    List<AppRecommendKey> search(AppRecommendKey appRecommendKey);

    Map<String, Object> PageCounts(Map params);

    List<AppRecommendKey> PageList(Map params);
}
