/*
 * Serves the /collec_category endpoints, most of which pass their request parameters straight to
 * the collection category service and return its Result unchanged. Two endpoints do work here. The
 * binding endpoint keeps one collection binding per page by deleting every row with the incoming
 * page id before saving the new one. The site_included endpoint runs captcha validation on the
 * form before passing it on. The insert endpoints also pass the current user's id, which comes
 * from the base controller.
 */
package com.norvotro.modules.interface2.centroller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.modules.interface2.form.SiteIncludedForm;
import com.norvotro.modules.interface2.service.CollecCategoryService;
import com.norvotro.modules.sys.entity.CollectionBinding;
import com.norvotro.modules.sys.service.ICollectionBindingService;
import com.norvotro.modules.sys.service.SysCaptchaService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/collec_category")
@RestController
public class CollecCategoryController extends BaseController {

    @Autowired
    public CollecCategoryService collecCategoryService;

    @Autowired
    public ICollectionBindingService collectionBindingService;

    @Autowired
    private SysCaptchaService sysCaptchaService;

    @RequestMapping("/category_list")
    public Result category_list() {
        return collecCategoryService.categoryList();
    }

    @RequestMapping("/category_site")
    public Result category_site(String id) {
        return collecCategoryService.categorySite(id);
    }

    @PostMapping("/binding")
    @ResponseBody
    public Result binding(@RequestBody CollectionBinding binding) {

        // replace any existing binding for this page
        collectionBindingService.remove(Wrappers.<CollectionBinding>lambdaQuery()
                .eq(CollectionBinding::getPageId, binding.getPageId()));

        // The save must come after the removal, because a removal run afterwards would match the
        // new row's page id and delete it as well.
        collectionBindingService.save(binding);

        return Result.ok();
    }


    @PostMapping("/site_included")
    @ResponseBody
    public Result site_included(@RequestBody SiteIncludedForm form) {

        // The captcha is validated from the form's uuid and code before the service receives the
        // form, so this check comes ahead of any site inclusion work.
        sysCaptchaService.validate(form.getUuid(), form.getCode());


        return collecCategoryService.siteIncluded(form);
    }

    @RequestMapping("/category_site_page")
    public Result category_site_page(String id) {
        return collecCategoryService.categorySitePage(id);
    }

    @RequestMapping("/category_site_page_insert")
    public Result category_site_page_insert(String id, String ids, String navId) {
        // The user id comes from getAdminWebUserId in the base controller, not from a request
        // parameter, while id, ids and navId are passed through as raw strings.
        return collecCategoryService.categorySitePageInsert(id, ids, getAdminWebUserId(), navId);
    }

    @RequestMapping("/category_site_page_docking")
    public Result category_site_page_docking(String id, String curr, String limit) {
        // curr and limit reach the service as unconverted strings, just as they arrive in the
        // request.
        return collecCategoryService.categorySitePageDocking(id, curr, limit);
    }

    @RequestMapping("/category_site_page_insert_docking")
    public Result category_site_page_insert_docking(String id, String ids, String navId) {
        // This endpoint takes the same arguments as category_site_page_insert, including the user
        // id from the base controller, but calls the docking variant of the insert.
        return collecCategoryService.categorySitePageInsertDocking(id, ids, getAdminWebUserId(), navId);
    }


}
