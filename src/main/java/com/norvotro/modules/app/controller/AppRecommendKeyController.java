/*
 * Admin REST endpoints under /appRecommendKey to insert, delete, update, load, page-search and
 * edit one field of AppRecommendKey rows. Each handler passes its input straight to the injected
 * service. It returns the service's boolean, the loaded entity, or a Result started with
 * Result.ok().
 */
package com.norvotro.modules.app.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.app.entity.AppRecommendKey;
import com.norvotro.modules.app.service.IAppRecommendKeyService;
import com.norvotro.modules.sys.form.CellEditingForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 热门关键词
 */
@RestController
@RequestMapping("/appRecommendKey")
public class AppRecommendKeyController extends BaseController {

    @Autowired
    public IAppRecommendKeyService appRecommendKeyService;

    /**
     * 保存
     *
     * @param appRecommendKey
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AppRecommendKey appRecommendKey) {
        return appRecommendKeyService.save(appRecommendKey);
    }

    /**
     * 删除
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    public boolean delete(Integer id) {
        // The id comes from a request parameter, not a JSON body. The returned boolean is the
        // service's removal result.
        return appRecommendKeyService.removeById(id);
    }


    /**
     * 修改
     *
     * @param appRecommendKey
     * @return
     */
    @ResponseBody
    @RequestMapping("/update")
    public boolean update(@RequestBody AppRecommendKey appRecommendKey) {
        // MyBatis-Plus saveOrUpdate inserts when the body has no id. Otherwise it updates the row
        // with that id, or inserts when no such row exists.
        return appRecommendKeyService.saveOrUpdate(appRecommendKey);
    }


    /**
     * 查看
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public AppRecommendKey load(String id) {
        // Unlike delete, the id is taken as a String and handed to getById unchanged.
        return appRecommendKeyService.getById(id);
    }

    /**
     * 列表查询
     *
     * @param appRecommendKey
     * @param page
     * @return
     */
    @RequestMapping("/search")
    public Result search(AppRecommendKey appRecommendKey, Page<Object> page) {
        // The filter entity and Page are bound from request parameters. The "id" and true
        // arguments sort the page by id ascending.
        PageUtils<AppRecommendKey> pageUtils = appRecommendKeyService.likeQueryPage(appRecommendKey, page, "id", true);
        // count holds the total number of matching rows and data holds only the current page's
        // rows.
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data", pageUtils.getList());
    }


    /**
     * 修改某个单元字段
     */
    @PostMapping("/cellEditing")
    @ResponseBody
    public Result cellEditing(@RequestBody CellEditingForm form) {
        AppRecommendKey appRecommendKey = new AppRecommendKey();
        // Starts from an empty entity and sets only the named field, so nothing else from the form
        // is copied onto it.
        BaseCommon.setValue(appRecommendKey, form.getField(), form.getValue());
        // form.getId() must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // setId returns the entity, which lets it be passed straight to saveOrUpdate. The boolean
        // from saveOrUpdate is discarded, so any call that does not throw answers Result.ok().
        appRecommendKeyService.saveOrUpdate(appRecommendKey.setId(Integer.valueOf(form.getId())));
        return Result.ok();
    }
}
