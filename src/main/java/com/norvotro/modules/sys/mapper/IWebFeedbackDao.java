/*
 * Gives services access to WebFeedback rows; delGroup takes a single String, so whatever the
 * caller passes reaches the statement as one value.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.WebFeedback;

import java.util.List;
import java.util.Map;

public interface IWebFeedbackDao extends BaseMapper<WebFeedback> {

    public List findById(Object id);

    public List<WebFeedback> search(WebFeedback webfeedbackVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<WebFeedback> PageList(Map map);

    public boolean delGroup(String feedbackIds);
}
