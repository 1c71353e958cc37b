/*
 * Manages friend links under /linksInc: insert, update, load, paged search, single-field edits and
 * hard deletes. Insert and update stamp times from DateUtils.timeChuo, and search returns only
 * rows with delFlag 1.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.LinksInc;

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
 * 友情链接 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/linksInc")
public class LinksIncController extends BaseController {

    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody LinksInc linksInc){
        // Every link added here is live (delFlag 1) and marked isSys 1, with creatTime stamped at
        // the time of the call. Any body values for these three fields are overwritten.
        linksInc.setDelFlag(1);
        linksInc.setCreatTime(DateUtils.timeChuo());
        linksInc.setIsSys(1);
        return linksIncService.save(linksInc);
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        // Comma-separated ids such as "2,5" are removed together in one transaction.
        String[] splits = ids.split(",");
        linksIncService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id){
        return linksIncService.removeById(id);
    }

    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody LinksInc linksInc) {
        // updateTime is set on every call, including when saveOrUpdate ends up inserting.
        linksInc.setUpdateTime(DateUtils.timeChuo());
        return linksIncService.saveOrUpdate(linksInc);
    }

    @RequestMapping("/load")
    public LinksInc load(Integer id) {
        return linksIncService.getById(id);
    }

    @RequestMapping("/search")
    public Result search(LinksInc linksInc, Page<Object> page) throws IOException {
        // delFlag 1 on the probe restricts results to live links.
        PageUtils<LinksInc> pageUtils = linksIncService.likeQueryPage(linksInc.setDelFlag(1), page, "id", false);
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data",pageUtils.getList());
    }

    @PostMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        LinksInc linksInc = new LinksInc();
        // Only the named field and the id are set before saveOrUpdate, so other columns are not
        // touched; the id must be numeric.
        BaseCommon.setValue(linksInc,field,value);
        linksIncService.saveOrUpdate(linksInc.setId(Integer.valueOf(id)));
        return Result.ok();
    }
}
