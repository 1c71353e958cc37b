/*
 * Gives services access to ArticleInc rows in two paging styles: PageCounts and PageList take a
 * raw Map from the caller, while columns, columnIndexPage, pageList and the two uniapp methods
 * take a MyBatis-Plus Page and return an IPage. Methods with several arguments mark the non-Page
 * ones with @Param so their statements can address them by name.
 */
package com.norvotro.modules.sys.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.app.vo.ArticleListVo;
import com.norvotro.modules.sys.entity.ArticleInc;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface IArticleIncDao extends BaseMapper<ArticleInc> {

    public List findById(Object id);

    public List<ArticleInc> search(ArticleInc articleincVo);

    public Map<String ,Object> PageCounts(Map map);

    public List<ArticleInc> PageList(Map map);

    public boolean delGroup(String article_ids);


    public List<ArticleInc> webAll();

    public List<ArticleInc> webRand();

    public List<ArticleInc> indexWeb();

    /**
     * Returns a single ArticleInc, which MyBatis sets to null when no row matches.
     */
    public ArticleInc lastId();

    public List<ArticleInc> findTitle(Map map);

    public List<ArticleInc> shiShis();

    public List<ArticleInc> webList(Map<String,Object> map);

    public List<ArticleInc> indexBan(Integer num);

    public List<ArticleInc> mobileLoding(Map<String,Object> map);

    public List<ArticleInc> mobileIndex();

    public ArticleInc pushSign(Map<String, String> map);

    public List<ArticleInc> columnIndex(Map<String,Object> map);

    public List<ArticleInc> columnList(Map<String,Object> map);

    public ArticleInc  articleId(int id);

    public List<ArticleInc> Recommend(Map<String,Object> map);

    /**
     * With the MyBatis-Plus pagination interceptor in place, a Page with current 2 and size 10
     * limits the query to rows 11 to 20 and fills the total into the returned IPage.
     */
    IPage<ArticleInc> columns(final Page<ArticleInc> page, @Param("params") final Map<String, Object> params);

    IPage<ArticleInc> columnIndexPage(final Page<ArticleInc> page);
    public IPage<ArticleInc> pageList(final Page<Object> page, @Param("articleInc") final ArticleInc inc);


    void addView(@Param("id") final String id,@Param("count") final int count);


    IPage<ArticleInc> uniappV1ArticleInfoPage(final Page<ArticleInc> page, @Param("params") Map<String, Object> params);

    /**
     * The page rows are mapped to ArticleListVo rather than to the ArticleInc entity.
     */
    IPage<ArticleListVo> uniappV1ReleasePage(final Page<ArticleListVo> page, @Param("userId") final Integer userId);
    
    List<ArticleInc> listSoftRand(@Param("fatherId")Integer fatherId);
}
