/*
 * REST endpoints under /adminIco manage icon records through adminIcoService from BaseController.
 * Insert and update refuse an icon that repeatIco reports as taken, delGroup marks rows deleted
 * with delFlag 2, deleteAll and delete remove rows, and search and VueJson return rows to the
 * front end. Every path here except VueJson matches an InterceptorUrl pattern.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.config.MsgConfig;
import com.norvotro.modules.sys.entity.AdminIco;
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
 * 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/adminIco")
public class AdminIcoController extends BaseController  {
	
	
	@PostMapping("/insert")
	@ResponseBody
	public Result insert(@RequestBody AdminIco adminIco) {
		// Saves only when repeatIco returns null or an empty list; otherwise it replies with msg1
		// and saves nothing.
		List<AdminIco> icos=adminIcoService.repeatIco(adminIco);
		if(icos==null || icos.size()==0) {
			//状态未删除
			adminIco.setDelFlag(1);
			adminIcoService.save(adminIco);
			return Result.ok(200);
		}else {
			return Result.error(MsgConfig.msg1);
		}
		
	}
	

	@RequestMapping("/deleteAll")
	@Transactional(rollbackFor = Exception.class)
	public Result deleteall(String ids){
		String[] splits=ids.split(",");
		// Comma-separated ids are removed in one transaction that rolls back on any exception.
		adminIcoService.removeByIds(Arrays.asList(splits));
		return Result.ok();
	}
	
	
	@RequestMapping("/delete")
	public boolean delete(Integer id) {
		return adminIcoService.removeById(id);
	}
	
	
	@PostMapping("/update")
	@ResponseBody
	public Result update(@RequestBody AdminIco adminIco){
		// The stored row is loaded first so that its current icon can be compared, and a missing
		// id is answered before any save.
		AdminIco ico = adminIcoService.findById(adminIco.getId());
		if(ico == null) {
			return Result.error("该图标不存在");
		}
		// If the icon is unchanged, the duplicate check is skipped. For example, stored "x" and
		// posted "x" save directly, while posted "y" must first pass repeatIco.
		if(ico.getIco().equals(adminIco.getIco())) {
			adminIcoService.saveOrUpdate(adminIco);
			return Result.ok(200);
		}else {
		  List<AdminIco> icos =adminIcoService.repeatIco(adminIco);
		  if(icos==null || icos.size()==0) {
			adminIcoService.saveOrUpdate(adminIco);
			return Result.ok(200);
		  }else {
			  return Result.error(MsgConfig.msg1);
		  }
		}
	}
	
	
	@RequestMapping("/load")
	public AdminIco load(Integer id) {
		return adminIcoService.findById(id);
	}
	// 单击复选框点击修改
	@RequestMapping("/delGroup")
	public boolean delGroup(String ids) {
		if(!ids.isEmpty()) {
		String[] split = ids.split(",");
		for(String id:split) {
			// Soft delete by delFlag 2; an empty ids string changes nothing and still returns
			// true.
			adminIcoService.saveOrUpdate(new AdminIco().setId(Integer.valueOf(id)).setDelFlag(2));
		}
		}
		return true;
	}
	
	//多条件搜索
    @RequestMapping("/search")
	public Result search(AdminIco  adminIco,ArticlePage page) throws IOException{
	    	Map<String, Object> objectMap = adminIcoService.PageCounts(adminIco, page);
	    	List<AdminIco> list = adminIcoService.PageList(adminIco, page);
	    	return Result.ok().put("count", objectMap.get("counts")).put("data", list);
		}
	
	//提供VueFront给前端ajax接口数据
	@RequestMapping("/VueJson")
	public Result  VueJson() throws IOException{
		List<AdminIco> icos = adminIcoService.list();
		return Result.ok(200).put("data", icos);
	}
	
}
