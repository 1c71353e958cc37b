/*
 * Serves /adminWinMenu endpoints that manage AdminWinMenu rows through adminWinMenuService,
 * inherited from BaseController. Insert stores delFlag 1, and search filters on delFlag 1, so
 * inserted menus show up in search results. Rows change through a full JSON update, a
 * parameter-bound update, or cellEditing, which writes a single named field by id. Deletes can
 * target one id, a comma-separated list, or an SQL IN-list built from that list.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.AdminWinMenu;

import java.io.IOException;
import java.util.Arrays;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * （AdminWinMenu）表 控制层
 *
 */
@RestController
@RequestMapping("/adminWinMenu")
public class AdminWinMenuController extends BaseController {

    /**
     * 增加
     *
     * @param adminWinMenu
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AdminWinMenu adminWinMenu) {
        // delFlag is forced to 1, the same value search filters on, so a new menu is always
        // visible to search.
        adminWinMenu.setDelFlag(1);
        return adminWinMenuService.save(adminWinMenu);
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
        // Splits "1,2" into ["1","2"] for one removeByIds call; an exception rolls back the whole
        // batch.
        String[] splits = ids.split(",");
        adminWinMenuService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }


    /**
     * 删除数据接口（普通删除）
     *
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    public boolean delete(Integer id) {
        return adminWinMenuService.removeById(id);
    }


    /**
     * 全部字段更新
     */
    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody AdminWinMenu adminWinMenu) {
        // Takes the whole entity as JSON and returns saveOrUpdate's result unchanged.
        return adminWinMenuService.saveOrUpdate(adminWinMenu);
    }


    /**
     * 动态字段更新（部分字段）
     */
    @RequestMapping("/updateSelective")
    public boolean updateSelective(AdminWinMenu adminWinMenu) {
        // Same service call as update, but fields come from request parameters.
        return adminWinMenuService.saveOrUpdate(adminWinMenu);
    }

    /**
     * 根据id查询一个对象
     *
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public AdminWinMenu load(Integer id) {
        return adminWinMenuService.findById(id);
    }


    /**
     * 根据传入参数进行删除数据
     */
    @RequestMapping("/delGroup")
    public boolean delGroup(String ids) {
        // The IN-list string built by CommonUtils replaces the raw ids before delGroup runs.
        ids = CommonUtils.getSqlInStrByStrArray(ids);
        return adminWinMenuService.delGroup(ids);
    }


    /**
     * 查询方法，包括条件查询
     */
    @RequestMapping("/search")
    public Result search(AdminWinMenu adminWinMenu, Page<Object> page) throws IOException {
        // The filter is forced to delFlag 1 and sorted on the "id" column with the false flag
        // passed to likeQueryPage; count and data come from the one PageUtils result.
        PageUtils<AdminWinMenu> pageUtils =  adminWinMenuService.likeQueryPage(adminWinMenu.setDelFlag(1), page,"id", false);
        return Result.ok().put("count", pageUtils.getTotalCount())
                .put("data", pageUtils.getList());
    }

    /**
     * 在线单元格编辑
     *
     * @throws IOException
     */
    @PostMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        AdminWinMenu adminWinMenu = new AdminWinMenu();
        // Only the property named by field is set on a fresh entity; for example, field "name"
        // with value "Home" leaves every other property unset.
        BaseCommon.setValue(adminWinMenu,field,value);
        // A non-numeric id throws NumberFormatException from Integer.valueOf before the save.
        adminWinMenuService.saveOrUpdate(adminWinMenu.setId(Integer.valueOf(id)));
        return Result.ok();
    }

}
