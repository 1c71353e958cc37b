/*
 * Exercises buying an ad from the front end and the payment notices that follow. Before each test,
 * the picture and text slot settings are replaced with two-slot fixtures and a type 4 price is
 * inserted. After each test, the slot settings are put back. Each test buys an ad and takes the
 * outTradeNo from the returned pay link. It then loads the order through the service and posts
 * notices signed with a hash of the stored ATOEntity keys, checking the order status and the slot
 * settings after each step.
 */
package com.norvotro;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvotro.modules.auth.entity.WCATOEntity;
import com.norvotro.modules.sys.entity.AdminSysWebSite;
import com.norvotro.modules.sys.entity.AdvertOrder;
import com.norvotro.modules.sys.entity.WebProtect;
import com.norvotro.modules.sys.service.IAdminSysService;
import com.norvotro.modules.sys.service.IAdvertOrderService;
import com.norvotro.modules.sys.service.IWebProtectService;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.DigestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/** 任务 25：购买广告位（订单 + 支付链接，支付页替身永远未支付）与支付通知（验签） */
class AdPurchaseTest extends JobTest {

    /**
     * Picture slots are a nested array, one group of two slots, each with empty startTime and
     * lastTime.
     */
    private static final String PIC = "{\"state\":1,\"data\":[[{\"href\":\"#\",\"src\":\"/a.png\",\"startTime\":\"\",\"lastTime\":\"\"},"
            + "{\"href\":\"#\",\"src\":\"/b.png\",\"startTime\":\"\",\"lastTime\":\"\"}]]}";
    /**
     * Text slots are a flat array of two entries, unlike the nested picture layout.
     */
    private static final String TEXT = "{\"state\":1,\"data\":[{\"name\":\"a\",\"href\":\"#\",\"color\":\"#333\",\"startTime\":\"\",\"lastTime\":\"\"},"
            + "{\"name\":\"b\",\"href\":\"#\",\"color\":\"#333\",\"startTime\":\"\",\"lastTime\":\"\"}]}";

    @Autowired
    private IAdminSysService adminSysService;
    @Autowired
    private IAdvertOrderService advertOrderService;
    @Autowired
    private IWebProtectService webProtectService;

    private final long t = System.nanoTime();
    private String picBefore, textBefore;
    private int protectId;

    @BeforeEach
    void slotsAndPrice() throws Exception {
        // The original settings are kept so restore can write them back after each test.
        picBefore = adminSysService.getValue("IndexPicMedia");
        textBefore = adminSysService.getValue("IndexTextMedia");
        adminSysService.updateValueByKey("IndexPicMedia", PIC);
        adminSysService.updateValueByKey("IndexTextMedia", TEXT);
        Map<String, Object> price = Map.of("name", "p" + t, "price", 9.5, "minute", 60, "type", 4);
        // The reply is not checked. If the insert failed, the lookup below finds no row and getId
        // throws.
        mvc.perform(post("/webProtect/insert").session(admin()).contentType("application/json").content(json.writeValueAsString(price)));
        protectId = webProtectService.getOne(Wrappers.<WebProtect>lambdaQuery().eq(WebProtect::getName, "p" + t)).getId();
    }

    /**
     * Runs after a failing test too, so the slot settings are always written back.
     */
    @AfterEach
    void restore() {
        adminSysService.updateValueByKey("IndexPicMedia", picBefore);
        adminSysService.updateValueByKey("IndexTextMedia", textBefore);
    }

    @Test
    void paidPictureAdIsPublishedAndItsSlotProtected() throws Exception {
        // Called with no session. The new price must be among the offered webProtects.
        Map<?, ?> prices = (Map<?, ?>) call(get("/norvotro/api/picbuy/getPrice"), null).get("data");
        assertTrue(((List<?>) prices.get("webProtects")).stream().anyMatch(p -> ((Map<?, ?>) p).get("id").equals(protectId)));
        // Keys use underscores to match BuyAdVo's fields. ad_id 1 picks the slot and safe_time the
        // price id.
        Map<String, Object> vo = Map.of("ad_id", 1, "safe_time", protectId, "type", 2, "icon", "/ad" + t + ".png", "url", "http://ad" + t + ".example/");
        String pay = (String) postJson("/norvotro/api/picbuy/buy_ad", vo, null).get("pay");
        // The pay link must open the order payment page with outTradeNo as its first query
        // parameter.
        assertTrue(pay.startsWith("https://pay.example/apps_cms_api/advertOrder?outTradeNo="), pay);
        AdvertOrder order = order(pay);
        assertEquals(1, order.getStatus());
        // compareTo is used, not equals, so a stored 9.50 still matches 9.5.
        assertEquals(0, order.getPrice().compareTo(new BigDecimal("9.5")));

        // A wrong sign is refused and leaves the order unpaid at status 1.
        assertTrue(notice("picNotice", order, "TRADE_SUCCESS", "bad").contains("Signature verification failed"));
        assertEquals(1, order(pay).getStatus());
        // With the right sign the notice is answered success and the order moves to status 2.
        assertEquals("success", notice("picNotice", order, "TRADE_SUCCESS", sign()));
        assertEquals(2, order(pay).getStatus());
        // The paid ad's href and src must now appear, in that key order, in the picture slot
        // setting.
        assertTrue(adminSysService.getValue("IndexPicMedia").contains("\"href\":\"http://ad" + t + ".example/\",\"src\":\"/ad" + t + ".png\""));
        // Buying the same slot again is refused, because the paid slot is now in its protection
        // period.
        assertEquals("该位置处于保护期，无法购买", postJson("/norvotro/api/picbuy/buy_ad", vo, null).get("msg"));
    }

    @Test
    void paidTextAdIsPublishedAndAClosedOrderIsMarked() throws Exception {
        Map<String, Object> vo = Map.of("ad_id", 1, "safe_time", protectId, "type", 3, "webname", "w" + t, "color", "#f00", "url", "http://ad" + t + ".example/");
        String pay = (String) postJson("/norvotro/api/textbuy/buy_ad", vo, null).get("pay");
        assertEquals("success", notice("textNotice", order(pay), "TRADE_SUCCESS", sign()));
        assertEquals(2, order(pay).getStatus());
        assertTrue(adminSysService.getValue("IndexTextMedia").contains("\"name\":\"w" + t + "\""));

        // m_buy_ad sends no icon and uses slot 0. The order takes the site icon from
        // AdminSysWebSite, as checked next.
        String mPay = (String) postJson("/norvotro/api/textbuy/m_buy_ad", Map.of("ad_id", 0, "safe_time", protectId, "type", 3, "webname", "m" + t), null).get("pay");
        assertTrue(mPay.startsWith("https://pay.example/apps_cms_api/mAdvertOrder?"), mPay);
        assertEquals(adminSysService.getConfigObject("AdminSysWebSite", AdminSysWebSite.class).getIco(), order(mPay).getIcon());
        // A TRADE_CLOSED notice is also answered success, but it marks the order with status 5
        // instead of 2.
        assertEquals("success", notice("textNotice", order(mPay), "TRADE_CLOSED", sign()));
        assertEquals(5, order(mPay).getStatus());
    }

    @Test
    void aPriceOfTheOtherAdTypeIsRefused() throws Exception {
        // 文字广告专用（type 3）的价格买不了图片位，图片专用（type 2）的买不了文字位
        for (String[] k : new String[][]{{"3", "picbuy", "图片"}, {"2", "textbuy", "文字"}}) {
            // For the first row, a type 3 price is offered to picbuy, which must answer
            // 图片广告无此保护价格. The second row offers a type 2 price to textbuy.
            Map<String, Object> price = Map.of("name", "p" + k[0] + t, "price", 0.01, "minute", 60, "type", Integer.valueOf(k[0]));
            mvc.perform(post("/webProtect/insert").session(admin()).contentType("application/json").content(json.writeValueAsString(price)));
            int id = webProtectService.getOne(Wrappers.<WebProtect>lambdaQuery().eq(WebProtect::getName, "p" + k[0] + t)).getId();
            // The body's own type stays 2 in both rounds. Only the price's type and the endpoint
            // change.
            Map<String, Object> vo = Map.of("ad_id", 0, "safe_time", id, "type", 2, "webname", "w" + t, "url", "http://ad" + t + ".example/");
            assertEquals(k[2] + "广告无此保护价格", postJson("/norvotro/api/" + k[1] + "/buy_ad", vo, null).get("msg"));
        }
    }

    private AdvertOrder order(String pay) {
        // Keeps the text after outTradeNo= up to the next & or the end. For
        // ...?outTradeNo=AB12&x=1 this gives AB12. With no match the whole link is kept and no
        // order is found.
        String no = pay.replaceFirst(".*outTradeNo=([^&]+).*", "$1");
        return advertOrderService.getOne(Wrappers.<AdvertOrder>lambdaQuery().eq(AdvertOrder::getOutTradeNo, no));
    }

    /** 支付网关回调的签名：MD5(authKey + secretKey + "back-wc-cms")，取自设置 ATOEntity */
    private String sign() {
        // The hash is built from the live ATOEntity setting, not fixed keys, so it follows
        // whatever keys are configured.
        WCATOEntity ato = adminSysService.getConfigObject("ATOEntity", WCATOEntity.class);
        return DigestUtils.md5DigestAsHex((ato.getAuthKey() + ato.getSecretKey() + "back-wc-cms").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Posts form parameters, not JSON, and returns the raw body as UTF-8. The amounts are always
     * 9.5, whatever the order's price.
     */
    private String notice(String path, AdvertOrder order, String status, String sign) throws Exception {
        return mvc.perform(post("/norvotro/norvotroPay/" + path).param("outTradeNo", order.getOutTradeNo()).param("tradeStatus", status)
                        .param("payAmount", "9.5").param("receiptAmount", "9.5").param("payTime", "2026-01-01 00:00:00")
                        .param("tradeNo", "T" + t).param("sign", sign))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }
}
