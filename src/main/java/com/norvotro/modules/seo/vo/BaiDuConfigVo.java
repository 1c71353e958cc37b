/*
 * Carries three string settings (site, token and push site), and Lombok's @Data generates their
 * getters, setters, equals, hashCode and toString.
 */
package com.norvotro.modules.seo.vo;

import lombok.Data;

@Data
public class BaiDuConfigVo {

    private String site;
    private String token;
    private String pushSite;
}
