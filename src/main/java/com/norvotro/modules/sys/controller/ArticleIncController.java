/*
 * Serves /articleInc endpoints for ArticleInc articles through articleIncService, and keeps each
 * article's slide in step through webSlideService. When an article is inserted with baiduPush 1,
 * or passed to bear_paw_push, its page URL (pushSite plus "html/<id>.html") is sent through
 * baiDuPushService, using settings read from the "BaiDuPushConfig" entry by adminSysService.
 * slideState creates or removes an article's WebSlide and stores its id in slideId, and deleteAll
 * removes the linked slides before the articles themselves.
 */
package com.norvotro.modules.sys.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseCommon;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.utils.PageUtils;
import com.norvotro.modules.seo.service.BaiDuPushService;
import com.norvotro.modules.seo.vo.BaiDuConfigVo;
import com.norvotro.modules.sys.entity.ArticleInc;
import com.norvotro.modules.sys.entity.WebSlide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * （ArticleInc）表 控制层
 */
@RestController
@RequestMapping("/articleInc")
public class ArticleIncController extends BaseController {
    /**
     * Sends article page URLs; used by insert and bear_paw_push.
     */
    @Autowired
    private BaiDuPushService baiDuPushService;

    /**
     * 增加
     *
     * @param inc
     * @return
     */
    @PostMapping("/insert")
    @ResponseBody
    public Result insert(@RequestBody ArticleInc inc) {
        // The author is the current admin's web-user id from BaseController, and delFlag and isSys
        // are always stored as 1.
        inc.setUserId(getAdminWebUserId());
        inc.setDelFlag(1);
        inc.setIsSys(1);
        // 文章创建时间
        inc.setCreatTime(DateUtils.timeChuo());
        // The sign is a random UUID string that keeps its dashes, unlike the dash-stripped form
        // used for files.
        UUID uuid = UUID.randomUUID();
        String string = String.valueOf(uuid);
        inc.setSign(string);
        // The push below reads inc.getId() after this save. The boolean from save is not used, and
        // the endpoint answers ok.
        boolean insert = articleIncService.save(inc);

        // 提交到百度
        if(null != inc.getBaiduPush() && inc.getBaiduPush() == 1){
            BaiDuConfigVo vo = adminSysService.getConfigObject("BaiDuPushConfig", BaiDuConfigVo.class);
            // The push happens only when token, pushSite and site are all non-blank; otherwise the
            // article is still saved and ok is returned.
            if(StrUtil.isNotBlank(vo.getToken()) && StrUtil.isNotBlank(vo.getPushSite()) && StrUtil.isNotBlank(vo.getSite())){
                // 走推送（list）
                int i = vo.getPushSite().lastIndexOf("/");
                // A trailing slash is added only when one is missing: "abc" (lastIndexOf -1)
                // becomes "abc/", while "abc/" stays unchanged.
                if(i != (vo.getPushSite().length() - 1)){
                    vo.setPushSite(vo.getPushSite() + "/");
                }
                List<String> list = new ArrayList<>();
                // For id 42 the URL is pushSite followed by "html/42.html".
                list.add(vo.getPushSite() + "html/" + inc.getId() + ".html");
                baiDuPushService.baiduPushArticleInc(list);
            }
        }
        return Result.ok();
    }

    /**
     * 删除数据接口（批量删除）
     *
     * @param ids
     * @return
     */
    @RequestMapping("/deleteAll")
    @Transactional(rollbackFor = Exception.class)
    public Result deleteall(String ids) {
        String[] splits = ids.split(",");
        // Each article is loaded first so that its slideId is known. Slides are removed only for
        // articles whose isSlide is 1, and then all the articles go in one removeByIds call, all
        // inside one transaction.
        for(String id : splits){
            ArticleInc serviceById = articleIncService.getById(id);
            if(serviceById.getIsSlide() == 1){
                // 同时删除对应的轮播
                webSlideService.removeById(serviceById.getSlideId());
            }
        }
        articleIncService.removeByIds(Arrays.asList(splits));
        return Result.ok();
    }


    /**
     * 删除数据接口（普通删除）
     *
     * @param id
     * @return
     */
    @RequestMapping("/delete")
    public Result delete(Integer id) {
        // Unlike deleteAll, this path removes only the article row and leaves any linked WebSlide
        // alone.
        articleIncService.removeById(id);
        return Result.ok();
    }


    /**
     * 动态字段更新（部分字段）
     */
    @PostMapping("/update")
    @ResponseBody
    public boolean update(@RequestBody ArticleInc articleInc) {
        // updateTime is stamped on every update before saveOrUpdate.
        return articleIncService.saveOrUpdate(articleInc.setUpdateTime(DateUtils.timeChuo()));
    }


    /**
     * 根据id查询一个对象
     *
     * @param id
     * @return
     */
    @RequestMapping("/load")
    public ArticleInc load(Integer id) {
        return articleIncService.getById(id);
    }


    /**
     * 查询方法，包括条件查询
     */
    @RequestMapping("/search")
    public Result search(ArticleInc articleInc, Page<Object> page) throws IOException {
        // Paging goes through queryPage2, not the generic likeQueryPage used by other controllers.
        PageUtils<ArticleInc> pageUtils =  articleIncService.queryPage2(articleInc, page);
        return Result.ok().put("count", pageUtils.getTotalCount())
                .put("data", pageUtils.getList());
    }



    /**
     * 在线单元格编辑
     *
     * @throws IOException
     */
    @PostMapping("/cellEditing")
    public Result cellEditing(String id,String field,String value) throws IOException {
        ArticleInc articleInc = new ArticleInc();
        BaseCommon.setValue(articleInc, field, value);
        // A non-numeric id throws NumberFormatException; only the named field plus the id are set
        // on the saved entity.
        articleIncService.saveOrUpdate(articleInc.setId(Integer.valueOf(id)));
        return Result.ok();
    }

    /**
     * 设置轮播
     */
    @PostMapping("/slideState")
    @ResponseBody
    public Result slideState(@RequestBody ArticleInc inc) {

        ArticleInc articleInc = articleIncService.getById(inc.getId());
        // An isSlide of 2 means removing the slide: the WebSlide row is deleted and slideId is
        // cleared. Any other value creates a new slide for the article.
        if(inc.getIsSlide() == 2){
            // 首先修改自身的标志位
            articleInc.setIsSlide(2);
            // 删除webSlide 的内容
            webSlideService.removeById(articleInc.getSlideId());
            articleInc.setSlideId(null);
            articleIncService.updateById(articleInc);
        } else {
            // 添加轮播数据
            WebSlide slide = new WebSlide();
            slide.setName(articleInc.getName());
            // The slide links to the same "/html/<id>.html" page path that is pushed, and it takes
            // the article's name and ico as its title and image.
            slide.setLinks("/html/"+articleInc.getId()+".html");
            slide.setCreatTime(DateUtils.timeChuo());
            slide.setFileUrl(articleInc.getIco());
            webSlideService.save(slide);
            // The new slide's id is read after save and stored on the article, and deleteAll later
            // uses that id to remove the slide.
            articleInc.setSlideId(slide.getId());
            articleInc.setIsSlide(1);
            articleIncService.updateById(articleInc);
        }
        return Result.ok();
    }

    /**
     * 熊掌推送
     *
     * @param ids
     * @return
     */
    @RequestMapping("/bear_paw_push")
    @Transactional(rollbackFor = Exception.class)
    public Result bear_paw_push(String ids) {
        String[] splits = ids.split(",");
        // Unlike insert, this path does not check the config for blank values before building
        // URLs.
        BaiDuConfigVo vo = adminSysService.getConfigObject("BaiDuPushConfig", BaiDuConfigVo.class);
        List<String> list = new ArrayList<>();
        for (String id : splits) {
            // addSuffixIfNot adds "/" only when pushSite lacks it, so ids "5,6" give
            // pushSite/html/5.html and pushSite/html/6.html.
            list.add(StrUtil.addSuffixIfNot(vo.getPushSite(), "/") + "html/" + id + ".html");
        }
        // The push service's Result is returned to the caller unchanged.
        return baiDuPushService.baiduPushArticleInc(list);
    }

}
