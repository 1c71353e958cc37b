/*
 * Exposes the update service over HTTP under /update_api. check_update reports available releases
 * and start_update applies the first one, each returning the service's Result unchanged.
 */
package com.norvotro.modules.update.controller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.update.service.SysUpdateService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/update_api")
@RestController
public class SysUpdateController extends BaseController {

    @Autowired
    private SysUpdateService sysUpdateService;

    /**
     * 检查更新
     */
    @RequestMapping("/check_update")
    public Result check_update(){
        return sysUpdateService.checkUpdate();
    }

    /**
     * 开始更新
     */
    @RequestMapping("/start_update")
    public Result start_update(){
        // Neither mapping names an HTTP method, so both paths answer any method.
        return sysUpdateService.startUpdate();
    }


}
