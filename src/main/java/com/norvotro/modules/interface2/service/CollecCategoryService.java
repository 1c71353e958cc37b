/*
 * Declares the operations on collection categories, each returning a Result. Paging and insertion
 * come in two forms: a plain one and a docking one. The docking page call also takes current page
 * and limit as strings.
 */
package com.norvotro.modules.interface2.service;

import com.norvotro.common.Result;
import com.norvotro.modules.interface2.form.SiteIncludedForm;

/**
 * 采集分类
 */
public interface CollecCategoryService {

    Result categoryList();

    Result categorySite(String id);

    Result categorySitePage(String id);

    Result categorySitePageInsert(String id, String ids, Integer adminWebUserId, String navId);

    //储存收录
    Result siteIncluded(SiteIncludedForm form);

    //分页获取对接的采集数据
    Result categorySitePageDocking(String id, String curr, String limit);

    /**
     * Docking counterpart of categorySitePageInsert, taking the same arguments.
     */
    Result categorySitePageInsertDocking(String id, String ids, Integer adminWebUserId, String navId);
}
