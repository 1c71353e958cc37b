/*
 * Serves protect records through an IWebProtectService injected directly into this controller.
 * Insert stamps both creation and update times, and update refreshes the update time. Delete and
 * load wrap their answers in Result. Search passes the submitted filter unchanged, and cellEditing
 * takes its id, field and value from a JSON CellEditingForm.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.sys.entity.WebProtect;
import com.norvotro.modules.sys.form.CellEditingForm;
import com.norvotro.modules.sys.service.IWebProtectService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/webProtect")
public class WebProtectController extends BaseController {

    @Resource
    public IWebProtectService webProtectService;



    @PostMapping("/insert")
    @ResponseBody
    public boolean insert(@RequestBody WebProtect webProtect){
            // timeChuo() is called twice, so the two stamps come from separate calls.
            webProtect.setCreateTime(DateUtils.timeChuo());
            webProtect.setUpdateTime(DateUtils.timeChuo());
            return webProtectService.save(webProtect);
    }

    @RequestMapping("/delete")
    public Result delete(Integer id){
        // The boolean from removeById is discarded, so the caller gets ok whether or not a row
        // existed.
        webProtectService.removeById(id);
        return Result.ok();
    }

    @RequestMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody WebProtect webProtect){
        webProtect.setUpdateTime(DateUtils.timeChuo());
        return webProtectService.saveOrUpdate(webProtect);
    }

    @RequestMapping("/load")
    public Result load(String id){
        // The id is passed as a String. A missing record still yields an ok result, with null
        // under "data".
        WebProtect webProtect = webProtectService.getById(id);
        return Result.ok().put("data",webProtect);
    }

    @RequestMapping("/search")
    public Result search(WebProtect webProtect, Page<Object> page)
    {
        // Unlike the other controllers, no delFlag is forced onto the filter, and the ordering
        // flag for "id" is true.
        PageUtils<WebProtect> protectPageUtils = webProtectService.likeQueryPage(webProtect, page,"id",true);
        return Result.ok().put("count",protectPageUtils.getTotalCount()).put("data",protectPageUtils.getList());
    }


    /**
     * 单元格编辑器
     */
    @PostMapping("/cellEditing")
    @ResponseBody
    public Result cellEditing(@RequestBody CellEditingForm cellEditingForm){
        // Only the id and the one field named in the form are set on a new entity, so the save
        // carries just those values. A non-numeric id makes Integer.valueOf throw before any
        // write.
        WebProtect webProtect = new WebProtect();
        BaseCommon.setValue(webProtect, cellEditingForm.getField(), cellEditingForm.getValue());
        webProtectService.saveOrUpdate(webProtect.setId(Integer.valueOf(cellEditingForm.getId())));
        return Result.ok();
    }

}
