/*
 * Exposes /polymerization endpoints that each forward their parameters to one method of the
 * collection cache service and return that method's Result unchanged. The three methods cover
 * reading cached news by type, updating news by type, and inserting selected items under a parent
 * id.
 */
package com.norvotro.modules.interface2.centroller;

import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.interface2.service.PolymerizationService;
import com.norvotro.modules.sys.service.ICollectionCacheService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/polymerization")
@RestController
public class PolymerizationController extends BaseController {

    @Autowired
    private PolymerizationService polymerizationService;

    @Autowired
    private ICollectionCacheService collectionCacheService;






    @RequestMapping("/news")
    public Result news(String type) {

        return collectionCacheService.polymerizationCacheNews(type);
    }
    @RequestMapping("/update_news")
    public Result update_news(String type) {
        return collectionCacheService.polymerizationUpdateNews(type);
    }
    @RequestMapping("/insert_news")
    public Result insert_news(String ids, Integer fatherId, String type) {
        // ids, fatherId and type are passed through as received. The user id comes from
        // getAdminWebUserId, so each insert is attributed to the user that method reports.
        return collectionCacheService.polymerizationInsertNews(ids, getAdminWebUserId(), fatherId, type);
    }




}
