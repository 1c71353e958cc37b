/*
 * Keeps switch settings as JSON in the AdminSys row whose keyword is "GetSetting". GetSetting
 * returns what Jurisdiction() from BaseController yields, SaveGetSetting serializes the submitted
 * SwiSetting with Gson into that row, and deleteAll removes AdminSys rows by id. The main method
 * prints a sample of the JSON shape.
 */
package com.norvotro.modules.sys.controller;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.gson.Gson;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.entity.AdminSys;
import com.norvotro.modules.sys.entity.SwiSetting;

import java.util.Arrays;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/WebParameter")
public class WebParameterController extends BaseController {
    /**
     * Builds a SwiSetting with three flags set to 1 and prints its Gson JSON, the same form
     * SaveGetSetting stores.
     */
    public static void main(String[] args) {
        Gson gson =new Gson();

        SwiSetting swiSetting = new SwiSetting();
        swiSetting.setSiteAdd(1);
        swiSetting.setLinksAdd(1);
        swiSetting.setQqSetting(1);
        String s = gson.toJson(swiSetting);
        System.out.println(s);


    }
    @RequestMapping("/GetSetting")
    private  SwiSetting GetSetting(){
        return Jurisdiction();
    }
    @RequestMapping("/SaveGetSetting")
    public  boolean SaveGetSetting(SwiSetting swiSetting){
        Gson gson =new Gson();
        String s = gson.toJson(swiSetting);
        // The settings row must already exist: when nothing matches, getOne returns null and the
        // next line throws. The whole JSON value is replaced, not merged.
        AdminSys adminSys = adminSysService.getOne(Wrappers.<AdminSys>lambdaQuery().eq(AdminSys::getKeyword,"GetSetting"));
        adminSys.setValue(s);
        return  adminSysService.saveOrUpdate(adminSys);
    }


    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        // For example, "2,8" becomes ["2","8"], and an exception during removal rolls back the
        // transaction.
        String[] splits = ids.split(",");
        adminSysService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

}
