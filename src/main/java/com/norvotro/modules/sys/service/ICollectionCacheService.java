package com.norvotro.modules.sys.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvotro.common.Result;
import com.norvotro.modules.sys.entity.CollectionCache;

public interface ICollectionCacheService extends IService<CollectionCache> {

    void saveCache(String path, String path1 ,Integer col,Integer activities,Integer webId);

    Result polymerizationCacheNews(String path);

    Result polymerizationUpdateNews(String path);

    Result polymerizationInsertNews(String path,Integer navId,Integer artCode ,String username);
}
