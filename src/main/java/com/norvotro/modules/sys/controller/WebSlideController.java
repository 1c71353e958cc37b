/*
 * Handles slide records through webSlideService with the same set of endpoints as the page
 * controller: insert, delete by id or comma list, update, load, filtered paged search and cell
 * editing. Insert fixes delFlag to 1 and stamps the creation time. Search restricts the filter to
 * delFlag 1, and the other writes save the entity as received.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.WebSlide;

import java.io.IOException;
import java.util.Arrays;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
  @RequestMapping(value = "/webSlide")
public class WebSlideController extends BaseController {
    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody WebSlide webSlide){
        // The creation time and delFlag 1 are set here regardless of what the request body held.
        webSlide.setCreatTime(DateUtils.timeChuo());
        webSlide.setDelFlag(1);
        return webSlideService.save(webSlide);
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        // For example, "10,11,12" becomes three string ids, and all removals share one transaction
        // that rolls back on an exception.
        String[] splits = ids.split(",");
        webSlideService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id){
        return webSlideService.removeById(id);
    }

    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody WebSlide webSlide){
        // The body is saved as sent, with no timestamp set, unlike insert.
        return webSlideService.saveOrUpdate(webSlide);
    }

    @RequestMapping("/load")
    public WebSlide load(Integer id){
        // Returns null, not an error, when no slide has this id.
        return webSlideService.getById(id);
    }


    @RequestMapping("/search")
    public Result search(WebSlide webSlide, Page<Object> page) throws IOException {
        // The delFlag of 1 overrides any value in the query, and results are sorted on "id" with
        // the flag false.
        PageUtils<WebSlide> result = webSlideService.likeQueryPage(webSlide.setDelFlag(1),page,"id",false);
        return Result.ok().put("count", result.getTotalCount()).put("data", result.getList());
    }

    @PostMapping("/cellEditing")
    public Result cellEditing(String id, String field, String value) throws IOException {
        // Starting from an empty entity keeps the save limited to the id plus the single field set
        // by name. A bad id fails in Integer.valueOf before saving.
        WebSlide webSlide = new WebSlide();
        BaseCommon.setValue(webSlide, field, value);
        webSlideService.saveOrUpdate(webSlide.setId(Integer.valueOf(id)));
        return Result.ok();
    }



}
