/*
 * Manages the recommended-nav rows behind /currNav: insert, update, load, paged search,
 * single-field edits and two kinds of delete. delete and deleteAll remove rows outright, while
 * delGroup only sets delFlag to 2. That drops the rows from search, which keeps only delFlag 1.
 * parent_list supplies the top-level entries.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.CurrNav;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 自建列表已推荐 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/currNav")
public class CurrNavController extends BaseController {

    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody CurrNav currNav){
        // Inserted rows always start live with delFlag 1.
        currNav.setDelFlag(1);
        return currNavService.save(currNav);
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        String[] splits = ids.split(",");
        currNavService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id){
        return currNavService.removeById(id);
    }

    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody CurrNav currNav) {
        return currNavService.saveOrUpdate(currNav);
    }

    @RequestMapping("/load")
    public CurrNav load(Integer id) {
        return currNavService.getById(id);
    }

    @RequestMapping("/delGroup")
    public boolean delGroup(String ids) {
        // An empty ids string skips the loop, and the method returns true whether or not any row
        // changed.
        if (!ids.isEmpty()){
            String[] split = ids.split(",");
            for (String id : split) {
                // Each row is written with only id and delFlag 2, so its other columns stay as
                // they were; for example, "5,8" marks rows 5 and 8 as deleted.
                currNavService.saveOrUpdate(new CurrNav().setId(Integer.valueOf(id)).setDelFlag(2));
            }
        }
        return true;
    }

    @RequestMapping("/search")
    public Result search(CurrNav currNav, Page<Object> page) throws IOException {
        // The probe's delFlag is forced to 1 so that only live rows are paged.
        PageUtils<CurrNav> pageUtils = currNavService.likeQueryPage(currNav.setDelFlag(1), page, "id", false);
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data",pageUtils.getList());
    }

    @PostMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        CurrNav currNav = new CurrNav();
        BaseCommon.setValue(currNav,field,value);
        // The id is parsed last, so a non-numeric id throws before saveOrUpdate runs.
        currNavService.saveOrUpdate(currNav.setId(Integer.valueOf(id)));
        return Result.ok();
    }

    @RequestMapping("/parent_list")
    public Result parent_list() throws IOException {
        // Top-level entries are those with fatherId 0, state 1 and delFlag 1, returned in
        // ascending sort order.
        List<CurrNav> list = currNavService.list(Wrappers.<CurrNav>lambdaQuery()
                .eq(CurrNav::getState,1)
                .eq(CurrNav::getFatherId,0)
                .eq(CurrNav::getDelFlag,1).orderByAsc(CurrNav::getSort));
        return Result.ok().put("data",list);
    }
}
