/*
 * /adminRoleMenu endpoints create, remove, update, load and search role-permission links through
 * adminRoleMenuService. Unlike the sibling controllers, insert sets no delFlag, and delGroup hands
 * the converted id string to the service rather than flagging each row. Every path here matches an
 * InterceptorUrl pattern.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.AdminRoleMenu;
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
 * <p>
 * 角色权限 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/adminRoleMenu")
public class AdminRoleMenuController extends BaseController  {
	
	
	@PostMapping("/insert")
	@ResponseBody
	public boolean insert(@RequestBody AdminRoleMenu adminRoleMenu){
		// The posted link is saved as received, with no duplicate check and no delFlag.
		return adminRoleMenuService.save(adminRoleMenu);
	}
	

	@RequestMapping("/deleteAll")
	@Transactional(rollbackFor = Exception.class)
	public Result deleteall(String ids){
		String[] splits=ids.split(",");
		// Comma-separated ids are removed in one transaction that rolls back on any exception.
		adminRoleMenuService.removeByIds(Arrays.asList(splits));
		return Result.ok();
	}
	
	
	@RequestMapping("/delete")
	public boolean delete(Integer id){
		return adminRoleMenuService.removeById(id);
	}
	
	
	@PostMapping("/update")
	@ResponseBody
	public  boolean  update(@RequestBody AdminRoleMenu adminRoleMenu){
		// saveOrUpdate inserts when the id is null or matches no row, and updates otherwise.
		return adminRoleMenuService.saveOrUpdate(adminRoleMenu);
	}

	@RequestMapping("/updateSelective")
	public boolean updateSelective(AdminRoleMenu adminRoleMenu){
		// Same as update, but the link is bound from request parameters instead of a JSON body.
		return adminRoleMenuService.saveOrUpdate(adminRoleMenu);
	}
	
	@RequestMapping("/load")
	public AdminRoleMenu load(Integer id){
		return adminRoleMenuService.findById(id);
	}
	
	   //批量删除  
    @RequestMapping("/delGroup")
    public boolean delGroup(String ids) {
		// 通过生成逗号拼接的字符串进行删除
		ids = CommonUtils.getSqlInStrByStrArray(ids);
		// The result is whatever the service's delGroup reports for the rewritten id string.
		return adminRoleMenuService.delGroup(ids);
	}
    
  //多条件搜索
    @RequestMapping("/search")
	public Result search(AdminRoleMenu  adminRoleMenu,ArticlePage page) throws IOException{
	    	Map<String, Object> objectMap = adminRoleMenuService.PageCounts(adminRoleMenu, page);
	    	List<AdminRoleMenu> list = adminRoleMenuService.PageList(adminRoleMenu, page);
	    	// Count and rows come from the same filter and page, and the map's counts value is
	    	// sent as count.
	    	return Result.ok().put("count", objectMap.get("counts")).put("data", list);
	    }
	
}
