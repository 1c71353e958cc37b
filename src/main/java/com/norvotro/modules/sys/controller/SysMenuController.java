/*
 * Exposes menu records under /sysMenu with insert, delete, update, load, paged search and
 * single-field edits, each passed straight to ISysMenuService. Unlike the nav, link and site
 * controllers, nothing here sets or filters delFlag. cellEditing takes a JSON CellEditingForm body
 * instead of request parameters.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.SysMenu;
import com.norvotro.modules.sys.form.CellEditingForm;
import com.norvotro.modules.sys.service.ISysMenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 菜单 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/sysMenu")
public class SysMenuController extends BaseController {

    /**
     * Declared and injected here as a public field rather than taken from BaseController.
     */
    @Autowired public ISysMenuService sysMenuService;

    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody SysMenu sysMenu){
        return sysMenuService.save(sysMenu);
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id){
        return sysMenuService.removeById(id);
    }

    @RequestMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody SysMenu sysMenu) {
        return sysMenuService.saveOrUpdate(sysMenu);
    }

    @RequestMapping("/load")
    public SysMenu load(String id) {
        // The id arrives as a String and goes to getById unparsed.
        return sysMenuService.getById(id);
    }



    @RequestMapping("/search")
    public Result search(SysMenu sysMenu, Page<Object> page) {
        // Passes true where the other controllers pass false as the last likeQueryPage argument.
        PageUtils<SysMenu> pageUtils = sysMenuService.likeQueryPage(sysMenu, page, "id", true);
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data",pageUtils.getList());
    }

    /**
     * 前端修改后调这个接口
     */
    @PostMapping("/cellEditing")
    @ResponseBody
    public Result cellEditing(@RequestBody CellEditingForm form) {
        SysMenu sysMenu = new SysMenu();
        // The form's field and value are applied to an empty SysMenu, and its id is parsed with
        // Integer.valueOf, so a non-numeric id throws before any write.
        BaseCommon.setValue(sysMenu,form.getField(),form.getValue());
        sysMenuService.saveOrUpdate(sysMenu.setId(Integer.valueOf(form.getId())));
        return Result.ok();
    }

}
