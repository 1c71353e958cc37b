/*
 * Maps the /appConfig base path and gets the config service injected, but declares no handler
 * methods of its own.
 */
package com.norvotro.modules.app.controller;

import com.norvotro.common.base.BaseController;
import com.norvotro.modules.app.service.IAppConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * APP系统配置表
 *
 */
@RestController
@RequestMapping("/appConfig")
public class AppConfigController extends BaseController {
    @Autowired
    public IAppConfigService appConfigService;
}
