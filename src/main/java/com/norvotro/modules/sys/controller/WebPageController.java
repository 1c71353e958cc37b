/*
 * Manages page records through webPageService: insert, delete by one id or a comma list, update,
 * load, paged search and single-cell editing. Insert sets delFlag 1 and a creation stamp. Search
 * forces delFlag 1 onto the filter. Update and cellEditing save what they receive with no
 * timestamp.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.WebPage;

import java.io.IOException;
import java.util.Arrays;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
  @RequestMapping(value = "/webPage")
public class WebPageController extends BaseController {

  @PostMapping("/insert")
  @ResponseBody
  public boolean insert(@RequestBody WebPage webPage){
        // Client-supplied delFlag and creation time are replaced, so every new page starts flagged
        // 1.
        webPage.setDelFlag(1);
        webPage.setCreatTime(DateUtils.timeChuo());
        return webPageService.save(webPage);
  }

  @RequestMapping("/deleteAll")
  @Transactional(rollbackFor = Exception.class)
  public Result deleteall(String ids){
    // For example, "4,5" is split into ["4","5"] and the whole removal runs in one transaction
    // that rolls back on any exception.
    String[] splits = ids.split(",");
    webPageService.removeByIds(Arrays.asList(splits));
    return Result.ok();
  }

  @RequestMapping("/delete")
  public boolean delete(Integer id){
    return webPageService.removeById(id);
  }

  @PostMapping("/update")
  @ResponseBody
  public boolean update(@RequestBody WebPage webPage){
      return webPageService.saveOrUpdate(webPage);
  }

  @RequestMapping("/load")
  public WebPage load(Integer id){
      return webPageService.getById(id);
  }

  @RequestMapping("/search")
  public Result search(WebPage webPage, Page<Object> page) throws IOException {
    // setDelFlag returns the entity itself, so the filter is built inline, and rows are ordered by
    // "id" with the flag false. Count and rows both come from the single PageUtils result.
    PageUtils<WebPage> result = webPageService.likeQueryPage(webPage.setDelFlag(1),page,"id",false);
    return Result.ok().put("count", result.getTotalCount()).put("data", result.getList());
  }

  @PostMapping("/cellEditing")
  public Result cellEditing(String id, String field, String value) throws IOException {
    // A new, empty entity is used so that only the id and the one field named by the client are
    // set before saving. A non-numeric id makes Integer.valueOf throw after the field is set but
    // before the save.
    WebPage webPage = new WebPage();
    BaseCommon.setValue(webPage, field, value);
    webPageService.saveOrUpdate(webPage.setId(Integer.valueOf(id)));
    return Result.ok();
  }

}
