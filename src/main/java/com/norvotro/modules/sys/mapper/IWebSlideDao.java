/*
 * Gives services access to WebSlide rows; search and artWeb both take a WebSlide, so the same kind
 * of object drives two different statements.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.WebSlide;

import java.util.List;
import java.util.Map;

public interface IWebSlideDao extends BaseMapper<WebSlide> {

    public List findById(Object id);

    public List<WebSlide> search(WebSlide webslide);

    public Map<String ,Object> PageCounts(Map map);

    public List<WebSlide> PageList(Map map);

    public boolean delGroup(String sliderIds);

    public List<WebSlide> artWeb(WebSlide webslide);
}
