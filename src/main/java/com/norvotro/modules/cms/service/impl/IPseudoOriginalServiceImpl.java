/*
 * Implements the thesaurus service on top of one Redis value: the whole keyword-to-replacement map
 * is stored as a Gson JSON string under PSEUDO_ORIGINAL_MAP. SyncThesaurus reads the existing map,
 * merges the GBK lines of a downloaded list into it and writes it back, so a sync adds or
 * overwrites entries but never removes any. GetThesaurus reads the same value.
 * StringUtilsBorAhoCorasick applies a given map only when the "pseudoOriginal" config object has
 * state 1.
 */
package com.norvotro.modules.cms.service.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.cms.service.IPseudoOriginalService;
import com.norvotro.modules.interface2.vo.PseudoOriginalVo;
import com.norvotro.modules.sys.service.IAdminSysService;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

import static com.norvotro.modules.cms.enums.PseudoOriginalEnums.PSEUDO_ORIGINAL_MAP;

@Service
public class IPseudoOriginalServiceImpl implements IPseudoOriginalService {

    private static final Logger log = LoggerFactory.getLogger(IPseudoOriginalServiceImpl.class);

    @Autowired
    private IAdminSysService adminSysService;

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;


    /**
     * 同步词库
     * @param download 词库文件流（gbk 编码，每行 关键字=替换词）
     * @return 导入条数
     */
    @Override
    public int SyncThesaurus(InputStream download) {
        //开始计时
        long start = System.currentTimeMillis();
        Gson gson = new Gson();
        Object res = redisTemplate.opsForValue().get(PSEUDO_ORIGINAL_MAP);
        Map<String,String> map = new HashMap<>();
        if(null!=res){
            // The stored map is loaded first so that new lines are merged into it rather than
            // replacing it.
            map = gson.fromJson(res.toString(), new TypeToken<HashMap<String,Object>>() {}.getType());
        }
        int count = 0;
        BufferedInputStream in = new BufferedInputStream(download);
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(in, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        try {
            String line = null;
            while ((line = br.readLine()) != null) {
                System.out.println(line);
                // For "a=b=c" the key is "a" and the value "b", and the rest is dropped; "a="
                // splits to a single part because the trailing empty string is removed, so the
                // line is skipped.
                String[] split = line.split("=");
                if(split.length>1){
                    map.put(split[0],split[1]);
                    // Counts every accepted line, including ones whose key already existed and was
                    // only overwritten.
                    count++;
                }
            }
        } catch (IOException e) {
            //读取中断时不保存残缺词库
            throw new RRException("读取词库失败：" + e.getLocalizedMessage(), e);
        } finally {
            try {
                // Closing the reader also closes the wrapped download stream passed in by the
                // caller.
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after the whole list is read, and it replaces the entire stored value in
        // one write.
        redisTemplate.opsForValue().set(PSEUDO_ORIGINAL_MAP,gson.toJson(map));
        log.info("词库导入耗时："+(System.currentTimeMillis()-start));
        log.info("词库导入总数："+count);
        return count;
    }

    /**
     * 获取词库
     */
    @Override
    public Map<String,String> GetThesaurus(){
        Gson gson = new Gson();
        Object res = redisTemplate.opsForValue().get(PSEUDO_ORIGINAL_MAP);
        Map<String,String> map = new HashMap<>();
        // Returns an empty map rather than null when no thesaurus has been synced.
        if(null!=res){
            map = gson.fromJson(res.toString(), new TypeToken<HashMap<String,Object>>() {}.getType());
        }
        return map;
    }


    /**
     * 伪原创-按词库替换，仅在伪原创开启时生效
     * @param text 原文
     * @param thesaurus 词库
     * @return 替换后的文本
     */
    @Override
    public String StringUtilsBorAhoCorasick(String text, Map<String, String> thesaurus){
        String[] keys = keys(thesaurus);
        String[] vals = vals(thesaurus);
        // The config is read on every call, so switching the state off takes effect at once and
        // the text is returned unchanged.
        PseudoOriginalVo pseudoOriginal = adminSysService.getConfigObject("pseudoOriginal", PseudoOriginalVo.class);
        if(pseudoOriginal.getState()==1){
            return StringUtils.replaceEach(text,keys,vals);
        }
        return text;
    }


    /**
     * 关键字列表
     */
    public static String[]  keys(Map<String, String> definitionsMap){
        Set<String> keySet = definitionsMap.keySet();
        return keySet.toArray(new String[0]);
    }
    /**
     * 值列表
     */
    public static String[]  vals(Map<String, String> definitionsMap){
        Collection<String> values = definitionsMap.values();
        return values.toArray(new String[0]);
    }

    public static void main(String[] args) {

    }
}
