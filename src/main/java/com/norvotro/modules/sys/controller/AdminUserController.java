/*
 * Serves /adminUser endpoints that manage AdminUser records through adminUserService, and a linked
 * WebUser through webUserService, both inherited from BaseController. Insert is the one multi-step
 * path: it generates a sign value, hashes the password, saves a WebUser whose username and sign
 * equal that value, and then saves the admin, all in one transaction. Search returns only rows
 * with delFlag 1, using uid as the sort column passed to likeQueryPage. cellEditing writes one
 * named field of one row.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.UUIDUtils;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.AdminUser;
import com.norvotro.modules.sys.entity.WebUser;
import com.norvotro.utils.MD5;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 前台，后台管理员表 控制层
 */
@RestController
@RequestMapping("/adminUser")
public class AdminUserController extends BaseController {

    /**
     * 增加
     *
     * @param adminUser
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    @Transactional(rollbackFor = Exception.class)
    public boolean insert(@RequestBody AdminUser adminUser) {
        // The one generated value becomes the admin's sign and also the new WebUser's username and
        // sign, and this shared value ties the two rows together.
        String uuid = UUIDUtils.get();
        adminUser.setSign(uuid);
        MD5 md5 = new MD5();
        // 密码处理
        adminUser.setPassword(md5.getMD5ofStr(adminUser.getPassword()));
        // 同时创建对应的前台用户
        webUserService.save(new WebUser()
                .setDelFlag(1)
                .setSex(1)
                .setState(1)
                .setCreatTime(DateUtils.timeChuo())
                .setUsername(uuid)
                .setPassword(adminUser.getPassword())
                .setCname(adminUser.getCname())
                .setSign(uuid));
        // AdminUser.Entity converts the request object before it is saved, and the result of that
        // save is what the endpoint returns.
        return adminUserService.save(AdminUser.Entity(adminUser));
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
        // Same comma split as the other batch deletes: "4,5" removes the ids "4" and "5" inside
        // one rolled-back-on-exception transaction.
        String[] splits = ids.split(",");
        adminUserService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }


    /**
     * 删除数据接口（普通删除）
     *
     * @param uid
     * @return
     */
    @RequestMapping("/delete")
    public boolean delete(Integer uid) {
        return adminUserService.removeById(uid);
    }


    /**
     * 修改
     */
    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody AdminUser adminUser) {
        return adminUserService.saveOrUpdate(adminUser);
    }



    /**
     * 根据id查询一个对象
     *
     * @param uid
     * @return
     */
    @RequestMapping("/load")
    public AdminUser load(Integer uid) {
        return adminUserService.findById(uid);
    }


    /**
     * 查询方法，包括条件查询
     */
    @RequestMapping("/search")
    public Map<String, Object> search(AdminUser adminUser, Page<Object> page) throws IOException {
        // setDelFlag(1) overwrites the caller's filter before the query, so the search can't reach
        // rows with another delFlag. setDelFlag returns the entity, which lets it be passed
        // inline.
        PageUtils<AdminUser> pageUtils = adminUserService.likeQueryPage(adminUser.setDelFlag(1), page, "uid", false);
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data", pageUtils.getList());
    }

    /**
     * 在线单元格编辑
     *
     * @throws IOException
     */
    @PostMapping("/cellEditing")
    public Result cellEditing(String id, String field, String value) throws IOException {
        AdminUser adminUser = new AdminUser();
        // BaseCommon.setValue sets the property named by field on an otherwise empty entity; for
        // example, field "cname" with value "Ann" sets only cname.
        BaseCommon.setValue(adminUser, field, value);
        // id must parse as an integer, or Integer.valueOf throws NumberFormatException before
        // anything is saved; setting the uid points saveOrUpdate at that row.
        adminUserService.saveOrUpdate(adminUser.setUid(Integer.valueOf(id)));
        return Result.ok();
    }



}
