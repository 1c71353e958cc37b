package com.norvotro.modules.interface2.service;

import com.norvotro.common.Result;

/**
 * 聚合数据
 */
public interface PolymerizationService {

    /**
     * 请求新闻数据并缓存
     */
    Result newsData(String type);
}
