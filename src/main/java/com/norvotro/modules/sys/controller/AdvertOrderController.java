/*
 * Serves /advertOrder endpoints for AdvertOrder records through its own injected
 * advertOrderService. Delete, load, search and cellEditing wrap their output in a Result, while
 * insert and update return the service's boolean directly. Search passes the caller's filter to
 * likeQueryPage as given, sorted on the "id" column. cellEditing reads its id, field and value
 * from a JSON CellEditingForm instead of request parameters.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.AdvertOrder;
import com.norvotro.modules.sys.form.CellEditingForm;
import com.norvotro.modules.sys.service.IAdvertOrderService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 广告订单表 控制层
 *
 */
@RestController
@RequestMapping("/advertOrder")
public class AdvertOrderController extends BaseController {
    @Resource
    public IAdvertOrderService advertOrderService;
    /**
     * 增加
     *
     * @param advertOrder
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AdvertOrder advertOrder) {
        return advertOrderService.save(advertOrder);
    }

    /**
     * 删除数据接口（普通删除）
     *
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    public Result delete(Integer id) {
        // Returns ok whatever removeById reports, so the caller can't tell whether a row was
        // removed.
        advertOrderService.removeById(id);
        return Result.ok();
    }

    /**
     * 全部字段更新
     */
    @RequestMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody AdvertOrder advertOrder) {
        return advertOrderService.saveOrUpdate(advertOrder);
    }


    /**
     * 根据id查询一个对象
     *
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public Result load(String id) {
        // The loaded entity is wrapped under the "data" key instead of being returned bare.
        AdvertOrder advertOrder = advertOrderService.getById(id);
        return Result.ok().put("data", advertOrder);
    }


    /**
     * 查询方法，包括条件查询
     */
    @RequestMapping("/search")
    public Result search(AdvertOrder advertOrder, Page<Object> page) {
        // 查询总数，封装查询对象
        PageUtils<AdvertOrder> pageUtils = advertOrderService.likeQueryPage(advertOrder, page, "id", false);
        // Total and rows come from the one PageUtils result; no delFlag value is forced onto the
        // filter here.
        return Result.ok().put("count", pageUtils.getTotalCount())
                .put("data", pageUtils.getList());
    }

    /**
     * 单元格在线编辑
     * @param form
     * @return
     */
    @PostMapping("/cellEditing")
    @ResponseBody
    public Result cellEditing(@RequestBody CellEditingForm form) {
        AdvertOrder advertOrder = new AdvertOrder();
        // Sets only the property named in the form on an empty entity; a non-numeric form id
        // throws NumberFormatException on the next line.
        BaseCommon.setValue(advertOrder, form.getField(), form.getValue());
        advertOrderService.saveOrUpdate(advertOrder.setId(Integer.valueOf(form.getId())));
        return Result.ok();
    }



}
