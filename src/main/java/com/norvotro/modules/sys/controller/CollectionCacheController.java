/*
 * Deletes collection cache rows through /collectionCache, either in bulk or by a single id.
 */
package com.norvotro.modules.sys.controller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.sys.service.ICollectionCacheService;

import java.util.Arrays;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 采集任务缓存表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/collectionCache")
public class CollectionCacheController extends BaseController {

    @Autowired private ICollectionCacheService collectionCacheService;

    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids){
        // ids is a comma-separated list such as "3,7", passed as strings to removeByIds in one
        // call; the transaction rolls back on any exception.
        String[] splits = ids.split(",");
        collectionCacheService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }

    @RequestMapping("/delete")
    public boolean delete(Integer id){
        // Returns the raw removeById result rather than a Result wrapper, so false means no row
        // was removed.
        return collectionCacheService.removeById(id);
    }
}
