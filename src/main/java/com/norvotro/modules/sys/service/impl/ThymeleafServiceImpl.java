/*
 * Renders Thymeleaf templates into .html files on disk and lets callers delete or test for those
 * files by name. Every method resolves its directory from savePath through the inherited
 * getRunPath, so writing, deleting and checking all point at the same place. The paged forms add
 * "&currEq" and the page number to the base name. createHtml with curr and existsHtml with curr
 * therefore address the same file. deleteHtml has no paged form, so the caller must pass the full
 * suffixed name.
 */
package com.norvotro.modules.sys.service.impl;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.sys.service.ThymeleafService;

import java.io.File;
import java.io.PrintWriter;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

@Service
public class ThymeleafServiceImpl extends CommonUtils implements ThymeleafService{

	static Logger log = LoggerFactory.getLogger(ThymeleafServiceImpl.class);
	@Autowired
	public TemplateEngine templateEngine;

	/**
	 * 
	 * 功    能：根据模板生成静态文件并保存到硬盘 
	 * 参数名称：@param map 模板变量
	 * 参数名称：@param savePath 保存到本地路径
	 * 参数名称：@param tempPath 模板路径
	 * 参数名称：@param tempName 模板名称
	 * 参数名称：@param creatName 保存到本地的保存名称
	 * 返 回 值：保存名称
	 * 异    常：RRException 生成失败时抛出
	 */
	@Override
	public String createHtml(
			Map<String, Object> map,
			String savePath,
			String tempPath,
			String tempName,
			String creatName) {
		Context context = new Context();
		context.setVariables(map);
		String path = getRunPath(savePath);
		File dest = new File(path, creatName + ".html");
		File file=new File(path);
		// Creates the whole missing directory chain so the PrintWriter below can open a file
		// inside it.
		if(!file.exists())
			file.mkdirs();
		// Any earlier page with the same name is removed before the new one is written.
		if (dest.exists())
			dest.delete();
		// try-with-resources closes the writer even when processing throws. The template name
		// joins tempPath and tempName with a slash, so "static" and "index" give "static/index".
		try(PrintWriter writer = new PrintWriter(dest, "UTF-8");) {
			this.templateEngine.process(tempPath + "/" + tempName, context, writer);
		} catch (Exception e) {
			log.error("[星河静态页服务]：生成静态页异常", e);
			throw new RRException("[星河静态页服务]：生成静态页异常");
		}
		// Returns the name without the ".html" extension, the same form that deleteHtml and
		// existsHtml expect.
		return creatName;
	}



	@Override
	public String createHtml(Map<String, Object> map, String savePath, String tempPath, String tempName,
			String creatName, Long curr) {
		// For creatName "list" and curr 3 the file becomes "list&currEq3.html".
		return createHtml(map, savePath, tempPath, tempName, creatName +"&currEq"+curr);
	}



	@Override
	public void deleteHtml(String savePath, String creatName) {
		String path = getRunPath(savePath);
		File dest = new File(path, creatName + ".html");
		if (dest.exists())
			dest.delete();
	}



	@Override
	public boolean existsHtml(String savePath, String creatName) {
		String path = getRunPath(savePath);
		File dest = new File(path, creatName + ".html");
		return dest.exists();
	}



	@Override
	public boolean existsHtml(String savePath, String creatName, Long curr) {
		String path = getRunPath(savePath);
		// This suffix must stay identical to the one built by the paged createHtml, or the check
		// will miss the file.
		File dest = new File(path, creatName+ "&currEq"+curr + ".html");
		return dest.exists();
	}

}
