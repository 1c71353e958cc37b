/*
 * Lists local and online templates, checks for updates, downloads templates, and switches which
 * template is active for each type. The active choice is kept in two places: the "Template"
 * AdminSys row, which holds TemplateVo JSON, and the state column of WebTemplate rows, where 1
 * marks the active template and 2 marks one that has been replaced. open needs WCATOQueryAuth() to
 * pass, then checks that the template folder exists on disk before changing either place. The two
 * switch endpoints each copy one flag into the stored TemplateVo and save the whole object back.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.gson.Gson;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.auth.service.IWCATOService;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.WebTemplate;
import com.norvotro.modules.sys.service.IWebTemplateService;
import com.norvotro.modules.sys.vo.TemplateVo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/webTemplate")
public class WebTemplateController extends BaseController {

    @Autowired
    private IWebTemplateService webTemplateService;
    @Autowired
    private IWCATOService iwcatoService;//OTA授权验证

    /**
     * 本地模板
     */
    @RequestMapping("/localTemp")
    public Result localTemp(){
        Map<String, Object> data = webTemplateService.localTemp();
        return Result.ok().put("data",data);
    }

    /**
     * 更新检测
     */
    @RequestMapping("/updateCheck")
    public Result updateCheck()  {
        webTemplateService.updateCheck();
        return Result.ok();
    }

    /**
     * 在线模板
     */
    @RequestMapping("/onlineTemp")
    public Result onlineTemp(){
        return webTemplateService.onlineTemp();
    }

    /**
     * 下载模板
     */
    @RequestMapping("/download")
    public Result download(String id){
      return webTemplateService.download(id);
    }


    /**
     * 启用模板
     * @param id
     * @param tempType
     */
    @RequestMapping("/open")
    public Result open(String id, String tempType) throws FileNotFoundException, UnsupportedEncodingException {
        // Authorization is checked first, so no lookup or write happens when it fails.
        if (!iwcatoService.WCATOQueryAuth()){
            return Result.error("未授权，请检查OTA配置");
        }
        // id and tempType are parsed with Integer.parseInt, so a null or non-numeric value throws
        // NumberFormatException. An unknown id leaves tmp null, which fails at getTempPath.
        WebTemplate tmp = webTemplateService.getById(Integer.parseInt(id));
        // This TemplateVo is only changed in memory here. It is persisted after the folder check
        // has passed.
        TemplateVo template=adminSysService.getConfigObject("Template",TemplateVo.class);
        //构建启用目录的PATH
        String temp="templates/";
        // tempType picks both the TemplateVo field and the subfolder. For example, type 3 with
        // tempPath "blue" sets MWebTemp and builds "templates/m/web/blue". Any value outside 1–4
        // leaves temp as "templates/" and changes no field.
        if (Integer.parseInt(tempType) == 1){
            template.setWebTemp(tmp.getTempPath());
              temp=temp+"web/"+ tmp.getTempPath();
        }else if (Integer.parseInt(tempType) == 2){
            template.setUserTemp(tmp.getTempPath());
               temp=temp+"user/"+ tmp.getTempPath();
        }else if (Integer.parseInt(tempType) == 3){
            template.setMWebTemp(tmp.getTempPath());
            temp=temp+"m/web/"+ tmp.getTempPath();
        }else if (Integer.parseInt(tempType) == 4){
            template.setMUserTemp(tmp.getTempPath());
            temp=temp+"m/user/"+ tmp.getTempPath();
        }
        String path = CommonUtils.getRunPath(temp);
        File file = new File(path);
        // A missing folder throws RRException before any database write, so the config and all
        // states stay unchanged.
        if (!file.isDirectory()){//判断目录是否存在
            throw new RRException("该模板不存在，请重新下载");
        }

        tmp.setState(1);//启用
        // Finds the template already active for this type and marks it 2. If tmp is itself that
        // active row, it is read again here and set to 2, but the save of tmp at the end writes
        // state 1 back.
        WebTemplate tmpOpen = webTemplateService.getOne(Wrappers.<WebTemplate>lambdaQuery().eq(WebTemplate::getTempType, tempType).eq(WebTemplate::getState, 1));
        if (tmpOpen!=null){
            tmpOpen.setState(2);
            webTemplateService.updateById(tmpOpen);
        }
        //更新模板设置
        AdminSys adminSys = adminSysService.getOne(Wrappers.<AdminSys>lambdaQuery().eq(AdminSys::getKeyword, "Template"));
        Gson gson = new Gson();
        adminSys.setValue(gson.toJson(template));
        adminSysService.updateById(adminSys);
        // tmp is saved last, so its state 1 wins over any state 2 written just above for the same
        // row.
        webTemplateService.updateById(tmp);
        return Result.ok();
    }

    /**
     * 更新模板
     * @param id
     * @param tempType
     */
    @RequestMapping("/updateTemp")
    public Result update(String id,String tempType){
        webTemplateService.updateTemp(id,tempType);
        return Result.ok();
    }

//    端切换
    @RequestMapping("/m_web_switch")
    public Result m_web_switch(TemplateVo temp){
        // Only MWebSwitch is taken from the request. The rest of the stored TemplateVo is kept and
        // the whole object is written back as JSON.
        TemplateVo template=adminSysService.getConfigObject("Template",TemplateVo.class);
        template.setMWebSwitch(temp.getMWebSwitch());
        AdminSys adminSys=adminSysService.getConfigSys("Template");
        Gson gson = new Gson();
        adminSys.setValue(gson.toJson(template));
        adminSysService.saveOrUpdate(adminSys);
        return Result.ok();
    }

    @RequestMapping("/m_user_switch")
    public Result m_user_switch(TemplateVo temp){
        // Same read-modify-write as m_web_switch, but it copies only MUserSwitch.
        TemplateVo template=adminSysService.getConfigObject("Template",TemplateVo.class);
        template.setMUserSwitch(temp.getMUserSwitch());
        AdminSys adminSys=adminSysService.getConfigSys("Template");
        Gson gson = new Gson();
        adminSys.setValue(gson.toJson(template));
        adminSysService.saveOrUpdate(adminSys);
        return Result.ok();
    }

}
