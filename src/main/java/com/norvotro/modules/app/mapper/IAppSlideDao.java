/*
 * Mapper for AppSlide. The service fills the params map for PageCounts and PageList with a page
 * offset, a limit and the data filter entity.
 */
package com.norvotro.modules.app.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.app.entity.AppSlide;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 轮播管理
 * </p>
 *
 */
public interface IAppSlideDao extends BaseMapper<AppSlide> {
    List<AppSlide> search(AppSlide appSlide);

    Map<String, Object> PageCounts(Map params);

    List<AppSlide> PageList(Map params);
}
