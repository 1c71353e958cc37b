/*
 * REST endpoints under /adminFunction create, hard-delete, soft-delete, update, load and search
 * function records through adminFunctionService, which comes from BaseController. Every path here
 * matches a pattern registered in InterceptorUrl.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.AdminFunction;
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
 * 功能 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/adminFunction")
public class AdminFunctionController extends BaseController  {


	
	/**
	 * Whatever delFlag the client sends is overwritten with 1, while delGroup later writes 2
	 * instead of removing the row.
	 */
	@PostMapping("/insert")
	@ResponseBody
	public boolean insert(@RequestBody AdminFunction adminFunction){
		//状态未删除
		adminFunction.setDelFlag(1);
		return adminFunctionService.save(adminFunction);
	}
	

	@RequestMapping("/deleteAll")
	@Transactional(rollbackFor = Exception.class)
	public Result deleteall(String ids){
		// ids is a comma-separated list: "3,7" becomes ["3","7"], and both rows are removed in one
		// transaction that rolls back on any exception. A null ids throws before anything is
		// removed.
		String[] splits=ids.split(",");
		adminFunctionService.removeByIds(Arrays.asList(splits));
		return Result.ok();
	}
	
	
	@RequestMapping("/delete")
	public boolean delete(Integer fid){
		// Returns the service's result, which is false when no row was removed.
		return adminFunctionService.removeById(fid);
	}
	
	
	@PostMapping("/update")
	@ResponseBody
	public  boolean  update(@RequestBody AdminFunction adminFunction){
		// saveOrUpdate inserts when fid is null or matches no row, and updates otherwise.
		return adminFunctionService.saveOrUpdate(adminFunction);
	}
	
	
	@RequestMapping("/load")
	public AdminFunction load(Integer fid){
		return adminFunctionService.findById(fid);
	}
	// 单击复选框点击修改
	@RequestMapping("/delGroup")
	public boolean delGroup(String ids) {
		// This is a soft delete: each id gets delFlag 2 and its row stays. An empty ids string
		// does nothing and still returns true. A non-numeric id throws NumberFormatException
		// partway through, and the ids before it keep their change.
		if(!ids.isEmpty()) {
		String[] split = ids.split(",");
		for(String id:split) {
			adminFunctionService.saveOrUpdate(new AdminFunction().setFid(Integer.valueOf(id)).setDelFlag(2));
		}
		}
		return true;
	}
	//多条件搜索
	@RequestMapping("/search")
	public Result search(AdminFunction  adminFunction,ArticlePage page) throws IOException{
		// The count query and the list query use the same filter and page. The reply carries the
		// map's counts value as count and the rows as data.
		Map<String, Object> objectMap = adminFunctionService.PageCounts(adminFunction, page);
    	List<AdminFunction> list = adminFunctionService.PageList(adminFunction, page);
    	return Result.ok().put("count", objectMap.get("counts")).put("data", list);
		}
}
