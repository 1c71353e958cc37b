/*
 * Exposes HTTP endpoints under /adminUpFiles that hand AdminUpFiles records to
 * adminUpFilesService, a field inherited from BaseController, to create, delete, update, load and
 * page through them. Each endpoint makes one service call, except search, which makes two. Insert
 * and update read the record from a JSON request body, and the other endpoints bind it from
 * request parameters.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.AdminUpFiles;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * （AdminUpFiles）表 控制层
 */
@RestController
@RequestMapping("/adminUpFiles")
public class AdminUpFilesController extends BaseController {
    /**
     * 增加
     *
     * @param adminUpFiles
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AdminUpFiles adminUpFiles) {
        String uuid = UUID.randomUUID().toString().replaceAll("\\-", "");
        // The record is always stored with delFlag 1, whatever the client sent in that field.
        adminUpFiles.setDelFlag(1);
        return adminUpFilesService.save(adminUpFiles);
    }

    /**
     * 删除数据接口（批量删除）
     *
     * @param ids
     * @return
     */
    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids) {
        // Ids arrive as one comma-separated string, so "3,7,9" becomes ["3","7","9"]; the
        // transaction rolls back the delete if any exception is thrown.
        String[] splits = ids.split(",");
        adminUpFilesService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }


    /**
     * 删除数据接口（普通删除）
     *
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    public boolean delete(String id) {
        return adminUpFilesService.removeById(id);
    }


    /**
     * 全部字段更新
     */
    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody AdminUpFiles adminUpFiles) {
        // Returns whatever saveOrUpdate reports. updateSelective below makes the same call but
        // binds the record from request parameters instead of a JSON body.
        return adminUpFilesService.saveOrUpdate(adminUpFiles);
    }


    /**
     * 动态字段更新（部分字段）
     */
    @RequestMapping("/updateSelective")
    public boolean updateSelective(AdminUpFiles adminUpFiles) {
        return adminUpFilesService.saveOrUpdate(adminUpFiles);
    }

    /**
     * 根据id查询一个对象
     *
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public AdminUpFiles load(String id) {
        return adminUpFilesService.findById(id);
    }


    /**
     * 根据传入参数进行删除数据
     */
    @RequestMapping("/delGroup")
    public boolean delGroup(String ids) {
        // The raw comma-separated ids are first turned into an SQL IN-list string by CommonUtils,
        // so delGroup receives that converted form, not the original parameter.
        ids = CommonUtils.getSqlInStrByStrArray(ids);
        return adminUpFilesService.delGroup(ids);
    }


    /**
     * 查询方法，包括条件查询
     */
    @RequestMapping("/search")
    public Result search(AdminUpFiles adminUpFiles, ArticlePage page) throws IOException {
        // 查询总数，封装查询对象
        Map<String, Object> objectMap = adminUpFilesService.PageCounts(adminUpFiles, page);
        // The total and the rows come from two separate calls, PageCounts and PageList, with the
        // same filter and page; the total is read from the map's "counts" key.
        List<AdminUpFiles> list = adminUpFilesService.PageList(adminUpFiles, page);
        return Result.ok().put("count", objectMap.get("counts")).put("data", list);
    }


}
