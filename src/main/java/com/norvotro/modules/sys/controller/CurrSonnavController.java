/*
 * Handles /currSonnav, the recommended second-level categories, with the same insert, delete,
 * update, load, search and single-field edit pattern as CurrNav. Live rows carry delFlag 1, which
 * insert sets and search requires. Deletes here remove rows rather than flagging them.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.CurrSonnav;

import java.io.IOException;
import java.util.Arrays;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 已推荐二级分类 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/currSonnav")
public class CurrSonnavController extends BaseController {

    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody CurrSonnav currSonnav) {
        // New rows always start live, overriding any delFlag sent in the body.
        currSonnav.setDelFlag(1);
        return currSonnavService.save(currSonnav);
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids) {
        // Splits "3,7" into string ids and removes them in one call, inside a transaction that
        // rolls back on any exception.
        String[] splits = ids.split(",");
        currSonnavService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id) {
        return currSonnavService.removeById(id);
    }

    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody CurrSonnav currSonnav) {
        return currSonnavService.saveOrUpdate(currSonnav);
    }

    @RequestMapping("/load")
    public CurrSonnav load(Integer id) {
        // Loads through the service's findById rather than getById.
        return currSonnavService.findById(id);
    }

    @RequestMapping("/search")
    public Result search(CurrSonnav currSonnav, Page<Object> page) throws IOException {
        // Forcing delFlag 1 on the probe keeps flagged rows out of the page and out of its count.
        PageUtils<CurrSonnav> pageUtils = currSonnavService.likeQueryPage(currSonnav.setDelFlag(1), page, "id", false);
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data",pageUtils.getList());
    }

    @PostMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        CurrSonnav currSonnav = new CurrSonnav();
        // The fresh entity holds only the edited field and the id, so one column is written. A
        // non-numeric id fails in Integer.valueOf.
        BaseCommon.setValue(currSonnav,field,value);
        currSonnavService.saveOrUpdate(currSonnav.setId(Integer.valueOf(id)));
        return Result.ok();
    }
}
