/*
 * Gives services access to ArticleNav rows through inherited BaseMapper CRUD plus search, paging
 * and list statements.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvotro.modules.sys.entity.ArticleNav;

import java.util.List;
import java.util.Map;

public interface IArticleNavDao extends BaseMapper<ArticleNav> {

    public List findById(Object id);

    public List<ArticleNav> search(ArticleNav articlenavVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<ArticleNav> PageList(Map map);

    public List<ArticleNav> webAll();

    public List<ArticleNav> findByAll();

    /**
     * push takes and returns a single ArticleNav, and MyBatis returns null when its statement
     * finds no row.
     */
    ArticleNav push(ArticleNav articleNav);
}
