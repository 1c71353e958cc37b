/*
 * Exposes HTTP endpoints under /pseudoOriginal for a word-replacement thesaurus that is kept as
 * one JSON object in Redis under PSEUDO_ORIGINAL_MAP. The sync endpoint downloads a key=value word
 * list and hands the stream to IPseudoOriginalService, which merges it into that JSON. The count
 * and test endpoints read the same JSON back into a map with Gson. The on/off setting is stored as
 * a JSON PseudoOriginalVo under the config key "pseudoOriginal", written by the update endpoint
 * and read by the count endpoint.
 */
package com.norvotro.modules.cms.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvotro.common.CommonUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.cms.service.IPseudoOriginalService;
import com.norvotro.modules.interface2.vo.PseudoOriginalVo;

import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.ahocorasick.trie.Emit;
import org.ahocorasick.trie.Trie;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

import static com.norvotro.modules.cms.enums.PseudoOriginalEnums.PSEUDO_ORIGINAL_MAP;

@RestController
@RequestMapping("/pseudoOriginal")
public class PseudoOriginalController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(PseudoOriginalController.class);

    @Autowired
    private IPseudoOriginalService iPseudoOriginalService;

    @Autowired
    private RedisTemplate<String, Object> redisTemplate;

    /**
     * 同步词库
     */
    @RequestMapping(value = "/SyncThesaurus")
    private Result SyncThesaurus(){
        String url = "https://oss.wordbank.example/ciku_1.0.txt";
        int i = 0;
        try {
            // Any failure in the download or the import, including a read error the service
            // rethrows, becomes an error Result carrying the exception message. On success the
            // number reported is the lines the service accepted, not the size of the stored map,
            // so keys already present are counted again on every sync.
            InputStream download = CommonUtils.download(url);
            i = iPseudoOriginalService.SyncThesaurus(download);
        }catch (Exception e){
            e.printStackTrace();
            return Result.error("词库同步错误："+e.getLocalizedMessage());
        }
        return Result.ok("已为您同步词库:"+i+"条");
    }

    /**
     * 词库同步数量
     */
    @RequestMapping(value = "/ThesaurusCount")
    private Result ThesaurusCount(){
        Gson gson = new Gson();
        Object res = redisTemplate.opsForValue().get(PSEUDO_ORIGINAL_MAP);
        Map<String,String> map = new HashMap<>();
        // If nothing has been synced yet, the map stays empty and the count reports 0.
        if(null!=res){
            map = gson.fromJson(res.toString(), new TypeToken<HashMap< String, Object >>() {}.getType());
        }
        Map<String, Object> data = new HashMap<>();
        data.put("count",map.size());

        PseudoOriginalVo pseudoOriginal = adminSysService.getConfigObject("pseudoOriginal", PseudoOriginalVo.class);

        data.put("pseudoOriginal",pseudoOriginal);
        return Result.ok().put("data",data);
    }

    /**
     * 修改伪原创状态
     */
    @PostMapping("/pseudoOriginalUpdate")
    @ResponseBody
    private Result pseudoOriginalUpdate(@RequestBody PseudoOriginalVo vo){
        Gson gson = new Gson();
        // Overwrites the whole config value, so every field of the posted object replaces the
        // stored one; the service reads its state field to decide whether replacement runs.
        adminSysService.updateValueByKey("pseudoOriginal",gson.toJson(vo));
        return Result.ok();
    }

    /**
     * 伪原创替换测试
     */
    @RequestMapping(value = "/test")
    private Result test(){
        // Times the thesaurus read plus the replacement on a fixed sample, then returns the
        // rewritten text, the elapsed milliseconds and the original text.
        long strat = System.currentTimeMillis();
        String str = "按语黯淡在家门前那bai堵不倒的竹篱笆上，我将自己du攀援成一株不忘的牵牛，芬芳家zhi里的每一道墙缝；我将自己dao生长成一棵翠绿的小草，清爽家中的每一双眼睛。\n" +
                "在家门前那株挺拔的古藤树上，我将自己羽化成一只快乐的百灵，飞入一个个洁净的心田；我将自己抽芽成一片娇嫩的叶子，遮挡太阳放射的温柔的曙光。\n" +
                "在家门前那条不尽的碧波潭中，我将自己演变成一条跳动的水草，净化任何污染的细胞；我将自己变化成一尾快乐的金鱼，增添一处灿烂的涟漪。\n" +
                "假如生命之间能够进行互相转化。\n" +
                "我愿做一轮明月，悬挂在故乡的天空，映射思念泪水的点点滴滴。\n" +
                "我愿做一颗星星，镶嵌在湛蓝的天空，倾诉牛郎织女的难言之隐。\n" +
                "我愿做一朵白云，漂浮于苍茫大地之上，预告气象万千的人间世事。\n" +
                "故乡，\n" +
                "我爱你，爱这坚守人类灵魂的土地。\n" +
                "我爱你，爱这伟岸岿然的名山大川。\n" +
                "我爱你，爱这起伏波澜的悠悠流水。\n" +
                "我爱你，更爱这云山云水中的人民。";
        System.out.println("------------原文-----------");
        System.out.println(str);
        Gson gson = new Gson();
        Object res = redisTemplate.opsForValue().get(PSEUDO_ORIGINAL_MAP);
        Map<String,String> map = new HashMap<>();
        if(null!=res) {
            map = gson.fromJson(res.toString(), new TypeToken<HashMap<String, Object>>() {
            }.getType());
        }

       String msg= this.testBorAhoCorasick2(str,map);
        System.out.println("------------伪原创-----------");
        System.out.println(msg);
        System.out.println("------------耗时-----------");
        System.out.println(System.currentTimeMillis()-strat+"ms");
        return Result.ok(msg).put("time",System.currentTimeMillis()-strat+"ms").put("old",str);
    }

    /**
     * 伪原创-Aho快速匹配
     */
    private  String testBorAhoCorasick1( final String text, final Map<String, String> definitions)
    {
        // Pre-sizes the buffer to twice the input length, leaving room for replacements that are
        // longer than their keywords.
        StringBuilder stringBuilder = new StringBuilder(text.length() << 1);
        // removeOverlaps keeps one match out of any overlapping set, so the emits never overlap
        // and prevIndex only moves forward.
        Trie.TrieBuilder builder = Trie.builder()
                .onlyWholeWords()
                .removeOverlaps();
        String[] keys = keys(definitions);
        for (String key : keys)
        {
            builder.addKeyword(key);
        }
        Trie trie = builder.build();
        Collection<Emit> emits = trie.parseText(text);
        int prevIndex = 0;
        for (Emit emit : emits)
        {
            int matchIndex = emit.getStart();
            stringBuilder.append(text.substring(prevIndex, matchIndex));
            stringBuilder.append(definitions.get(emit.getKeyword()));
            // Emit end is inclusive: for "abcde" and keyword "bc" (start 1, end 2), "a" and the
            // replacement are appended and copying resumes at index 3.
            prevIndex = emit.getEnd() + 1;
        }
        // Copies whatever follows the last match, or the whole text when nothing matched.
        stringBuilder.append(text.substring(prevIndex));

        return stringBuilder.toString();
    }

    /**
     * 伪原创-按词库批量替换
     */
    private String testBorAhoCorasick2(final String text, final Map<String, String> definitions){
        // keys and vals come from the same unchanged map, so index i of each array forms one
        // keyword/replacement pair, as replaceEach requires.
        String[] keys = keys(definitions);
        String[] vals = vals(definitions);
        // Replaces in a single pass and does not rescan inserted text: with a→b and b→c, "ab"
        // becomes "bc", not "cc".
        return StringUtils.replaceEach(text,keys,vals);
    }


    /**
     * 关键字列表
     */
    public static String[]  keys(Map<String, String> definitionsMap){
        // Order follows the map's iteration order, which for a HashMap is unspecified, so among
        // keywords that start at the same position, which one wins is not fixed.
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

}
