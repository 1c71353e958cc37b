/*
 * Serves /adminUserRole endpoints that pass AdminUserRole records to adminUserRoleService,
 * inherited from BaseController, to insert, delete one or many, update, load one and search by
 * page. Search makes two calls, one for the total and one for the rows, and joins them into a
 * Result. Batch deletes come in two forms: deleteAll passes a list of split ids, and delGroup
 * passes an SQL IN-list string built from the same input.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.AdminUserRole;
import com.norvotro.modules.sys.entity.ArticlePage;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 用户角色表 控制层
 *
 */
@RestController
@RequestMapping("/adminUserRole")
public class AdminUserRoleController extends BaseController {
    /**
     * 增加
     *
     * @param adminUserRole
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody AdminUserRole adminUserRole) {
        // The body is saved exactly as sent; no defaults such as delFlag are filled in here.
        return adminUserRoleService.save(adminUserRole);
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
        // "2,5" becomes ["2","5"]. The delete runs in a transaction that rolls back on any
        // exception.
        String[] splits = ids.split(",");
        adminUserRoleService.removeByIds(Arrays.asList(splits));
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
        // delete takes an Integer id while load takes a String, so a non-numeric id here fails at
        // parameter binding before removeById runs.
        return adminUserRoleService.removeById(id);
    }


    /**
     * 全部字段更新
     */
    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody AdminUserRole adminUserRole) {
        return adminUserRoleService.saveOrUpdate(adminUserRole);
    }


    /**
     * 动态字段更新（部分字段）
     */
    @RequestMapping("/updateSelective")
    public boolean updateSelective(AdminUserRole adminUserRole) {
        // Binds fields from request parameters rather than a JSON body, but makes the same
        // saveOrUpdate call as update.
        return adminUserRoleService.saveOrUpdate(adminUserRole);
    }

    /**
     * 根据id查询一个对象
     *
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public AdminUserRole load(String id) {
        return adminUserRoleService.findById(id);
    }


    /**
     * 根据传入参数进行删除数据
     */
    @RequestMapping("/delGroup")
    public boolean delGroup(String ids) {
        // Converts the comma-separated ids into the IN-list string form that delGroup expects.
        ids = CommonUtils.getSqlInStrByStrArray(ids);
        return adminUserRoleService.delGroup(ids);
    }


    /**
     * 查询方法，包括条件查询
     */
    @RequestMapping("/search")
    public Result search(AdminUserRole adminUserRole, ArticlePage page) throws IOException {
        // 查询总数，封装查询对象
        Map<String, Object> objectMap = adminUserRoleService.PageCounts(adminUserRole, page);
        // Separate query for the rows with the same filter and page as the count above; the two
        // results are gathered independently.
        List<AdminUserRole> list = adminUserRoleService.PageList(adminUserRole, page);

        // The total is taken from the map's "counts" key and sent as count, and the page rows are
        // sent as data.
        return Result.ok()
                .put("count", objectMap.get("counts"))
                .put("data", list);
    }




}
