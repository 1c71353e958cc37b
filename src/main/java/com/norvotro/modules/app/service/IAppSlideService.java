/*
 * Service contract for AppSlide that joins IService CRUD, IBaseService query helpers, and a search
 * plus count/list paging driven by ArticlePage.
 */
package com.norvotro.modules.app.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.base.IBaseService;
import com.norvotro.modules.app.entity.AppSlide;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 轮播管理
 * </p>
 *
 */
public interface IAppSlideService extends IService<AppSlide>, IBaseService<AppSlide> {
    List<AppSlide> search(AppSlide appSlide);

    Map<String, Object> PageCounts(AppSlide appSlide, ArticlePage page);

    List<AppSlide> PageList(AppSlide appSlide, ArticlePage page);
}
