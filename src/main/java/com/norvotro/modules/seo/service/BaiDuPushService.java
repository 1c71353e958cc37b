/*
 * Declares one operation that takes a list of URL strings to push and reports the outcome as a
 * Result.
 */
package com.norvotro.modules.seo.service;

import com.norvotro.common.Result;

import java.util.List;

public interface BaiDuPushService {

    Result baiduPushArticleInc(final List<String> urls);
}
