/*
 * /adminRole endpoints create, remove, update, load, search and cell-edit role records through
 * adminRoleService. The role names kept here are what PermissionCheckAspect compares with the
 * PermissionCheck annotation, and every path here matches an InterceptorUrl pattern.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.AdminRole;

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
 * 角色 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/adminRole")
public class AdminRoleController extends BaseController  {
	
	@PostMapping("/insert")
	@ResponseBody
	public boolean insert(@RequestBody AdminRole adminRole){
		//设置当前时间
		adminRole.setCreatTime(DateUtils.timeChuo());
		// Creation time and delFlag 1 are set on the server, replacing whatever the client sent.
		adminRole.setDelFlag(1);
		return adminRoleService.save(adminRole);
	}
	

	@RequestMapping("/deleteAll")
	@Transactional(rollbackFor = Exception.class)
	public Result deleteall(String ids){
		String[] splits=ids.split(",");
		// Comma-separated ids are removed in one transaction that rolls back on any exception.
		adminRoleService.removeByIds(Arrays.asList(splits));
		return Result.ok();
	}
	
	
	@RequestMapping("/delete")
	public boolean delete(Integer id){
		return adminRoleService.removeById(id);
	}
	
	
	@PostMapping("/update")
	@ResponseBody
	public  boolean  update(@RequestBody AdminRole adminRole){
		return adminRoleService.saveOrUpdate(adminRole);
	}

	
	@RequestMapping("/updateSelective")
	public boolean updateSelective(AdminRole adminRole){
		// Same as update, but the role is bound from request parameters instead of a JSON body.
		return adminRoleService.saveOrUpdate(adminRole);
	}
	
	
	@RequestMapping("/load")
	public AdminRole load(Integer id){
		return adminRoleService.findById(id);
	}
	
	//多条件搜索
	@RequestMapping("/search")
	public Result search(AdminRole  adminRole,Page<Object> page) throws IOException{
	    	//分页模糊查询
	    	PageUtils<AdminRole> pageUtils = adminRoleService.likeQueryPage(adminRole.setDelFlag(1), page, "id", false);
	    	// pageUtils comes from likeQueryPage with delFlag forced to 1, so only roles marked 1
	    	// are searched; the total and the current page rows go out as count and data.
	    	return Result.ok().put("count", pageUtils.getTotalCount()).put("data", pageUtils.getList());
	 }
	
	//单元格编辑
    @PostMapping("/cellEditing")
	public Result cellEditing(String id, String field, String value) throws IOException {
    	AdminRole adminRole=new AdminRole();
    	// Sets only the field named by field on a fresh role, so the saved entity carries just
    	// that value and the id.
    	BaseCommon.setValue(adminRole, field, value);
    	// A non-numeric id throws NumberFormatException here, after setValue and before any save.
    	adminRoleService.saveOrUpdate(adminRole.setId(Integer.valueOf(id)));
    	return Result.ok();
    }
	

}
