/*
 * Service contract for AppRecommendKey. It combines IService CRUD and IBaseService's query and
 * page helpers with a search and a PageCounts/PageList pair paged by an ArticlePage.
 */
package com.norvotro.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.app.entity.AppRecommendKey;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 热门关键词
 * </p>
 *
 */
public interface IAppRecommendKeyService extends IService<AppRecommendKey>, IBaseService<AppRecommendKey> {
    List<AppRecommendKey> search(AppRecommendKey appRecommendKey);

    Map<String, Object> PageCounts(AppRecommendKey appRecommendKey, ArticlePage page);

    List<AppRecommendKey> PageList(AppRecommendKey appRecommendKey, ArticlePage page);
}
