/*
 * Exposes feedback records over HTTP for create, bulk and single delete, update, load and paged
 * search, each handing the entity to the webFeedbackService inherited from BaseController. Insert
 * and update stamp a time from DateUtils.timeChuo() before saving. Loading a record also writes it
 * back with state 1 and a fresh update time, so a read changes the stored row.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.ArticlePage;
import com.norvotro.modules.sys.entity.WebFeedback;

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

@RestController
  @RequestMapping(value = "/webFeedback")
public class WebFeedbackController extends BaseController {

  @PostMapping("/insert")
  @ResponseBody
  public boolean insert(@RequestBody WebFeedback webFeedback){

          // New records start with delFlag 1 and a creation stamp, and any values the client sent
          // for these two fields are overwritten.
          webFeedback.setDelFlag(1);
          webFeedback.setCreatTime(DateUtils.timeChuo());
          return webFeedbackService.save(webFeedback);
  }

  @RequestMapping("/deleteAll")
  @Transactional(rollbackFor = Exception.class)
  public Result deleteall(String ids){
    // ids is a comma-separated list, so "3,7,9" becomes ["3","7","9"]. A null ids throws before
    // anything is removed, and the transaction rolls the batch back if the service throws.
    String[] splits = ids.split(",");
    webFeedbackService.removeByIds(Arrays.asList(splits));
    return Result.ok();
  }

  @RequestMapping("/delete")
  public boolean delete(Integer id){
    return webFeedbackService.removeById(id);
  }

  @PostMapping("/update")
  @ResponseBody
  public boolean update(@RequestBody WebFeedback webFeedback){
    webFeedback.setUpdateTime(DateUtils.timeChuo());
       return webFeedbackService.saveOrUpdate(webFeedback);
  }

  @RequestMapping("/load")
  public WebFeedback load(Integer id){
      WebFeedback webFeedback = webFeedbackService.getById(id);
      // An unknown id returns null instead of an error, and nothing is written.
      if (webFeedback == null) { return null; }
      webFeedback.setUpdateTime(DateUtils.timeChuo());
      // The state change is persisted before returning, so the caller already sees state 1 and the
      // new update time.
      webFeedback.setState(1);
      webFeedbackService.saveOrUpdate(webFeedback);
      return webFeedback;
  }

  @RequestMapping("/search")
  public Map<String,Object> search(WebFeedback webFeedback,ArticlePage page) throws IOException {
      // The count and the page rows come from two separate service calls with the same filter and
      // page, and the total is read from the "counts" key of the first map.
      Map<String, Object> objectMap = webFeedbackService.PageCounts(webFeedback, page);
      List<WebFeedback> list = webFeedbackService.PageList(webFeedback, page);
      return Result.ok().put("count",objectMap.get("counts")).put("data",list);
  }


}
