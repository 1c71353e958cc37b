/*
 * Scrapes a fixed list page from an external site with jsoup and offers two endpoints over it. get
 * returns the list items from the twelfth onward, each tagged with its position among the selected
 * elements. insert takes such positions, fetches the list again, opens each chosen item's detail
 * page and saves it as an ArticleInc. The two calls only refer to the same items while the remote
 * page keeps the same item order.
 */
package com.norvotro.modules.interface2.centroller;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.DateUtils;
import com.norvotro.common.Result;
import com.norvotro.common.base.BaseController;
import com.norvotro.common.exception.RRException;
import com.norvotro.modules.interface2.vo.ziyuanvo;
import com.norvotro.modules.sys.entity.ArticleInc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/ziyuan")
@RestController
public class ziyuanController extends BaseController {


    @RequestMapping("/get")
    public Result get() {
        List<ziyuanvo> list = new ArrayList<>();

        try {
            Document cont = CommonUtils.GetCont("https://www.xd0.com");
            // This CSS path must match the remote page's markup. If it matches nothing, the loop
            // never runs and get returns an empty list.
            Elements elements = cont.select("#ajaxResult_fy > table:nth-child(2) > tbody > tr > td > dl > dd > ul > li");
            for (int i = 0; i < elements.size(); i++) {
                // the first entries of the list are skipped; the index serves as the id
                if (i > 10) {
                    Element element = elements.get(i);
                    ziyuanvo ziyuanvo = new ziyuanvo();
                    // For example, with 14 matched items only positions 11, 12 and 13 are
                    // returned, and those numbers become their ids.
                    ziyuanvo.setId(i);

                    ziyuanvo.setName(element.select("div a").attr("title"));

                    // The href is treated as site-relative and prefixed with the site root to form
                    // an absolute URL.
                    ziyuanvo.setUrl("https://www.xd0.com" + element.select("div a").attr("href"));

                    ziyuanvo.setDate(element.select("div span").text());

                    list.add(ziyuanvo);
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while fetching or parsing is rethrown as an RRException that carries
            // only the message, and the partly built list is discarded.
            throw new RRException(e.getLocalizedMessage());
        }

        return Result.ok().put("data", list);
    }

    @RequestMapping("/insert")
    public Result insert(String ids, Integer fatherId) {
        // ids is a comma-separated list of positions as returned by get. The split runs outside
        // the try, so a missing ids fails before any RRException wrapping happens.
        String[] split = ids.split(",");

        try {
            Document cont = CommonUtils.GetCont("https://www.xd0.com");
            Elements elements = cont.select("#ajaxResult_fy > table:nth-child(2) > tbody > tr > td > dl > dd > ul > li");
            List<String> strings = Arrays.asList(split);
            for (String id : strings) {
                // Each id indexes the freshly fetched elements directly, without get's skip, so an
                // id from get maps back to the same item. A non-numeric or out-of-range id throws
                // and ends the loop.
                Element element = elements.get(Integer.parseInt(id));
                ziyuanvo ziyuanvo = new ziyuanvo();
                ziyuanvo.setName(element.select("div a").attr("title"));

                ziyuanvo.setUrl("https://www.xd0.com" + element.select("div a").attr("href"));

                ziyuanvo.setDate(element.select("div span").text());

                ArticleInc inc = new ArticleInc();
                inc.setName(ziyuanvo.getName());
                // The scraped title is used as both the name and the keyword, and the detail URL
                // is stored as the sign.
                inc.setKeyword(ziyuanvo.getName());
                inc.setSign(ziyuanvo.getUrl());
                Document document = CommonUtils.GetCont(ziyuanvo.getUrl());
                // The details hold the inner HTML of the #demoZsy element on the detail page,
                // which costs one extra fetch per id.
                inc.setDetails(document.select("#demoZsy").html());
                inc.setUserId(getAdminWebUserId());
                inc.setFatherId(fatherId);
                // The creation and update times are set from two separate calls to the same
                // timestamp helper.
                inc.setCreatTime(DateUtils.timeChuo());
                inc.setUpdateTime(DateUtils.timeChuo());
                articleIncService.save(inc);

            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new RRException(e.getLocalizedMessage());
        }
        return Result.ok();
    }


}
