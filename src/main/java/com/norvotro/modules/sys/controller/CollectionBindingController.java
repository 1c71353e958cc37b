/*
 * Maps /collectionBinding but declares no endpoints; it only receives the collection binding
 * service by injection.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.service.ICollectionBindingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 采集任务关联自动分类表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/collectionBinding")
public class CollectionBindingController extends BaseController {

    /**
     * Public field injected by Spring; nothing in this class reads it.
     */
    @Autowired public ICollectionBindingService collectionBindingService;
}
