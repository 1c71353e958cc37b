/*
 * REST endpoints under /appSlide for AppSlide rows: insert, delete by id, update, load, paged
 * search and single-field editing. Every handler delegates directly to the injected service.
 * Simple operations return the service's boolean or entity, and search and cellEditing wrap their
 * output in a Result.
 */
package com.norvotro.modules.app.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.app.entity.AppSlide;
import com.norvotro.modules.app.service.IAppSlideService;
import com.norvotro.modules.sys.form.CellEditingForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * app轮播图
 *
 */
@RestController
@RequestMapping("/appSlide")
public class AppSlideController extends BaseController {
    @Autowired
    public IAppSlideService appSlideService;

    /**
     * 保存
     *
     * @param appSlide
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AppSlide appSlide) {
        return appSlideService.save(appSlide);
    }

    /**
     * 删除
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    public boolean delete(Integer id) {
        // id is read as an Integer request parameter, so a value that is not numeric fails binding
        // before the service is called.
        return appSlideService.removeById(id);
    }


    /**
     * 修改
     *
     * @param appSlide
     * @return
     */
    @ResponseBody
    @RequestMapping("/update")
    public boolean update(@RequestBody AppSlide appSlide) {
        // With an id present this updates the matching row, or inserts it if no row has that id.
        // Without an id it inserts.
        return appSlideService.saveOrUpdate(appSlide);
    }


    /**
     * 查看
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public AppSlide load(String id) {
        // load accepts the id as a String, while delete and cellEditing use an Integer.
        return appSlideService.getById(id);
    }

    /**
     * 列表查询
     *
     * @param appSlide
     * @param page
     * @return
     */
    @RequestMapping("/search")
    public Result search(AppSlide appSlide, Page<Object> page) {
        // Pages with the bound Page and sorts ascending by id, which is what the "id" and true
        // arguments select.
        PageUtils<AppSlide> pageUtils = appSlideService.likeQueryPage(appSlide, page, "id", true);
        // Exposes the total match count as count and the current page's rows as data.
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data", pageUtils.getList());
    }


    /**
     * 修改某个单元字段
     */
    @PostMapping("/cellEditing")
    @ResponseBody
    public Result cellEditing(@RequestBody CellEditingForm form) {
        AppSlide appSlide = new AppSlide();
        // Only the field named by the form is set, and every other property of the new entity is
        // left unassigned.
        BaseCommon.setValue(appSlide, form.getField(), form.getValue());
        // A non-numeric form id makes Integer.valueOf throw NumberFormatException. The chained
        // setId supplies the row to update.
        appSlideService.saveOrUpdate(appSlide.setId(Integer.valueOf(form.getId())));
        // The result of saveOrUpdate is not checked, so the reply is Result.ok() whenever no
        // exception occurs.
        return Result.ok();
    }
}
