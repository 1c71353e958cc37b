package com.norvotro.modules.cms.service;

import java.io.InputStream;
import java.util.Map;

/**
 * 伪原创服务
 */
public interface IPseudoOriginalService {

    /**
     * 同步词库
     * @param download 词库文件流
     * @return 导入条数
     */
    int SyncThesaurus(InputStream download);

    /**
     * 获取词库
     */
    Map<String,String> GetThesaurus();

    /**
     * 伪原创-按词库替换
     */
    String StringUtilsBorAhoCorasick(String text, Map<String, String> definitions);
}
