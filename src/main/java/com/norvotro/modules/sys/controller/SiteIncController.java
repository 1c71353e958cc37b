/*
 * Manages sites under /siteInc and can prefill a new site from its live web page. insert refuses a
 * site when siteIncService.repeat finds a match; otherwise it stamps owner, flags and time before
 * saving. oneButtonSetection checks authorization through IWCATOService before fetching the page's
 * title, keywords, description, icon and weight data. The remaining endpoints follow the same CRUD
 * and search pattern as the other controllers.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.config.MsgConfig;
import com.norvotro.modules.sys.entity.SiteInc;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 站点 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/siteInc")
public class SiteIncController extends BaseController {
    /**
     * Used only to gate oneButtonSetection.
     */
    @Autowired private IWCATOService iwcatoService;

    @PostMapping("/insert")
    @ResponseBody
    public Result insert(@RequestBody SiteInc siteInc){
        List<SiteInc> incs = siteIncService.repeat(siteInc);
        // A null or empty repeat list means there is no duplicate, so the site is saved with the
        // current admin as userId, isSys 1, delFlag 1, leaving 0 and a creation time. Any match
        // returns MsgConfig.msg13 instead.
        if (incs==null || incs.size()==0){
            siteInc.setUserId(getAdminWebUserId());
            siteInc.setIsSys(1);
            siteInc.setDelFlag(1);
            siteInc.setLeaving(0);
            siteInc.setCreatTime(DateUtils.timeChuo());
            siteIncService.save(siteInc);
            return Result.ok(200);
        }
        return Result.error(MsgConfig.msg13);
    }

    @RequestMapping("/delete")
    public Result delete(Integer id){
        boolean falg = siteIncService.removeById(id);
        // A false result from removeById, such as for an id with no row, maps to MsgConfig.msg15.
        return falg? Result.ok() : Result.error(MsgConfig.msg15);
    }

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        String[] splits = ids.split(",");
        siteIncService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody SiteInc siteInc) {
        return siteIncService.saveOrUpdate(siteInc);
    }

    @RequestMapping("/load")
    public SiteInc load(Integer id) {
        return siteIncService.getById(id);
    }

    @RequestMapping("/search")
    public Result search(SiteInc siteInc, Page<Object> page) throws IOException {
        PageUtils<SiteInc> pageUtils = siteIncService.likeQueryPage(siteInc.setDelFlag(1), page, "id", false);
        // Besides count and data, the whole PageUtils object is returned under page.
        return Result.ok().put("count", pageUtils.getTotalCount()).put("data",pageUtils.getList()).put("page",pageUtils);
    }

    @PostMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        SiteInc siteInc = new SiteInc();
        BaseCommon.setValue(siteInc,field,value);
        siteIncService.saveOrUpdate(siteInc.setId(Integer.valueOf(id)));
        return Result.ok();
    }

    @PostMapping("/oneButtonSetection")
    public Result oneButtonSetection(String http,String site) throws Exception {
        // Authorization is checked first, so an unauthorized call reaches none of the site
        // lookups.
        if (!iwcatoService.WCATOQueryAuth()){return Result.error("未授权，请检查OTA配置");}
        String url=http+site;
        Map<String, Object> webInfo = siteIncService.searchWebInfo(url);
        String webIco = siteIncService.searchWebIco(url);
        Map<String, Object> webWeight = siteIncService.searchWeight(site);
        // Keys missing from the returned maps come through as null values in the response.
        return Result.ok()
                .put("title",webInfo.get("title"))
                .put("keywords",webInfo.get("keywords"))
                .put("description",webInfo.get("description"))
                .put("icoFilePath",webIco)
                .put("weight",webWeight.get("weight"))
                .put("baidu",webWeight.get("baidu"))
                .put("sougou",webWeight.get("sougou"))
                .put("google",webWeight.get("google"));
    }

}
