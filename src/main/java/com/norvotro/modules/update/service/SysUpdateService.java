/*
 * Contract for checking for remote releases and applying one.
 */
package com.norvotro.modules.update.service;

import com.norvotro.common.Result;

public interface SysUpdateService {

    /**
     * 检查更新
     **/
    Result checkUpdate();

    /**
     * 开始更新
     **/
    Result startUpdate();
}
