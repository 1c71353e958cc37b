/*
 * REST endpoints under /adminModule manage module records through adminModuleService and also
 * build the front-end menu by attaching each module's functions from adminFunctionService. Insert
 * and update refuse a module that repeat reports as existing, delGroup soft-deletes with delFlag
 * 2, and deleteAll and delete remove rows. VueJson and VueMenu fall outside the InterceptorUrl
 * patterns, while the other paths match them.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.config.MsgConfig;
import com.norvotro.modules.sys.entity.AdminFunction;
import com.norvotro.modules.sys.entity.AdminModule;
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
 * 模块 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/adminModule")
public class AdminModuleController extends BaseController  {
	
	
	
	@PostMapping("/insert")
	@ResponseBody
	public Result insert(@RequestBody AdminModule adminModule) {
		// Saves only when repeat returns null or an empty list; otherwise it replies with msg2.
		List<AdminModule> modules= adminModuleService.repeat(adminModule);
		if(modules==null || modules.size()==0) {
			//状态未删除
			adminModule.setDelFlag(1);
			adminModuleService.save(adminModule);
			return Result.ok(200);
		}else {
			return Result.error(MsgConfig.msg2);
		}
		
	}
	

	@RequestMapping("/deleteAll")
	@Transactional(rollbackFor = Exception.class)
	public Result deleteall(String ids){
		String[] splits=ids.split(",");
		// Comma-separated ids are removed in one transaction that rolls back on any exception; a
		// null ids throws first.
		adminModuleService.removeByIds(Arrays.asList(splits));
		return Result.ok();
	}
	
	
	@RequestMapping("/delete")
	public boolean delete(Integer mid) {
		return adminModuleService.removeById(mid);
	}
	
	
	@PostMapping("/update")
	@ResponseBody
	public Result update(@RequestBody AdminModule adminModule){
		// A missing mid is answered with an error before any save.
		AdminModule module = adminModuleService.findById(adminModule.getMid());
		if(module == null) {
			return Result.error("该模块不存在");
		}
		// An unchanged mname skips the duplicate check, so an edit that keeps the name is saved
		// without consulting repeat.
		if(module.getMname().equals(adminModule.getMname())) {
			adminModuleService.saveOrUpdate(adminModule);
			return Result.ok(200);
		}else {
			List<AdminModule> modules = adminModuleService.repeat(adminModule);
		  if(modules==null || modules.size()==0) {
			  adminModuleService.saveOrUpdate(adminModule);
			  return Result.ok(200);
		  }else {
			  return Result.error(MsgConfig.msg2);
		  }
		}
	}
	
	
	@RequestMapping("/load")
	public AdminModule load(Integer mid) {
		return adminModuleService.findById(mid);
	}
	// 单击复选框点击修改
	@RequestMapping("/delGroup")
	public boolean delGroup(String ids) {
		if(!ids.isEmpty()) {
		String[] split = ids.split(",");
		for(String id:split) {
			// Soft delete: the row is kept with delFlag 2. A non-numeric id stops the loop and
			// leaves the earlier ids already updated.
			adminModuleService.saveOrUpdate(new AdminModule().setMid(Integer.valueOf(id)).setDelFlag(2));
		}
		}
		return true;
	}
	
	//多条件搜索
    @RequestMapping("/search")
	public Result search(AdminModule  adminModule,ArticlePage page) throws IOException{
	    	// The count and the rows are fetched with the same filter and page, and the reply
	    	// returns counts as count.
	    	Map<String, Object> objectMap = adminModuleService.PageCounts(adminModule, page);
	    	List<AdminModule> list = adminModuleService.PageList(adminModule, page);
	    	return Result.ok().put("count", objectMap.get("counts")).put("data", list);
		}
	
	//提供VueFront给前端ajax接口数据
	@RequestMapping("/VueJson")
	public Result  VueJson() throws IOException{
		//获取所有模块
		List<AdminModule> icos = adminModuleService.findByAll();
		// findByAll supplies the module list sent as data.
		return Result.ok(200).put("data", icos);
	}
	
	//根据模块获取所对应的功能
	@RequestMapping("/VueMenu")
	public Result VueMenu() {
		// Builds a two-level menu: for each module from VueMenu, one VueMenuChildren call fetches
		// that module's functions by mid and attaches them as childrens. Five modules cost five
		// function lookups.
		List<AdminModule> modules = adminModuleService.VueMenu();
		for(AdminModule module:modules) {
			List<AdminFunction> functions =adminFunctionService.VueMenuChildren(module.getMid());
			//每个模块对应的功能
			module.setChildrens(functions);
		}
		return Result.ok(200).put("data", modules);
	}
	
}
