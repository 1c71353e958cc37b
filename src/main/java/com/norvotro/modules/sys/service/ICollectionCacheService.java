/*
 * Stores a String response in the collection cache together with a sign and three Integer type
 * codes. It also declares three aggregated-news operations, each selected by a type string and
 * returning a Result.
 */
package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.Result;
import com.norvotro.modules.sys.entity.CollectionCache;

public interface ICollectionCacheService extends IService<CollectionCache> {

    void saveCache(String res, String sign ,Integer interfaceType,Integer collectionType,Integer contentType);

    Result polymerizationCacheNews(String type);

    Result polymerizationUpdateNews(String type);

    /**
     * Takes ids as a single String, along with the acting user id and a fatherId.
     */
    Result polymerizationInsertNews(String ids,Integer userid,Integer fatherId ,String type);
}
